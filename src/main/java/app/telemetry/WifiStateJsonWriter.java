/*
 * Builds a JSONObject describing the Wi-Fi hardware and current connection from WifiManager.
 * Capability flags come first, either as plain values or as QueryResult entries that can record a
 * failed query, followed by Wi-Fi state, optional DHCP info, a nested connection-info object and
 * optional scan results. A deny list, a constructor flag and a fine-location check decide which of
 * the optional sections are written, and several queries switch source or store a failure
 * depending on the SDK level.
 */
package app.telemetry;

import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dranenor.speedtestengine.reporting.DenyList;

import java.util.List;

import org.json.JSONObject;

public final class WifiStateJsonWriter {
   private final SafeJsonBuilder jsonBuilder;
   final WifiExtras extras;
   /**
    * One of three conditions that must all hold for scan results to be written; fixed for the
    * writer's lifetime.
    */
   private final boolean includeScanResults;

   public WifiStateJsonWriter(boolean includeScanResults) {
      // Default wiring: a builder labeled "WifiManagerToJson" for the top-level object and a new
      // WifiExtras.
      this(new SafeJsonBuilder("WifiManagerToJson"), new WifiExtras(), includeScanResults);
   }

   protected WifiStateJsonWriter(SafeJsonBuilder jsonBuilder, WifiExtras extras, boolean includeScanResults) {
      this.jsonBuilder = jsonBuilder;
      this.extras = extras;
      this.includeScanResults = includeScanResults;
   }

