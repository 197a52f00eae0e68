package app.telemetry;

public final class UserBackgroundedException extends MappableResult {
    /**
     * A single shared instance, built with code 0.
     */
    public static final UserBackgroundedException INSTANCE = new UserBackgroundedException();

    private UserBackgroundedException() {
        super("User backgrounded the application", 0);
    }
}
