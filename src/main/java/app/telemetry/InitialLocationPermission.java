package app.telemetry;

/**
 * Base for location permission states; the int argument is ignored.
 */
public abstract class InitialLocationPermission {
    public static final LocationPermissionCompanion COMPANION = new LocationPermissionCompanion(0);

    private InitialLocationPermission() {
    }

    public InitialLocationPermission(int i) {
        this();
    }
}
