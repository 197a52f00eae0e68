package app.telemetry

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Process

/**
 * Whether this app's own VPN carries the active network. A session is active while the active
 * network is a VPN owned by this app; ownership can only be read from API 29 on, so earlier
 * devices never report a session.
 */
class SpeedtestVpnStatusProviderImpl(private val context: Context) : SessionController {
    override fun initialize() {
        // The state is read on each query, so there is nothing to set up.
    }

    override fun isSessionActive(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
            capabilities.ownerUid == Process.myUid()
    }

    /**
     * The app's uid while a session is active, else empty.
     */
    override fun getSessionToken(): String = if (isSessionActive()) Process.myUid().toString() else ""

    override fun getSessionState(): String = if (isSessionActive()) "active" else "inactive"
}
