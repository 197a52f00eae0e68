package app.telemetry;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location permission state read from the system checks, and the checks gated on it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionStateTest {
    /**
     * System checks with fixed answers.
     */
    private static final class SystemChecks implements PermissionChecker {
        final boolean location;
        final boolean coarse;
        final boolean background;
        final boolean fine;
        final Observable<InitialLocationPermission> permissions;

        SystemChecks(boolean location, boolean coarse, boolean background, boolean fine,
                     Observable<InitialLocationPermission> permissions) {
            this.location = location;
            this.coarse = coarse;
            this.background = background;
            this.fine = fine;
            this.permissions = permissions;
        }

        @Override public boolean hasBackgroundLocationPermission() { return background; }
        @Override public boolean hasPermission(String permission) { return true; }
        @Override public boolean hasLocationPermission() { return location; }
        @Override public boolean hasReadPhoneStatePermission() { return false; }
        @Override public boolean hasCoarseLocationPermission() { return coarse; }
        @Override public boolean hasFineLocationPermission() { return fine; }
        @Override public Observable<InitialLocationPermission> locationPermissionObservable() { return permissions; }
    }

    @Test
    public void permissionStateFollowsTheSystemChecks() {
        Observable<InitialLocationPermission> none = Observable.never();
        assertEquals(DefaultReportOption.INSTANCE,
                LocationPermissionsKt.getLocationPermission(new SystemChecks(true, false, true, false, none)));
        assertEquals(new GrantedEvent(LocationPrecision.COARSE, AppState.FOREGROUND),
                LocationPermissionsKt.getLocationPermission(new SystemChecks(true, true, false, false, none)));
        assertEquals(new GrantedEvent(LocationPrecision.FINE, AppState.BACKGROUND),
                LocationPermissionsKt.getLocationPermission(new SystemChecks(true, false, true, true, none)));
    }

    @Test
    public void checksAreGatedOnTheLatestOtherPermission() {
        SystemChecks system = new SystemChecks(true, true, true, true,
                Observable.just(new GrantedEvent(LocationPrecision.FINE, AppState.BACKGROUND)));
        BehaviorSubject<InitialLocationPermission> other =
                BehaviorSubject.createDefault(new GrantedEvent(LocationPrecision.FINE, AppState.FOREGROUND));
        LocationPermissionMonitor monitor = LocationPermissionsKt.toLocationState(
                new GrantedEvent(LocationPrecision.COARSE, AppState.FOREGROUND), system, other);
        TestObserver<InitialLocationPermission> published = monitor.locationPermissionObservable().test();

        // Fine but foreground only: location checks pass, background location does not.
        assertTrue(monitor.hasLocationPermission());
        assertTrue(monitor.hasFineLocationPermission());
        assertFalse(monitor.hasBackgroundLocationPermission());

        // Coarse in the background: the other way round.
        other.onNext(new GrantedEvent(LocationPrecision.COARSE, AppState.BACKGROUND));
        assertFalse(monitor.hasFineLocationPermission());
        assertTrue(monitor.hasBackgroundLocationPermission());

        // Not granted: every gated check fails although the system allows it, and the published
        // permission is the denied one.
        other.onNext(DefaultReportOption.INSTANCE);
        assertFalse(monitor.hasLocationPermission());
        assertFalse(monitor.hasCoarseLocationPermission());
        assertFalse(monitor.hasFineLocationPermission());
        assertFalse(monitor.hasBackgroundLocationPermission());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DefaultReportOption.INSTANCE, monitor.getPermissionSubject().getValue());

        // Granted again: the returning permission is published again.
        other.onNext(new GrantedEvent(LocationPrecision.FINE, AppState.FOREGROUND));
        shadowOf(Looper.getMainLooper()).idle();
        List<InitialLocationPermission> values = published.values();
        assertNotEquals(DefaultReportOption.INSTANCE, values.get(values.size() - 1));
        assertEquals(monitor.getPermissionSubject().getValue(), values.get(values.size() - 1));
    }
}
