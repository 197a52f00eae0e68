/*
 * Classifies a network as one TransportType, first from its NetworkCapabilities and otherwise from
 * the legacy NetworkInfo type through TransportTypeTable. It returns TRANSPORT_UNKNOWN when
 * neither source gives a mapped value. connectivityManager must be non-null unless the
 * capabilities match one of the listed transports.
 */
package app.telemetry;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public abstract class TransportResolver {
  public static TransportType resolveTransport(Network network, ConnectivityManager connectivityManager, NetworkCapabilities capabilities) {
    // The checks run in a fixed order and the first hit wins, so a network with both VPN and Wi-Fi
    // transports reports VPN, and one with Wi-Fi and cellular reports Wi-Fi.
    if (capabilities != null) {
      if (capabilities.hasTransport(4)) return TransportType.TRANSPORT_VPN;
      if (capabilities.hasTransport(1)) return TransportType.TRANSPORT_WIFI;
      if (capabilities.hasTransport(0)) return TransportType.TRANSPORT_CELLULAR;
      if (capabilities.hasTransport(3)) return TransportType.TRANSPORT_ETHERNET;
      if (capabilities.hasTransport(2)) return TransportType.TRANSPORT_BLUETOOTH;
      if (capabilities.hasTransport(8)) return TransportType.TRANSPORT_USB;
      if (capabilities.hasTransport(9)) return TransportType.TRANSPORT_THREAD;
      if (capabilities.hasTransport(10)) return TransportType.TRANSPORT_SATELLITE;
    }
    // Fall back to the legacy network type when capabilities give no answer
    NetworkInfo netInfo = connectivityManager.getNetworkInfo(network);
    // A null NetworkInfo, or a type the table does not map, falls through to unknown.
    if (netInfo != null) {
      TransportType mappedTransport = (TransportType) TransportTypeTable.byNetworkType().get(netInfo.getType());
      if (mappedTransport != null) return mappedTransport;
    }
    return TransportType.TRANSPORT_UNKNOWN;
  }
}
