/*
 * Wraps the platform's long network handle: fromNetwork reads Network.getNetworkHandle and builds
 * a NetworkHandleImpl with a null second argument.
 */
package app.telemetry;

import android.net.Network;

public abstract class NetworkHandle {
  static NetworkHandle fromNetwork(Network network) {
    return new NetworkHandleImpl(network.getNetworkHandle(), null);
  }

  abstract long getHandle();
}
