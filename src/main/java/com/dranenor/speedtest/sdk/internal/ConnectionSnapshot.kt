package com.dranenor.speedtest.sdk.internal

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import app.telemetry.PermissionChecker
import app.telemetry.VisibilityMonitor
import org.json.JSONArray
import org.json.JSONObject

/**
 * The state of the active network at one moment of a download or upload stage.
 *
 * @property transport the transport of the network: "cellular", "wifi", "ethernet", "bluetooth"
 * or "other"
 * @property networkType the TelephonyManager network type on a cellular network, else
 * TelephonyManager.NETWORK_TYPE_UNKNOWN
 * @property downstreamKbps the bandwidth the system estimates for the network, downstream
 * @property upstreamKbps the same, upstream
 * @property foreground whether the app was in the foreground
 */
data class ConnectionSnapshot(
    val timestampMillis: Long,
    val transport: String,
    val vpn: Boolean,
    val networkType: Int,
    val downstreamKbps: Int,
    val upstreamKbps: Int,
    val foreground: Boolean,
) {
    /**
     * True when the two describe the same connection; the time and bandwidth estimates are left
     * out, as they change from one moment to the next.
     */
    fun sameAs(other: ConnectionSnapshot): Boolean =
        transport == other.transport &&
            vpn == other.vpn &&
            networkType == other.networkType &&
            foreground == other.foreground

    fun toJson(): JSONObject =
        JSONObject()
            .put("timestamp", timestampMillis)
            .put("transport", transport)
            .put("vpn", vpn)
            .put("networkType", networkType)
            .put("downstreamKbps", downstreamKbps)
            .put("upstreamKbps", upstreamKbps)
            .put("foreground", foreground)

    companion object {
        /**
         * Null when there is no active network or the system does not describe it.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.N)
        fun createSnapshot(
            context: Context,
            appVisibilityMonitor: VisibilityMonitor,
            permissionsChecker: PermissionChecker,
        ): ConnectionSnapshot? {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
            val network = connectivityManager.activeNetwork ?: return null
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null

            val transport = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "bluetooth"
                else -> "other"
            }
            val networkType = if (transport == "cellular") {
                cellularNetworkType(context, permissionsChecker)
            } else {
                TelephonyManager.NETWORK_TYPE_UNKNOWN
            }

            return ConnectionSnapshot(
                System.currentTimeMillis(),
                transport,
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN),
                networkType,
                capabilities.linkDownstreamBandwidthKbps,
                capabilities.linkUpstreamBandwidthKbps,
                appVisibilityMonitor.isForeground,
            )
        }

        /**
         * The radio technology of the data connection. Reading it needs the coarse location permission;
         * without it the type is unknown.
         */
        @SuppressLint("MissingPermission")
        private fun cellularNetworkType(context: Context, permissionsChecker: PermissionChecker): Int {
            if (!permissionsChecker.hasCoarseLocationPermission()) {
                return TelephonyManager.NETWORK_TYPE_UNKNOWN
            }
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    ?: return TelephonyManager.NETWORK_TYPE_UNKNOWN
            return try {
                telephonyManager.dataNetworkType
            } catch (e: SecurityException) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN
            }
        }
    }
}

/**
 * The snapshots as a JSON array, oldest first.
 */
fun List<ConnectionSnapshot>.toJSONArray(): JSONArray {
    val array = JSONArray()
    forEach { array.put(it.toJson()) }
    return array
}
