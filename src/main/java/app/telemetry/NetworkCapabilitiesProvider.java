/*
 * Builds a NetworkSnapshot for one Network by fetching its NetworkCapabilities from
 * ConnectivityManager and handing both to the factory. ActiveNetworkSelector calls getSnapshot
 * once per network and drops null results.
 */
package app.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

final class NetworkCapabilitiesProvider {
  private final Context context;
  private final NetworkSnapshotFactory factory;

  NetworkCapabilitiesProvider(Context appContext, ConnectedNetworkFactory networkFactory) {
    this.context = appContext;
    this.factory = networkFactory;
  }

  public final NetworkSnapshot getSnapshot(Network network) {
    ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
    // getNetworkCapabilities returns null for a network the system no longer knows, so the factory
    // must accept null capabilities.
    return this.factory.create(network, connectivityManager.getNetworkCapabilities(network));
  }
}
