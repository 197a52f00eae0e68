/*
 * Turns the three location permission checks into an InitialLocationPermission, and wraps such a
 * value into a LocationPermissionMonitor together with the checker and a second permission stream.
 * Background permission only chooses the app state and cannot on its own produce a GrantedEvent;
 * for example, coarse and background granted with fine denied gives GrantedEvent(COARSE,
 * BACKGROUND).
 */
package app.telemetry

import io.reactivex.Observable

internal fun getLocationPermission(permissionChecker: PermissionChecker): InitialLocationPermission {
    val coarseLocationPermission = permissionChecker.hasCoarseLocationPermission()
    val fineLocationPermission = permissionChecker.hasFineLocationPermission()
    val backgroundLocationPermission = permissionChecker.hasBackgroundLocationPermission()
    // Without fine location and without coarse location the default option is used; otherwise
    // precision is fine only when hasFineLocationPermission is true.
    return if (!fineLocationPermission && !coarseLocationPermission) {
        DefaultReportOption.INSTANCE
    } else {
        GrantedEvent(
            if (fineLocationPermission) LocationPrecision.FINE else LocationPrecision.COARSE,
            if (backgroundLocationPermission) AppState.BACKGROUND else AppState.FOREGROUND
        )
    }
}

internal fun InitialLocationPermission.toLocationState(
    permissionChecker: PermissionChecker,
    otherLocationPermissionObservable: Observable<InitialLocationPermission>
): LocationPermissionMonitor {
    return LocationPermissionMonitor(
        this,
        permissionChecker,
        otherLocationPermissionObservable
    )
}
