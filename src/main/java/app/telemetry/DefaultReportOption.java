/*
 * Singleton InitialLocationPermission variant; the constructor is private, so use INSTANCE.
 */
package app.telemetry;

public final class DefaultReportOption extends InitialLocationPermission {
    public static final DefaultReportOption INSTANCE = new DefaultReportOption();

    private DefaultReportOption() {
        super(0);
    }
}
