package app.telemetry;

/**
 * A query result that is either a value (possibly null) or a failure without a value, as
 * ValueResult.
 */
public final class QueryResult extends ValueResult {
    private QueryResult(boolean isOk, Object value) {
        super(isOk, value);
    }

    public static QueryResult success(Object value) {
        return new QueryResult(true, value);
    }

    public static QueryResult failure() {
        return new QueryResult(false, null);
    }
}
