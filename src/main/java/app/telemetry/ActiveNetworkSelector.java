package app.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ActiveNetworkSelector {
  private final Context context;
  private final NetworkCapabilitiesProvider provider;

  ActiveNetworkSelector(Context appContext, NetworkCapabilitiesProvider detector) {
    this.context = appContext;
    this.provider = detector;
  }

  /**
   * Returns the chosen non-VPN network and the last VPN seen. Either one may be null.
   */
  public final ActiveNetworkHolder selectBestNetworks() {
    ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
    List networks;
    if (connectivityManager == null) {
      networks = Collections.emptyList();
    } else {
      Network[] allNetworks = connectivityManager.getAllNetworks();
      // With no service or no networks, both results are null.
      if (allNetworks == null || allNetworks.length == 0) {
        networks = Collections.emptyList();
      } else {
        ArrayList<NetworkSnapshot> collected = new ArrayList<NetworkSnapshot>(allNetworks.length);
        for (Network net : allNetworks) {
          NetworkSnapshot snap = this.provider.getSnapshot(net);
          if (snap != null) {
            collected.add(snap);
          }
        }
        networks = collected;
      }
    }

    NetworkSnapshot bestNetwork = null;
    NetworkSnapshot bestVpn = null;
    Iterator it = networks.iterator();
    while (it.hasNext()) {
      NetworkSnapshot candidate = (NetworkSnapshot) it.next();
      if (candidate.isVpn()) {
        // A later VPN replaces an earlier one, so the last VPN in the list wins.
        bestVpn = candidate;
      } else {
        NetworkSnapshot bestNetworkSoFar = bestNetwork;
        // A candidate replaces the current best when there is none, when the current one is
        // unusable, or when the candidate is usable and the current one is not validated.
        if (bestNetworkSoFar == null || !bestNetworkSoFar.isUsable() || candidate.isUsable() && !bestNetworkSoFar.isValidated()) {
          bestNetwork = candidate;
        }
        // An unusable pick is dropped, so the non-VPN result is always null or usable.
        if (bestNetwork.isUsable()) {
          continue;
        }
        bestNetwork = null;
      }
    }
    return new ActiveNetworkHolder(bestNetwork, bestVpn);
  }
}
