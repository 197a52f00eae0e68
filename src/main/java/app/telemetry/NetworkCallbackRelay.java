package app.telemetry;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

/**
 * Re-posts every network event to the handler, so the wrapped callback runs on that handler's
 * thread and not on the system callback thread.
 */
final class NetworkCallbackRelay extends ConnectivityManager.NetworkCallback {
    final Handler handler;
    final ConnectivityManager.NetworkCallback callback;

    NetworkCallbackRelay(Handler handler, ConnectivityManager.NetworkCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onAvailable(final Network network) {
        // Copied to a final local so the anonymous Runnable can capture it. The same pattern is
        // used in each override below.
        final ConnectivityManager.NetworkCallback callback = this.callback;
        // Handler posts run in FIFO order, so events reach the wrapped callback in the order they
        // arrived.
        this.handler.post(new Runnable() {
            public final void run() {
                callback.onAvailable(network);
            }
        });
    }

    @Override
    public final void onCapabilitiesChanged(final Network network, final NetworkCapabilities networkCapabilities) {
        final ConnectivityManager.NetworkCallback callback = this.callback;
        this.handler.post(new Runnable() {
            public final void run() {
                callback.onCapabilitiesChanged(network, networkCapabilities);
            }
        });
    }

    @Override
    public final void onLinkPropertiesChanged(final Network network, final LinkProperties linkProperties) {
        final ConnectivityManager.NetworkCallback callback = this.callback;
        this.handler.post(new Runnable() {
            public final void run() {
                callback.onLinkPropertiesChanged(network, linkProperties);
            }
        });
    }

    @Override
    public final void onLosing(final Network network, final int maxMsToLive) {
        final ConnectivityManager.NetworkCallback callback = this.callback;
        this.handler.post(new Runnable() {
            public final void run() {
                callback.onLosing(network, maxMsToLive);
            }
        });
    }

    @Override
    public final void onLost(final Network network) {
        final ConnectivityManager.NetworkCallback callback = this.callback;
        this.handler.post(new Runnable() {
            public final void run() {
                callback.onLost(network);
            }
        });
    }

    @Override
    public final void onUnavailable() {
        // The method reference binds the callback at post time, just as the local copies above do.
        this.handler.post(callback::onUnavailable);
    }
}
