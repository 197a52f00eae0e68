/*
 * Builds a JSON network report from the telephony, connectivity, wifi and network-interface system
 * services. The DenyList decides which optional sections appear and hands each section its child
 * list. buildPayload fills the sections in a fixed order into one result object, and the networks
 * array under connectivity comes from the subclass's collectNetworks. A missing system service
 * leaves its section empty or absent instead of failing.
 */
package app.telemetry;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dranenor.speedtestengine.reporting.DenyList;

/**
 * Abstract base class for collecting and serializing network-related diagnostic data into a JSON report.
 *
 * This class gathers information from Telephony, Connectivity, Wifi and the network interfaces,
 * depending on the entries enabled in the given {@link DenyList}.
 *
 * Subclasses enumerate the available networks through the
 * {@link #collectNetworks(ConnectivityManager)} method.
 */
public abstract class NetworkInfoCollector extends JsonPayloadProvider
{
    /**
     * Builds the network section of a report; the telephony, wifi and networkInterfaces sections
     * are added only when the deny list allows their key, while connectivity is always added.
     */
    protected final ReportLogger json;
    protected final Context context;
    protected final UtilityHolder networkHelper;
    protected final PermissionChecker permissionChecker;
    /**
     * Set at the start of each buildPayload call and null before the first; the wifi section reads
     * it back from here.
     */
    protected BooleanFlag includeScanResults;

    protected NetworkInfoCollector(ReportLogger json, Context context, PermissionChecker permissionChecker) {
        this.json = json;
        this.context = context;
        this.networkHelper = new UtilityHolder();
        this.permissionChecker = permissionChecker;
    }

    @Override
    public final JSONObject buildPayload(BooleanFlag includeScanResults, DenyList denyList) {
        this.includeScanResults = includeScanResults;
        JSONObject result = new JSONObject();
        // The telephony object is added to the result before it is filled, so the section appears,
        // possibly empty, whenever the deny list allows it.
        if (denyList.isAllowed("telephony")) {
            JSONObject obj = new JSONObject();
            json.put(result, "telephony", obj);
            TelephonyManager manager = TelephonyServices.telephonyManager(this.context);
            if (manager != null) {
                // Cell data is read only when fine location is granted; the extras are added either
                // way.
                if (this.permissionChecker.hasFineLocationPermission()) {
                    List<CellInfo> allCells = manager.getAllCellInfo();
                    if (allCells != null) {
                        // mapToArray runs each CellInfo through CellInfoMapper; a null cell list
                        // adds no cellInfos key.
                        JSONArray cellInfos = json.mapToArray(allCells, new CellInfoMapper());
                        json.put(obj, "cellInfos", cellInfos);
                    }
                }

                collectExtras(obj, denyList.getChild("telephony"));
            }
        }

        JSONObject connectivityObj = new JSONObject();
        json.put(result, "connectivity", connectivityObj);

        // The service is looked up by its name string; when it is null, connectivity stays an
        // empty object.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        if (connectivityManager != null) {
            ActiveNetworkInfoReporter writer = new ActiveNetworkInfoReporter(new NetworkInfoConverter());
            JSONObject activeNetwork = writer.toJson(connectivityManager);
            json.putValue(connectivityObj, "activeNetworkInfo", activeNetwork);

            // collectNetworks is the subclass hook, and its result, which may be null, is passed
            // to json.put as is.
            json.put(connectivityObj, "networks", collectNetworks(connectivityManager));
            // The setting is read with a default of 0, so a missing value counts as airplane mode
            // off.
            boolean isAirplaneMode = Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on", 0) != 0;
            json.put(connectivityObj, "isAirplaneMode", Boolean.valueOf(isAirplaneMode));
        }

        if (denyList.isAllowed("wifi")) {
            WifiManager wifiManager = (WifiManager) this.context.getSystemService("wifi");
            if (wifiManager != null) {
                PackageManager packageManager = this.context.getPackageManager();
                // The scan-results flag from the current call decides how the WifiStateJsonWriter
                // is built.
                boolean enabled = this.includeScanResults.enabled;
                WifiStateJsonWriter writer = new WifiStateJsonWriter(enabled);

                JSONObject wifiJson = writer.toJson(wifiManager, permissionChecker, packageManager,
                        denyList.getChild("wifi"));
                json.putValue(result, "wifi", wifiJson);
            }
        }

        // networkInterfaces is the last section, so the early return after a SocketException drops
        // only this section, after logging the error.
        if (denyList.isAllowed("networkInterfaces")) {
            Enumeration<NetworkInterface> networkInterfaces;
            try {
                networkInterfaces = NetworkInterface.getNetworkInterfaces();
            } catch (SocketException e) {
                ErrorReporter.log("Reporting", "Network interfaces: could not retrieve", Strings.messageWithCauses("No exception given", e), 8);
                return result;
            }

            NetworkInterfaceSerializer writer = new NetworkInterfaceSerializer();
            JSONArray interfacesJson = writer.toJsonArray(networkInterfaces);

            json.putValue(result, "networkInterfaces", interfacesJson);
        }

        return result;
    }

    /**
     * The default hook does nothing; subclasses may add entries to the telephony object, guided by
     * the telephony child deny list.
     */
    protected void collectExtras(JSONObject telephony, DenyList denyList) {
    }

    /**
     * Supplies the array for connectivity's networks key; it is called only when a
     * ConnectivityManager is present.
     */
    protected abstract JSONArray collectNetworks(ConnectivityManager connectivityManager);
}
