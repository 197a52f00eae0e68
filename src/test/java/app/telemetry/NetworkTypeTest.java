package app.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the networks the ConnectivityManager reports to the snapshots the connectivity monitor
 * publishes, and from the current one to the legacy connection type and network code.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTypeTest {
    private Context context;
    private ShadowConnectivityManager connectivity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        connectivity.clearAllNetworks();
    }

    private void addNetwork(int netId, int legacyType, int subtype, int transport) {
        Network network = ShadowNetwork.newInstance(netId);
        connectivity.addNetwork(network, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, legacyType, subtype, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        connectivity.setNetworkCapabilities(network, capabilities);
    }

    private ConnectivityChangeReceiver startMonitor(NetworkInfoMapper typeOverride) {
        ConnectivityChangeReceiver monitor = new ConnectivityChangeReceiver(
                context, new SubtypeOverrideBroadcaster(context), new ConnectedNetworkFactory(context, typeOverride));
        monitor.initialize();
        return monitor;
    }

    @Test
    public void cellularNetworkTypeFollowsSubtypeAndOverrides() {
        addNetwork(100, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE,
                NetworkCapabilities.TRANSPORT_CELLULAR);

        LegacyNetworkDataSource plain = new LegacyNetworkDataSource(context,
                new ConnectionProvider(startMonitor(info -> Optional.empty())));
        assertEquals(13, plain.getConnectedNetworkCode());
        assertEquals(ConnectionType.Lte, plain.getConnectionType());

        // The network type override (a 5G network reported as LTE) replaces the subtype.
        LegacyNetworkDataSource overridden = new LegacyNetworkDataSource(context,
                new ConnectionProvider(startMonitor(info -> Optional.of(TelephonyManager.NETWORK_TYPE_NR))));
        assertEquals(ConnectionType.Nr, overridden.getConnectionType());

        // The subtype override broadcast republishes the cellular network as NR, and clearing it
        // brings the reported subtype back.
        ConnectivityChangeReceiver monitor = startMonitor(info -> Optional.empty());
        LegacyNetworkDataSource source = new LegacyNetworkDataSource(context, new ConnectionProvider(monitor));
        SubtypeOverrideBroadcaster broadcaster = new SubtypeOverrideBroadcaster(context);
        broadcaster.sendSubtypeOverride(TelephonyManager.NETWORK_TYPE_NR);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, source.getConnectedNetworkCode());
        broadcaster.sendSubtypeOverride(-1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, source.getConnectedNetworkCode());
    }

    @Test
    public void wifiIsTheNetworkAndVpnIsKeptApart() {
        addNetwork(200, ConnectivityManager.TYPE_WIFI, 0, NetworkCapabilities.TRANSPORT_WIFI);
        addNetwork(201, ConnectivityManager.TYPE_VPN, 0, NetworkCapabilities.TRANSPORT_VPN);

        ConnectivityChangeReceiver monitor = startMonitor(info -> Optional.empty());
        ActiveNetworkHolder state = monitor.getStateSubject().getValue();
        assertEquals(TransportType.TRANSPORT_WIFI, state.getNetwork().getTransport());
        assertEquals(TransportType.TRANSPORT_VPN, state.getVpn().getTransport());
        assertTrue(state.getVpn().isVpn());

        LegacyNetworkDataSource source = new LegacyNetworkDataSource(context, new ConnectionProvider(monitor));
        assertEquals(1000, source.getConnectedNetworkCode());
        assertEquals(ConnectionType.Wifi, source.getConnectionType());
    }
}
