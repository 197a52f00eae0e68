/*
 * Implements the networks section for NetworkInfoCollector by walking every network the
 * ConnectivityManager reports and building one JSON object for each. Each object gets that
 * network's NetworkInfo, LinkProperties and NetworkCapabilities, each turned into JSON by its own
 * writer. On SDK 30 or above, each object also gets the network handle and whether that network is
 * the active one. The finished array, or null when there are no networks, is what the base class
 * passes on under connectivity's networks key.
 */
package app.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNetworksCollector extends NetworkInfoCollector {
    public AllNetworksCollector(ReportLogger json,
                                Context context,
                                PermissionChecker permissionChecker) {
        super(json, context, permissionChecker);
    }

    @Override
    protected final JSONArray collectNetworks(ConnectivityManager connectivityManager) {
        Network[] allNetworks = connectivityManager.getAllNetworks();
        // A null network list and an empty one both give null rather than an empty array.
        if (allNetworks == null || allNetworks.length == 0) {
            return null;
        }

        JSONArray networksArray = new JSONArray();
        // The three writers are created once and reused for every network in the loop.
        NetworkInfoConverter networkInfoWriter = new NetworkInfoConverter();
        LinkPropertiesJsonWriter linkPropertiesWriter = LinkPropertiesJsonWriter.create();
        NetworkCapabilitiesSerializer capabilitiesWriter = NetworkCapabilitiesSerializer.create();

        for (Network network : allNetworks) {
            JSONObject networkInfoJson = json.create(network);

            if (SdkVersion.current() >= 30) {
                long handle = network.getNetworkHandle();
                // The active network is fetched again on each pass and compared by handle, so with
                // no active network every entry is marked inactive.
                Network active = connectivityManager.getActiveNetwork();
                boolean isActive = (active != null && handle == active.getNetworkHandle());

                json.put(networkInfoJson, "networkHandle", Long.valueOf(handle));
                json.put(networkInfoJson, "active", Boolean.valueOf(isActive));
            }

            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            JSONObject networkInfoJsonObj = networkInfoWriter.toJson(networkInfo);
            json.put(networkInfoJson, "networkInfo", networkInfoJsonObj);

            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            JSONObject linkPropertiesJson = linkPropertiesWriter.toJson(linkProperties);
            json.put(networkInfoJson, "linkProperties", linkPropertiesJson);

            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            JSONObject capabilitiesJson = capabilitiesWriter.toJson(capabilities);
            json.put(networkInfoJson, "networkCapabilities", capabilitiesJson);

            networksArray.put(networkInfoJson);
        }

        return networksArray;
    }
}
