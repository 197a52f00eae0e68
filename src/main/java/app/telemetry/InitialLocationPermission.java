/*
 * Base for initial location permission options; the int constructor ignores its argument.
 */
package app.telemetry;

public abstract class InitialLocationPermission {
    private InitialLocationPermission() {
    }

    public InitialLocationPermission(int i) {
        this();
    }
}
