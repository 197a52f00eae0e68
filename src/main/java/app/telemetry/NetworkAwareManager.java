/*
 * Tracks the active network and any VPN as a pair held in the base class's state, and updates one
 * side of that pair from platform callbacks. initialize registers a NetworkChangeCallback that
 * forwards capability changes and losses here. Each handler reads the current pair through
 * BlockingAwait.awaitFirst on getStateSubject() and calls emitChange with the new network and VPN.
 */
package app.telemetry;

import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkAwareManager extends ConnectivityChangeReceiver {
    NetworkAwareManager(Context context, SubtypeOverrideBroadcaster y, ConnectedNetworkFactory z) {
        super(context, y, z);
    }

    /**
     * Matches by handle and clears only the matching slot, keeping the other; losing a network
     * that is in neither slot changes nothing.
     */
    final void onNetworkLost(Network network) {
        NetworkSnapshot x = ((ActiveNetworkHolder) BlockingAwait.awaitFirst(getStateSubject())).getNetwork();
        if (x != null && x.getNetwork().getHandle() == network.getNetworkHandle()) {
            emitChange(null, ((ActiveNetworkHolder) BlockingAwait.awaitFirst(getStateSubject())).getVpn());
        } else {
            NetworkSnapshot x1 = ((ActiveNetworkHolder) BlockingAwait.awaitFirst(getStateSubject())).getVpn();
            if (x1 != null && x1.getNetwork().getHandle() == network.getNetworkHandle()) {
                emitChange(((ActiveNetworkHolder) BlockingAwait.awaitFirst(getStateSubject())).getNetwork(), null);
            }
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        NetworkCallbackRegistrar.registerDefaultCallback(getConnectivityManager(), new NetworkChangeCallback(this));
    }

    @Override
    protected final boolean shouldHandleChange(Intent intent) {
        // With a VPN already tracked every broadcast is handled; without one, only broadcasts
        // whose networkType extra is 17 are, and a missing extra reads as 0 and is skipped.
        if (((ActiveNetworkHolder) BlockingAwait.awaitFirst(getStateSubject())).getVpn() == null) {
            boolean z = false;
            if (intent.getIntExtra("networkType", 0) != 17) {
                return z;
            }
        }
        return true;
    }

    protected final void onNetworkCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        NetworkSnapshot x = getConnectedNetworkFactory().create(network, networkCapabilities);
        // A VPN snapshot replaces the VPN slot and keeps the current network; any other snapshot
        // replaces the network slot and keeps the VPN.
        if (x.isVpn()) {
            emitChange(((ActiveNetworkHolder) BlockingAwait.awaitFirst(getStateSubject())).getNetwork(), x);
            return;
        }
        emitChange(x, ((ActiveNetworkHolder) BlockingAwait.awaitFirst(getStateSubject())).getVpn());
    }
}