   /**
    * Queries wifiManager on each call and stores nothing in this writer; permissionChecker and
    * denyList are consulted only for the optional sections, and packageManager only on API 30 and
    * later.
    */
   public final JSONObject toJson(WifiManager wifiManager, PermissionChecker permissionChecker, PackageManager packageManager, DenyList denyList) {
      JSONObject json = this.jsonBuilder.create(wifiManager);
      this.jsonBuilder.put(json, "5GHzBandSupported", wifiManager.is5GHzBandSupported());
      QueryResult result;
      // Below API 30 the answer comes from WifiManager.isDeviceToApRttSupported; from API 30 on it
      // comes from the "android.hardware.wifi.rtt" system feature, and both branches yield a
      // success result.
      if (SdkVersion.current() < 30) {
         result = QueryResult.success(wifiManager.isDeviceToApRttSupported());
      } else {
         result = QueryResult.success(packageManager.hasSystemFeature("android.hardware.wifi.rtt"));
      }

      this.jsonBuilder.putResult(json, "deviceToApRttSupported", result);
      this.jsonBuilder.put(json, "enhancedPowerReportingSupported", wifiManager.isEnhancedPowerReportingSupported());
      this.jsonBuilder.put(json, "p2pSupported", wifiManager.isP2pSupported());
      this.jsonBuilder.put(json, "preferredNetworkOffloadSupported", wifiManager.isPreferredNetworkOffloadSupported());
      // Greater than 29 means API 30 and up, where a failure result is stored instead of a value;
      // on API 29 the WifiManager flag is read.
      if (SdkVersion.current() > 29) {
         result = QueryResult.failure();
      } else {
         result = QueryResult.success(wifiManager.isScanAlwaysAvailable());
      }

      this.jsonBuilder.putResult(json, "scanAlwaysAvailable", result);
      this.jsonBuilder.put(json, "tdlsSupported", wifiManager.isTdlsSupported());
      // Each WifiCapabilities helper returns a QueryResult that putResult stores, so each
      // capability entry carries either a value or a recorded failure.
      this.jsonBuilder.putResult(json, "maxSignalLevel", WifiCapabilities.queryMaxSignalLevel(wifiManager));
      this.jsonBuilder.putResult(json, "6GHzBandSupported", WifiCapabilities.query6GHzSupport(wifiManager));
      this.jsonBuilder.putResult(json, "autoWakeupEnabled", WifiCapabilities.queryAutoWakeup(wifiManager));
      this.jsonBuilder.putResult(json, "easyConnectSupported", WifiCapabilities.queryEasyConnect(wifiManager));
      this.jsonBuilder.putResult(json, "enhancedOpenSupported", WifiCapabilities.queryEnhancedOpen(wifiManager));
      this.jsonBuilder.putResult(json, "scanThrottleEnabled", WifiCapabilities.queryScanThrottle(wifiManager));
      this.jsonBuilder.putResult(json, "staApConcurrencySupported", WifiCapabilities.queryStaApConcurrency(wifiManager));
      this.jsonBuilder.putResult(json, "wapiSupported", WifiCapabilities.queryWapi(wifiManager));
      this.jsonBuilder.putResult(json, "wpa3SaeSupported", WifiCapabilities.queryWpa3Sae(wifiManager));
      this.jsonBuilder.putResult(json, "wpa3SuiteBSupported", WifiCapabilities.queryWpa3SuiteB(wifiManager));
      this.jsonBuilder.putResult(json, "24GHzBandSupported", WifiCapabilities.query24GHzSupport(wifiManager));
      this.jsonBuilder.putResult(json, "60GHzBandSupported", WifiCapabilities.query60GHzSupport(wifiManager));
      this.jsonBuilder.putResult(json, "bridgedApConcurrencySupported", WifiCapabilities.queryBridgedApConcurrency(wifiManager));
      this.jsonBuilder.putResult(json, "decoratedIdentitySupported", WifiCapabilities.queryDecoratedIdentity(wifiManager));
      this.jsonBuilder.putResult(json, "easyConnectEnrolleeResponderModeSupported", WifiCapabilities.queryEasyConnectEnrolleeResponder(wifiManager));
      this.jsonBuilder.putResult(json, "makeBeforeBreakWifiSwitchingSupported", WifiCapabilities.queryMakeBeforeBreak(wifiManager));
      this.jsonBuilder.putResult(json, "passpointTermsAndConditionsSupported", WifiCapabilities.queryPasspointTermsAndConditions(wifiManager));
      this.jsonBuilder.putResult(json, "staBridgedApConcurrencySupported", WifiCapabilities.queryStaBridgedApConcurrency(wifiManager));
      this.jsonBuilder.putResult(json, "staConcurrencyForLocalOnlyConnectionsSupported", WifiCapabilities.queryStaConcurrencyForLocalOnly(wifiManager));
      this.jsonBuilder.putResult(json, "wifiDisplayR2Supported", WifiCapabilities.queryWifiDisplayR2(wifiManager));
      this.jsonBuilder.putResult(json, "wpa3SaeH2eSupported", WifiCapabilities.queryWpa3SaeH2e(wifiManager));
      this.jsonBuilder.putResult(json, "wpa3SaePublicKeySupported", WifiCapabilities.queryWpa3SaePublicKey(wifiManager));
      // The enabled flag and the raw int state code come straight from WifiManager with a plain
      // put.
      this.jsonBuilder.put(json, "wifiEnabled", wifiManager.isWifiEnabled());
      this.jsonBuilder.put(json, "wifiState", wifiManager.getWifiState());
      // DHCP info is written only when the deny list allows "dhcpInfo"; otherwise the key is
      // absent.
      boolean includeDhcpInfo = denyList.isAllowed("dhcpInfo");
      DhcpInfo dhcpInfo;
      if (includeDhcpInfo) {
         this.extras.getClass();
         // A separate builder labeled "DhcpInfoToJson" builds the nested object; each DhcpInfo
         // field is written as the raw int it holds.
         SafeJsonBuilder dhcpBuilder = new SafeJsonBuilder("DhcpInfoToJson");
         dhcpInfo = wifiManager.getDhcpInfo();
         JSONObject dhcpJson;
         // With no DhcpInfo, null is passed for "dhcpInfo" rather than skipping the put.
         if (dhcpInfo == null) {
            dhcpJson = null;
         } else {
            dhcpJson = dhcpBuilder.create(dhcpInfo);
            dhcpBuilder.put(dhcpJson, "dns1", dhcpInfo.dns1);
            dhcpBuilder.put(dhcpJson, "dns2", dhcpInfo.dns2);
            dhcpBuilder.put(dhcpJson, "gateway", dhcpInfo.gateway);
            dhcpBuilder.put(dhcpJson, "ipAddress", dhcpInfo.ipAddress);
            dhcpBuilder.put(dhcpJson, "leaseDuration", dhcpInfo.leaseDuration);
            dhcpBuilder.put(dhcpJson, "netmask", dhcpInfo.netmask);
            dhcpBuilder.put(dhcpJson, "serverAddress", dhcpInfo.serverAddress);
         }

         this.jsonBuilder.put(json, "dhcpInfo", dhcpJson);
      }

      this.extras.getClass();
      // Connection details go into a nested object built by a builder labeled "WifiInfoToJson"; a
      // null WifiInfo passes null for "wifiInfo".
      SafeJsonBuilder wifiInfoBuilder = new SafeJsonBuilder("WifiInfoToJson");
      WifiInfo connectionInfo = wifiManager.getConnectionInfo();
      JSONObject wifiInfoJson;
      if (connectionInfo == null) {
         wifiInfoJson = null;
      } else {
         wifiInfoJson = wifiInfoBuilder.create(connectionInfo);
         wifiInfoBuilder.put(wifiInfoJson, "BSSID", connectionInfo.getBSSID());
         // Frequency is always wrapped as a success result, unlike the SDK-dependent entries
         // around it.
         wifiInfoBuilder.putResult(wifiInfoJson, "frequency", QueryResult.success(connectionInfo.getFrequency()));
         wifiInfoBuilder.put(wifiInfoJson, "ipAddress", connectionInfo.getIpAddress());
         wifiInfoBuilder.put(wifiInfoJson, "linkSpeed", connectionInfo.getLinkSpeed());
         QueryResult macAddress;
         // Greater than 30 means API 31 and up, which stores a failure for macAddress; on API 30
         // and below getMacAddress is read and wrapped as a success.
         if (SdkVersion.current() > 30) {
            macAddress = QueryResult.failure();
         } else {
            macAddress = QueryResult.success(connectionInfo.getMacAddress());
         }

         wifiInfoBuilder.putResult(wifiInfoJson, "macAddress", macAddress);
         wifiInfoBuilder.put(wifiInfoJson, "networkId", connectionInfo.getNetworkId());
         wifiInfoBuilder.put(wifiInfoJson, "rssi", connectionInfo.getRssi());
         wifiInfoBuilder.put(wifiInfoJson, "supplicantState", connectionInfo.getSupplicantState());
         // These WifiConnectionInfoHelper queries each return a QueryResult, stored as-is like the
         // capability entries above.
         wifiInfoBuilder.putResult(wifiInfoJson, "passpointFqdn", WifiConnectionInfoHelper.queryPasspointFqdn(connectionInfo));
         wifiInfoBuilder.putResult(wifiInfoJson, "passpointProviderFriendlyName", WifiConnectionInfoHelper.queryPasspointFriendlyName(connectionInfo));
         wifiInfoBuilder.putResult(wifiInfoJson, "rxLinkSpeedMbps", WifiConnectionInfoHelper.queryRxLinkSpeedMbps(connectionInfo));
         wifiInfoBuilder.putResult(wifiInfoJson, "txLinkSpeedMbps", WifiConnectionInfoHelper.queryTxLinkSpeedMbps(connectionInfo));
         wifiInfoBuilder.putResult(wifiInfoJson, "wifiStandard", WifiConnectionInfoHelper.queryWifiStandard(connectionInfo));
         wifiInfoBuilder.putResult(wifiInfoJson, "maxSupportedRxLinkSpeedMbps", WifiConnectionInfoHelper.queryMaxRxLinkSpeedMbps(connectionInfo));
         wifiInfoBuilder.putResult(wifiInfoJson, "maxSupportedTxLinkSpeedMbps", WifiConnectionInfoHelper.queryMaxTxLinkSpeedMbps(connectionInfo));
         wifiInfoBuilder.putResult(wifiInfoJson, "subscriptionId", WifiConnectionInfoHelper.querySubscriptionId(connectionInfo));

         // getHiddenSSID() may throw on some devices; treat that as not hidden
         boolean hiddenSsid;
         try {
            hiddenSsid = connectionInfo.getHiddenSSID();
         } catch (NullPointerException e) {
            hiddenSsid = false;
         }

         // hiddenSSID is written in every case, so a missing SSID key always pairs with hiddenSSID
         // true.
         wifiInfoBuilder.put(wifiInfoJson, "hiddenSSID", hiddenSsid);
         // the SSID is only reported for visible networks
         if (!hiddenSsid) {
            wifiInfoBuilder.put(wifiInfoJson, "SSID", connectionInfo.getSSID());
         }
      }

      this.jsonBuilder.put(json, "wifiInfo", wifiInfoJson);
      // Scan results need all three: the "scanResults" deny list entry, the constructor flag, and
      // the fine location grant.
      if (denyList.isAllowed("scanResults") && this.includeScanResults && permissionChecker.hasFineLocationPermission()) {
         // Any exception from fetching or serializing the scan results is reported through
         // ErrorReporter and leaves "scanResults" out, while the rest of the object is still
         // returned.
         try {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // Each ScanResult is converted by a ScanResultsSerializer bound to this writer.
            this.jsonBuilder.putResult(json, "scanResults", this.jsonBuilder.createList(scanResults, new ScanResultsSerializer(this)));
         } catch (Exception e) {
            ErrorReporter.report(e, "Could not get scan results from WifiManager");
         }
      }

      // May lack "dhcpInfo" and "scanResults", depending on the gates above.
      return json;
   }
}
