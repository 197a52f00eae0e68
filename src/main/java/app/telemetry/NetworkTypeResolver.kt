/*
 * Maps a NetworkInfo to a telephony network type in one narrow case only and returns empty
 * otherwise.
 */
package app.telemetry

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The NetworkInfo type and subtype can be used to determine the current network type.
 */
class NetworkTypeResolver(private val manufacturer: String, private val sdkLevel: Int) : NetworkInfoMapper {
    override fun map(networkInfo: NetworkInfo): Optional<Int> {
        // Levels above P always yield empty; for example, sdkLevel 29 returns empty before the
        // manufacturer is checked.
        if (sdkLevel > Build.VERSION_CODES.P) {
            return Optional.empty()
        }
        // The manufacturer match ignores case, so "Motorola" and "MOTOROLA" both take the first
        // branch.
        return when (manufacturer.lowercase(Locale.ROOT)) {
            "motorola" -> {
                if (networkInfo.type != ConnectivityManager.TYPE_MOBILE)
                    Optional.empty()
                else if (networkInfo.subtype != TelephonyManager.NETWORK_TYPE_UNKNOWN)
                    Optional.empty()
                else if (networkInfo.subtypeName?.lowercase(Locale.ROOT)?.startsWith(
                                "nr-"
                        ) == true
                )
                    Optional.of(TelephonyManager.NETWORK_TYPE_NR)
                else Optional.empty()
            }
            else -> Optional.empty()
        }
    }
}
