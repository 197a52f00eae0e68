/*
 * Platform network callback that forwards capability changes and losses to a NetworkAwareManager;
 * every other callback keeps the platform's empty default.
 */
package app.telemetry;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    final NetworkAwareManager listener;

    NetworkChangeCallback(NetworkAwareManager listener) {
        this.listener = listener;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        listener.onNetworkCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public final void onLost(Network network) {
        // The manager ignores losses of networks it is not tracking.
        listener.onNetworkLost(network);
    }
}
