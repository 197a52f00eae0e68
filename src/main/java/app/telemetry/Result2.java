package app.telemetry;

/**
 * A query result that is either a value (possibly null) or a failure without a value, as
 * ValueResult.
 */
public final class Result2 extends ValueResult {
    private Result2(boolean isOk, Object value) {
        super(isOk, value);
    }

    public static Result2 success(Object value) {
        return new Result2(true, value);
    }

    public static Result2 failure() {
        return new Result2(false, null);
    }
}
