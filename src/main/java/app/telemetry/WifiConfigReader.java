package app.telemetry;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.DeadObjectException;
import android.util.Log;

import java.util.List;

public final class WifiConfigReader {
    private WifiConfiguration configuration;
    private final PermissionChecker permissionChecker;
    private WifiManager wifiManager;
    private boolean connected = false;
    private int rssi = 0;
    private String ssid = null;
    private String bssid = null;

    /**
     * Every field keeps its default when the WifiManager is null. In that case connected is false,
     * rssi is 0, and ssid, bssid and configuration are null. The configuration lookup runs only
     * when connection info is present.
     */
    public WifiConfigReader(Context context, PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
        WifiManager wifiManager = this.getWifiManager(context);
        if (wifiManager == null) {
            Log.d("WifiConfig", "WifiManager Service is null");
        } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null == wifiInfo) {
                this.connected = false;
                Log.d("WifiConfig", "Current Wifi information is null");
            } else {
                this.connected = true;
                this.ssid = wifiInfo.getSSID();
                this.bssid = wifiInfo.getBSSID();
                this.rssi = wifiInfo.getRssi();
                this.configuration = this.findConfiguredNetwork(context);
            }
        }
    }

    public final String getBssid() {
        return this.bssid;
    }

    public final int getRssi() {
        return this.rssi;
    }

    public final String getSsid() {
        return this.ssid;
    }

    /**
     * Fails when no configured network matched. When none of key management bits 1, 2 or 3 is set,
     * the result depends only on whether WEP key slot 0 holds a value. Otherwise the result is
     * true.
     */
    public final ExceptionResult getNetworkSecurityResult() {
        if (this.configuration == null) {
            return ExceptionResult.failure(new Exception("No configuration for current network"));
        } else if (!this.configuration.allowedKeyManagement.get(1) && !this.configuration.allowedKeyManagement.get(2) && !this.configuration.allowedKeyManagement.get(3)) {
            return this.configuration.wepKeys[0] != null ?
                    ExceptionResult.success(Boolean.TRUE) :
                    ExceptionResult.success(Boolean.FALSE);
        } else {
            return ExceptionResult.success(Boolean.TRUE);
        }
    }

    public final boolean isConnected() {
        return this.connected;
    }

    /**
     * Returns the first entry with status 0 whose SSID equals the current one. Two null SSIDs
     * count as a match. The result is null without fine location or when the list is null.
     */
    private WifiConfiguration findConfiguredNetwork(Context context) {
        List<WifiConfiguration> configuredNetworks = null;

        try {
            if (this.permissionChecker.hasFineLocationPermission()) {
                configuredNetworks = this.getWifiManager(context).getConfiguredNetworks();
            }
        } catch (RuntimeException e) {
            // Only a RuntimeException caused by DeadObjectException is swallowed, and that leaves
            // the list null. Any other RuntimeException propagates.
            if (e.getCause() == null || !(e.getCause() instanceof DeadObjectException)) {
                throw e;
            }
        }

        if (configuredNetworks == null) {
            Log.d("WifiConfig", "The list of configured networks is null");
            return null;
        } else {
            for (WifiConfiguration cfg : configuredNetworks) {
                if (cfg.status == 0) {
                    String id = cfg.SSID;
                    boolean matches;
                    if (id == null) {
                        matches = this.ssid == null;
                    } else {
                        matches = this.ssid != null && id.equals(this.ssid);
                    }
                    if (matches) {
                        return cfg;
                    }
                }
            }

            return null;
        }
    }

    private WifiManager getWifiManager(Context context) {
        // Caches the first non-null manager. A null result is requested again on the next call.
        if (this.wifiManager == null) {
            this.wifiManager = (WifiManager)context.getSystemService("wifi");
        }

        return this.wifiManager;
    }
}
