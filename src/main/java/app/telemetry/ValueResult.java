/*
 * Success-or-failure holder in which only a success may carry a value, and that value may be null.
 */
package app.telemetry;

public class ValueResult {
    protected final boolean isOk;
    protected final Object value;

    protected ValueResult(boolean isOk, Object value) {
        // A failure with a non-null value is rejected; a success with null is allowed, but then
        // hasValue is false.
        if (isOk || value == null) {
            this.isOk = isOk;
            this.value = value;
            return;
        }
        throw new IllegalArgumentException("Value not allowed for failure");
    }


    public static ValueResult success(Object t) {
        return new ValueResult(true, t);
    }

    public static ValueResult failure() {
        return new ValueResult(false, null);
    }

    public final Object getValue() {
        return this.value;
    }

    public final boolean isSuccess() {
        return this.isOk;
    }

    public final boolean hasValue() {
        return this.isOk && this.value != null;
    }

    /**
     * Falls back when the result failed or the value is missing: success(null).valueOr(true)
     * returns true.
     */
    public final Object valueOr(Boolean bool) {
        return hasValue() ? this.value : bool;
    }

    /**
     * Falls back only on failure, so success(null).valueOr(5L) returns null.
     */
    public final Object valueOr(Long l) {
        return this.isOk ? this.value : l;
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        // Comparing getClass keeps a subclass instance from equalling a plain ValueResult.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ValueResult other = (ValueResult) object;

        if (this.isOk != other.isOk) {
            return false;
        }

        Object value = this.value;
        Object otherValue = other.value;

        return value != null ? value.equals(otherValue) : otherValue == null;
    }

    @Override
    public int hashCode() {
        int i = this.isOk ? 1 : 0;
        Object value = this.value;
        // Computes 31 * (1 or 0) + the value's hash: success("a") gives 31 + 97 = 128, and failure
        // gives 0.
        return value != null ? value.hashCode() + (i * 31) : i * 31;
    }


    @Override
    public String toString() {
        return "{isOk=" + this.isOk + ", value=" + this.value + "}";
    }
}
