package app.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How a network's transport is decided: from its capabilities (API 30+ snapshots and the legacy
 * resolver), and from the legacy network type when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportResolutionTest {

    private static NetworkCapabilities capabilities(int[] transports, int... capabilities) {
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        for (int transport : transports) {
            shadowOf(nc).addTransportType(transport);
        }
        for (int capability : capabilities) {
            shadowOf(nc).addCapability(capability);
        }
        return nc;
    }

    @Test
    public void snapshotPrefersCellularAndMarksVpnAndDegradesWithoutCapabilities() {
        TransportTypeResolver resolver = new TransportTypeResolver();
        Network network = ShadowNetwork.newInstance(7);

        // Cellular wins over Wi-Fi; a cellular snapshot keeps subtype -1 for the later override.
        NetworkSnapshot cellular = resolver.create(network, capabilities(
                new int[]{NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR},
                NetworkCapabilities.NET_CAPABILITY_INTERNET));
        assertEquals(TransportType.TRANSPORT_CELLULAR, cellular.getTransport());
        assertEquals(-1, cellular.getNetworkSubtype());
        assertTrue(cellular.isUsable());
        assertFalse(cellular.isVpn());
        assertEquals(network.getNetworkHandle(), cellular.getNetwork().getHandle());

        NetworkSnapshot vpn = resolver.create(network, capabilities(
                new int[]{NetworkCapabilities.TRANSPORT_VPN}));
        assertEquals(TransportType.TRANSPORT_VPN, vpn.getTransport());
        assertTrue(vpn.isVpn());
        assertFalse(vpn.isUsable());
        assertEquals(0, vpn.getNetworkSubtype());

        NetworkSnapshot unknown = resolver.create(network, null);
        assertEquals(TransportType.TRANSPORT_UNKNOWN, unknown.getTransport());
        assertFalse(unknown.isUsable());
        assertFalse(unknown.isVpn());
    }

    @Test
    public void legacyResolverRanksVpnFirstAndFallsBackToTheNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network mobile = ShadowNetwork.newInstance(11);
        shadowOf(cm).addNetwork(mobile, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        Network wimax = ShadowNetwork.newInstance(12);
        shadowOf(cm).addNetwork(wimax, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIMAX, 0, true, NetworkInfo.State.CONNECTED));

        assertEquals(TransportType.TRANSPORT_VPN, TransportResolver.resolveTransport(mobile, cm, capabilities(
                new int[]{NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_VPN})));
        assertEquals(TransportType.TRANSPORT_WIFI, TransportResolver.resolveTransport(mobile, cm, capabilities(
                new int[]{NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI})));
        // No capabilities: the legacy type decides, and a type without a transport is unknown.
        assertEquals(TransportType.TRANSPORT_CELLULAR, TransportResolver.resolveTransport(mobile, cm, null));
        assertEquals(TransportType.TRANSPORT_UNKNOWN, TransportResolver.resolveTransport(wimax, cm, null));
    }
}
