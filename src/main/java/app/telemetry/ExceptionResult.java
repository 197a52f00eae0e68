package app.telemetry;

/**
 * The outcome of a call that may fail: a value (possibly null) on success, or the Throwable that
 * stopped it. noSuchMethod() is the failure used when the platform lacks the API.
 */
public class ExceptionResult<T> {
    private final T value;
    private final Throwable failure;

    protected ExceptionResult(T value, Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    public static <T> ExceptionResult<T> success(T value) {
        return new ExceptionResult<>(value, null);
    }

    public static <T> ExceptionResult<T> failure(Throwable failure) {
        if (failure == null) {
            throw new NullPointerException("failure");
        }
        return new ExceptionResult<>(null, failure);
    }

    public static <T> ExceptionResult<T> noSuchMethod() {
        return failure(new NoSuchMethodException("Not available on API " + SdkVersion.current()));
    }

    public final boolean isOk() {
        return this.failure == null;
    }

    public final boolean isSuccess() {
        return isOk();
    }

    public final boolean hasValue() {
        return isOk() && this.value != null;
    }

    /**
     * The value on success, null on failure.
     */
    public final T getValue() {
        return this.value;
    }

    public final T getOrNull() {
        return this.value;
    }

    /**
     * The Throwable of a failure, null on success.
     */
    public final Throwable getFailure() {
        return this.failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExceptionResult)) {
            return false;
        }
        ExceptionResult<?> that = (ExceptionResult<?>) other;
        return (value == null ? that.value == null : value.equals(that.value))
                && (failure == null ? that.failure == null : failure.equals(that.failure));
    }

    @Override
    public int hashCode() {
        return (value != null ? value.hashCode() : 0) * 31 + (failure != null ? failure.hashCode() : 0);
    }

    @Override
    public String toString() {
        return isOk() ? "ExceptionResult{value=" + value + "}" : "ExceptionResult{failure=" + failure + "}";
    }
}
