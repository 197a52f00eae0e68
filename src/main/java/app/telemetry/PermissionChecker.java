/*
 * Permission queries plus a stream of initial location-permission results.
 */
package app.telemetry;

import io.reactivex.Observable;

public interface PermissionChecker {
    /**
     * Computed once from defaultState(), so it is 0; as an interface constant, implementations
     * cannot change it.
     */
    int DEFAULT_STATE = defaultState();

    static int defaultState() {
        return 0;
    }

    boolean hasBackgroundLocationPermission();

    boolean hasPermission(String permission);

    boolean hasLocationPermission();

    boolean hasReadPhoneStatePermission();

    boolean hasCoarseLocationPermission();

    boolean hasFineLocationPermission();

    Observable<InitialLocationPermission> locationPermissionObservable();
}
