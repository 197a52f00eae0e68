/*
 * Turns a Network and its possibly null capabilities into a NetworkSnapshot.
 */
package app.telemetry;

import android.net.Network;
import android.net.NetworkCapabilities;

public interface NetworkSnapshotFactory {
  NetworkSnapshot create(Network network, NetworkCapabilities networkCapabilities);
}
