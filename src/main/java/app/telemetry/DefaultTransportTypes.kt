package app.telemetry

import android.net.NetworkCapabilities

/**
 * Reads every transport code of the capabilities through the hidden
 * NetworkCapabilities.getTransportTypes(); empty when the platform does not have it.
 */
object DefaultTransportTypes : (NetworkCapabilities) -> Optional<IntArray> {
    override fun invoke(networkCapabilities: NetworkCapabilities): Optional<IntArray> {
        val result = ReflectionUtil.invokeMethod(networkCapabilities, IntArray::class.java, "getTransportTypes")
        return if (result.isOk) Optional.of(result.value) else Optional.empty()
    }
}
