package app.telemetry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sources that report NSA 5G as subtype 20 on releases whose NetworkInfo still says LTE: each
 * broadcasts an override only when NR NSA starts or ends, and maps only mobile networks.
 */
@RunWith(RobolectricTestRunner.class)
public class SubtypeOverrideSourcesTest {
    private Context context;
    private SubtypeOverrideBroadcaster broadcaster;
    private final List<Integer> sent = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        broadcaster = new SubtypeOverrideBroadcaster(context);
        broadcaster.registerSubtypeListener(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                sent.add(intent.getIntExtra("extra_overridden_subtype", 0));
            }
        });
    }

    private List<Integer> drain() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> copy = new ArrayList<>(sent);
        sent.clear();
        return copy;
    }

    private static NetworkInfo info(int type, int subtype, String subtypeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED);
        ReflectionUtil.setFieldValue(info, "mSubtypeName", subtypeName);
        return info;
    }

    @Test
    public void serviceStateTrackerSendsOnlyOnNrTransitions() {
        NrServiceStateTracker tracker = new NrServiceStateTracker(
                new ServiceStateMonitor(context, () -> io.reactivex.Observable.never()), broadcaster, 28, "lge");
        int lte = TelephonyManager.NETWORK_TYPE_LTE;
        int inService = ServiceState.STATE_IN_SERVICE;

        tracker.updateServiceState(inService, lte, 3, true);
        tracker.updateServiceState(inService, lte, 3, true);
        assertEquals(Arrays.asList(20), drain());
        tracker.updateServiceState(inService, lte, 0, true);
        assertEquals(Arrays.asList(-1), drain());
        // On LG devices a state outside LTE in service sends no broadcast.
        tracker.updateServiceState(inService, TelephonyManager.NETWORK_TYPE_UMTS, 3, true);
        assertEquals(Arrays.asList(), drain());
        // The last status sent stays the baseline while off LTE: back on LTE with NR sends the
        // override, and losing NR off LTE, then coming back without it, clears it.
        tracker.updateServiceState(inService, lte, 3, true);
        assertEquals(Arrays.asList(20), drain());
        tracker.updateServiceState(inService, TelephonyManager.NETWORK_TYPE_UMTS, 3, true);
        tracker.updateServiceState(inService, TelephonyManager.NETWORK_TYPE_UMTS, 0, true);
        tracker.updateServiceState(inService, lte, 0, true);
        assertEquals(Arrays.asList(-1), drain());
    }

    @Test
    public void verizonBroadcastAndMotorolaSubtypeNameGiveNr() {
        VerizonNrBroadcastReceiver verizon = new VerizonNrBroadcastReceiver(context, ReceiverRegistrar.INSTANCE, broadcaster);
        Intent nsa = new Intent("com.verizon.provider.DATA_ACTIVITY_CHANGE")
                .putExtra("com.verizon.provider.IS_ACTIVE", true)
                .putExtra("com.verizon.provider.NETWORK_TYPE", "5GNSA");
        verizon.onReceive(context, nsa);
        verizon.onReceive(context, nsa);
        assertEquals(Arrays.asList(20), drain());
        NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        assertEquals(Integer.valueOf(20), verizon.map(mobile).orNull());
        assertFalse(verizon.map(info(ConnectivityManager.TYPE_WIFI, 0, "")).isPresent());
        // An inactive broadcast changes nothing; leaving 5GNSA clears the override.
        verizon.onReceive(context, new Intent(nsa).putExtra("com.verizon.provider.IS_ACTIVE", false)
                .putExtra("com.verizon.provider.NETWORK_TYPE", "LTE"));
        assertEquals(Arrays.asList(), drain());
        verizon.onReceive(context, new Intent(nsa).putExtra("com.verizon.provider.NETWORK_TYPE", "LTE"));
        assertEquals(Arrays.asList(-1), drain());
        assertFalse(verizon.map(mobile).isPresent());

        NetworkInfo motorolaNr = info(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN, "NR-NSA");
        assertEquals(Integer.valueOf(TelephonyManager.NETWORK_TYPE_NR),
                new NetworkTypeResolver("motorola", 28).map(motorolaNr).orNull());
        assertFalse(new NetworkTypeResolver("motorola", 29).map(motorolaNr).isPresent());
        assertFalse(new NetworkTypeResolver("samsung", 28).map(motorolaNr).isPresent());
    }
}
