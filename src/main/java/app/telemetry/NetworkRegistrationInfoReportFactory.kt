package app.telemetry

import com.dranenor.speedtestengine.reporting.models.telephony.NetworkRegistrationInfoReport

/**
 * Builds the report of one NetworkRegistrationInfo, read through NetworkRegistrationCompat and,
 * for the values the platform hides, through reflection.
 */
class NetworkRegistrationInfoReportFactory {
    companion object {
        /**
         * The registered PLMN, the cell identity and the text form (which holds the cell identity)
         * are location data, so they are reported only with the fine location grant. Null when
         * the info cannot be read.
         */
        fun create(nri: Any, permissionChecker: PermissionChecker): NetworkRegistrationInfoReport? {
            return try {
                val builder = NetworkRegistrationInfoReport.builder()
                    .setSourceClass(nri.javaClass)
                    .setDomain(NetworkRegistrationCompat.getDomain(nri))
                    .setTransportType(NetworkRegistrationCompat.getTransportType(nri))
                    .setAccessNetworkTechnology(NetworkRegistrationCompat.getAccessNetworkTechnology(nri))
                    .setAvailableServices(NetworkRegistrationCompat.getAvailableServices(nri)?.filterIsInstance<Int>())
                    .setRegistrationState(hiddenInt(nri, "getRegistrationState"))
                    .setRejectCause(hiddenInt(nri, "getRejectCause"))
                    .setRoamingType(hiddenInt(nri, "getRoamingType"))
                    .setEmergencyEnabled(
                        ReflectionUtil.invokeMethod(nri, Boolean::class.javaObjectType, "isEmergencyEnabled").getOrNull()
                    )
                if (permissionChecker.hasFineLocationPermission()) {
                    builder.setRegisteredPlmn(NetworkRegistrationCompat.getRegisteredPlmn(nri).getOrNull())
                        .setCellIdentity(NetworkRegistrationCompat.getCellIdentity(nri).getOrNull()?.toString())
                        .setToString(nri.toString())
                }
                builder.build()
            } catch (e: Exception) {
                ErrorReporter.report(e)
                null
            }
        }

        private fun hiddenInt(nri: Any, methodName: String): Int? =
            ReflectionUtil.invokeMethod(nri, Int::class.javaObjectType, methodName).getOrNull()
    }
}
