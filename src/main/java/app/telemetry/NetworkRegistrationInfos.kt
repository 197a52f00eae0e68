package app.telemetry

import android.os.Build
import android.telephony.ServiceState

/**
 * The NetworkRegistrationInfo list of a service state: the public getter from API 30, the hidden
 * one through reflection before. Null when the platform has neither.
 */
object NetworkRegistrationInfos {
    @JvmStatic
    fun fromServiceState(serviceState: ServiceState): List<Any>? {
        if (SdkVersion.current() >= Build.VERSION_CODES.R) {
            return serviceState.networkRegistrationInfoList
        }
        return ReflectionUtil.invokeMethod(serviceState, List::class.java, "getNetworkRegistrationInfoList")
            .getOrNull()
            ?.filterNotNull()
    }
}
