package app.telemetry;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashSet;
import java.util.Arrays;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location permission state the SDK's jobs read, and the change sets that re-register the
 * telephony listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionStateTest {

    @Test
    public void grantsMapToLocationStateAndOnlyChangesArePublished() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        PermissionsMonitor monitor = new PermissionsMonitor(app);
        monitor.initializeState();
        TestObserver<InitialLocationPermission> states = monitor.locationPermissionObservable().test();
        TestObserver<PermissionsUpdate> changes = monitor.getPermissionsStateChanges().test();

        assertSame(DefaultReportOption.INSTANCE, states.values().get(0));

        shadowApp.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        monitor.refreshPermissionsAsync().blockingAwait();
        assertEquals(new GrantedEvent(LocationPrecision.COARSE, AppState.FOREGROUND), states.values().get(1));
        PermissionsUpdate update = changes.values().get(0);
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)), update.getGrantedPermissions());
        assertTrue(update.hasPhoneStatePermission());
        assertTrue(monitor.hasReadPhoneStatePermission());
        assertFalse(monitor.hasFineLocationPermission());

        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        monitor.refreshPermissionsAsync().blockingAwait();
        assertEquals(new GrantedEvent(LocationPrecision.FINE, AppState.BACKGROUND), states.values().get(2));
        assertFalse(changes.values().get(1).hasPhoneStatePermission());

        // A refresh with nothing changed publishes nothing.
        monitor.refreshPermissionsAsync().blockingAwait();
        assertEquals(3, states.values().size());
        assertEquals(2, changes.values().size());
    }

    @Test
    public void mergedStatesKeepDenialAndTheBroaderGrant() {
        GrantedEvent coarseForeground = new GrantedEvent(LocationPrecision.COARSE, AppState.FOREGROUND);
        GrantedEvent fineBackground = new GrantedEvent(LocationPrecision.FINE, AppState.BACKGROUND);
        GrantedEvent coarseBackground = new GrantedEvent(LocationPrecision.COARSE, AppState.BACKGROUND);

        assertSame(DefaultReportOption.INSTANCE, OverrideMergeKt.merge(DefaultReportOption.INSTANCE, fineBackground));
        assertSame(DefaultReportOption.INSTANCE, OverrideMergeKt.merge(fineBackground, DefaultReportOption.INSTANCE));
        assertEquals(fineBackground, OverrideMergeKt.merge(coarseForeground, fineBackground));
        assertEquals(new GrantedEvent(LocationPrecision.FINE, AppState.BACKGROUND),
                OverrideMergeKt.merge(new GrantedEvent(LocationPrecision.FINE, AppState.FOREGROUND), coarseBackground));
    }
}
