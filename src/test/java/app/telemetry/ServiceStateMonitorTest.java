package app.telemetry;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service state of every active SIM, published by subscription id with the default data SIM
 * marked primary; the listeners follow the SIMs when the active cell network changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceStateMonitorTest {

    private static TelephonyManager telephonyFor(Application app, TelephonyManager main, int subId) {
        TelephonyManager forSub = ReflectionHelpers.callConstructor(TelephonyManager.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(int.class, subId));
        shadowOf(main).setTelephonyManagerForSubscriptionId(subId, forSub);
        return forSub;
    }

    private static ServiceState inService() {
        ServiceState serviceState = new ServiceState();
        serviceState.setState(ServiceState.STATE_IN_SERVICE);
        return serviceState;
    }

    @Test
    public void statesArePublishedPerSimAndFollowTheActiveSims() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSubscriptionManager subscriptions = shadowOf(app.getSystemService(SubscriptionManager.class));
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(5).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(6).setSimSlotIndex(1).buildSubscriptionInfo());
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(6);
        TelephonyManager main = app.getSystemService(TelephonyManager.class);
        TelephonyManager sim5 = telephonyFor(app, main, 5);
        TelephonyManager sim6 = telephonyFor(app, main, 6);

        PublishSubject<CellularChangedSignal> cellNetworkChanges = PublishSubject.create();
        ServiceStateMonitor monitor = new ServiceStateMonitor(app, () -> cellNetworkChanges);
        TestObserver<Map<Integer, ServiceStateData>> states = monitor.observeServiceStates().test();
        monitor.start();

        ServiceState sim6State = inService();
        shadowOf(sim6).setServiceState(sim6State);
        shadowOf(sim5).setServiceState(inService());
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<Integer, ServiceStateData>> published = states.values();
        Map<Integer, ServiceStateData> latest = published.get(published.size() - 1);
        assertEquals(new HashSet<>(Arrays.asList(5, 6)), latest.keySet());
        assertSame(sim6State, latest.get(6).getServiceState());
        assertTrue(latest.get(6).getDefaultDataSubscription());
        assertFalse(latest.get(5).getDefaultDataSubscription());

        // SIM 5 is gone: the next cell network change drops its state.
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(6).setSimSlotIndex(1).buildSubscriptionInfo());
        cellNetworkChanges.onNext(CellularChangedSignal.INSTANCE);
        published = states.values();
        assertEquals(new HashSet<>(Arrays.asList(6)), published.get(published.size() - 1).keySet());
    }
}
