package app.telemetry

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Looks up the address of a stage URL's host. Blocking: call it off the main thread.
 */
class VideoUrlDnsResolver {
    /**
     * The host's first address, or null when the lookup fails.
     */
    fun resolve(host: String): InetAddress? =
        try {
            InetAddress.getByName(host)
        } catch (e: UnknownHostException) {
            null
        } catch (e: SecurityException) {
            null
        }
}
