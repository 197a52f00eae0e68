package app.telemetry;

import android.location.Location;

/**
 * Holds any value, including null; only ofLocation rejects null.
 */
public final class Optional {
    protected final Object value;

    public static Optional ofLocation(Location location) {
        if (location == null) {
            throw new NullPointerException();
        }
        return new Optional(location);
    }

    public final Object get() {
        // Throws on an empty instance; call isPresent or orNull first.
        if (this.value == null) {
            throw new NullPointerException();
        } else {
            return this.value;
        }
    }

    Optional(Object value) {
        this.value = value;
    }

    /**
     * Accepts null, giving an empty instance, unlike ofLocation.
     */
    public static Optional of(Object value) {
        return new Optional(value);
    }

    public final Object orNull() {
        return this.value;
    }

    @Override
    public final boolean equals(Object value) {
        if (this == value) {
            return true;
        } else if (value != null && Optional.class == value.getClass()) {
            Optional optional = (Optional)value;
            Object value1 = optional.value;
            if (this.value != null) {
                if (!this.value.equals(value1)) {
                    return false;
                }
            } else if (value1 != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Zero for empty, consistent with equals.
        return this.value != null ? this.value.hashCode() : 0;
    }

    public static Optional empty() {
        return new Optional(null);
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    @Override
    public final String toString() {
        return "Optional{mValue=" + this.value + '}';
    }
}
