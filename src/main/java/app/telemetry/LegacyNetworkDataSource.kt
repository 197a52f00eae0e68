/*
 * Turns the coordinator's current network snapshot into an integer code and then into a
 * ConnectionType, and separately exposes the platform's active network type. connectedNetworkCode
 * finds the transport's key in TransportTypeTable, multiplies it by 1000 and adds the subtype.
 * connectionType then matches that combined value against fixed codes.
 */
package app.telemetry

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

@Deprecated("It is very unlikely that new code should use ConnectionType or \"Dranenor network type\"")
open class LegacyNetworkDataSource(
    private val context: Context,
    private val connectivityCoordinator: ConnectivityChangeCoordinator
) {
    open val connectionType: ConnectionType
        get() {
            // Matching uses the combined value from connectedNetworkCode. For example, 13 needs a
            // table key of 0 with subtype 13, and 1000 needs key 1 with subtype 0. Any other
            // combination, such as 1013, falls through to Unknown.
            return when (connectedNetworkCode) {
                1 -> {
                    return ConnectionType.Gprs
                }

                2 -> {
                    return ConnectionType.Edge
                }

                3 -> {
                    return ConnectionType.Umts
                }

                4 -> {
                    return ConnectionType.Cdma
                }

                5 -> {
                    return ConnectionType.Evdo0
                }

                6 -> {
                    return ConnectionType.EvdoA
                }

                7 -> {
                    return ConnectionType.OnexRTT
                }

                8 -> {
                    return ConnectionType.Hsdpa
                }

                9 -> {
                    return ConnectionType.Hsupa
                }

                10 -> {
                    return ConnectionType.Hspa
                }

                11 -> {
                    return ConnectionType.Iden
                }

                12 -> {
                    return ConnectionType.EvdoB
                }

                13 -> {
                    return ConnectionType.Lte
                }

                14 -> {
                    return ConnectionType.Ehrpd
                }

                15 -> {
                    return ConnectionType.Hspap
                }

                16 -> {
                    return ConnectionType.Gsm
                }

                17 -> {
                    return ConnectionType.TdScdma
                }

                18 -> {
                    return ConnectionType.Iwlan
                }

                // Dranenor network type code for Wi-Fi
                1000 -> {
                    return ConnectionType.Wifi
                }

                19 -> {
                    return ConnectionType.LteCa
                }

                20 -> {
                    return ConnectionType.Nr
                }

                else -> {
                    return ConnectionType.Unknown
                }
            }
        }

    private val activeNetworkInfo: NetworkInfo?
        get() {
            // If the connectivity service is missing, this yields null instead of throwing, and
            // networkTypeId then falls back to -1.
            val cm = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager?
            return cm?.activeNetworkInfo
        }

    open val networkTypeId: Int
        get() {
            val info = activeNetworkInfo
            return info?.type ?: -1
        }

    /**
     * No current network, or a transport that is not in the table, gives 0, which connectionType
     * reports as Unknown.
     */
    open val connectedNetworkCode: Int
        get() = connectivityCoordinator.currentNetwork
            ?.let { toDranenorNetworkCode(it) } ?: 0

    private fun toDranenorNetworkCode(connectedNetwork: NetworkSnapshot): Int {
        val transport = connectedNetwork.transport
        // Reverse lookup over the table: if several keys share the transport, the first key in the
        // map's iteration order wins.
        val code = TransportTypeTable.byNetworkType()
            .filter { it.value == transport }
            .keys.firstOrNull()
        return if (code != null) {
            // A negative subtype is treated as 0.
            val subtype = if (connectedNetwork.networkSubtype >= 0) connectedNetwork.networkSubtype else 0

            // Example: code 3 with subtype 42 gives 3042. A subtype of 1000 or more carries into the
            // code part.
            code * 1000 + subtype
        } else {
            0
        }
    }
}
