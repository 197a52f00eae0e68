/*
 * Turns an Android ServiceState into a ServiceStateReport for telemetry. The builder is first
 * filled from public getters, plus fields that exist only from API 28 or API 30 when the device's
 * SDK level allows them. Hidden fields and methods are then read through ReflectionUtil, each
 * result unwrapped with getOrNull and cast to a nullable boxed type. Network registration infos
 * are converted last, using the permissions checker. toReport is the null-tolerant entry point
 * over buildReport.
 */
package app.telemetry

import android.telephony.ServiceState
import com.dranenor.speedtestengine.reporting.models.telephony.NetworkRegistrationInfoReport
import com.dranenor.speedtestengine.reporting.models.telephony.ServiceStateReport

open class ServiceStateReportFactory constructor(private val permissionsChecker: PermissionChecker) {

    /**
     * A null state yields a null report instead of an empty one.
     */
    open fun toReport(serviceState: ServiceState?): ServiceStateReport? {
        if (serviceState == null) {
            return null
        } else {
            return buildReport(serviceState)
        }
    }

    open fun buildReport(serviceState: ServiceState): ServiceStateReport {
        // setToString keeps the platform's own string form of the state alongside the parsed
        // fields.
        val builder: ServiceStateReport.Builder = ServiceStateReport.builder()
            .setSourceClass(ServiceState::class.java)
            .setIsManualSelection(serviceState.isManualSelection)
            .setOperatorAlphaLong(serviceState.operatorAlphaLong)
            .setOperatorAlphaShort(serviceState.operatorAlphaShort)
            .setOperatorNumeric(serviceState.operatorNumeric)
            .setRoaming(serviceState.roaming)
            .setState(serviceState.state)
            .setToString(serviceState.toString())

        // Cell bandwidths, CDMA ids, channel number and duplex mode exist only from API 28, so on
        // older devices they stay unset.
        if (SdkVersion.sdkInt() >= 28) {
            // A null cellBandwidths array adds no bandwidths instead of failing the loop.
            if (serviceState.cellBandwidths != null) {
                for (i in serviceState.cellBandwidths) {
                    builder.addCellBandwidth(i)
                }
            }

            builder.setCdmaNetworkId(serviceState.cdmaNetworkId)
                .setCdmaSystemId(serviceState.cdmaSystemId)
                .setChannelNumber(serviceState.channelNumber)
                .setDuplexMode(serviceState.duplexMode)
        }

        // isSearching exists only from API 30.
        if (SdkVersion.sdkInt() >= 30) {
            builder.setIsSearching(serviceState.isSearching)
        }

        // Hidden ServiceState fields and methods, read through reflection
        builder.setVoiceRoamingType(
            ReflectionUtil.getFieldValue(
                serviceState,
                Int::class.javaObjectType,
                "mVoiceRoamingType"
            ).getOrNull() as Int?
        )
            .setDataRoamingType(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    Int::class.javaObjectType,
                    "mDataRoamingType"
                ).getOrNull() as Int?
            )
            .setOperatorAlphaLongRaw(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    String::class.java,
                    "mOperatorAlphaLongRaw"
                ).getOrNull() as String?
            )
            .setOperatorAlphaShortRaw(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    String::class.java,
                    "mOperatorAlphaShortRaw"
                ).getOrNull() as String?
            )
            .setIsEmergencyOnly(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    Boolean::class.javaObjectType,
                    "mIsEmergencyOnly"
                ).getOrNull() as Boolean?
            )
            .setRilVoiceRadioTechnology(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    Int::class.javaObjectType,
                    "mRilVoiceRadioTechnology"
                ).getOrNull() as Int?
            )
            .setRilDataRadioTechnology(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    Int::class.javaObjectType,
                    "mRilDataRadioTechnology"
                ).getOrNull() as Int?
            )
        // The nullable cast lets a null from getOrNull pass through to the setter, but it would
        // throw if the lookup returned a value of some other type.
        builder.setLteEarfcnRsrpBoost(
            ReflectionUtil.getFieldValue(
                serviceState,
                Int::class.javaObjectType,
                "mLteEarfcnRsrpBoost"
            ).getOrNull() as Int?
        )
        // Methods are looked up with a boxed Integer return type, as the field lookups are: the
        // reflected value is always boxed, so a primitive type would fail the cast.
        builder.setNrFrequencyRange(
            ReflectionUtil.invokeMethod(
                serviceState,
                Integer::class.java,
                "getNrFrequencyRange"
            ).getOrNull() as Int?
        )
        // getNrState and getNrStatus are read the same way as getNrFrequencyRange, and a null
        // result is passed as null to the setter.
        builder.setNrState(
            ReflectionUtil.invokeMethod(
                serviceState,
                Integer::class.java,
                "getNrState"
            ).getOrNull() as Int?
        )
        builder.setNrStatus(
            ReflectionUtil.invokeMethod(
                serviceState,
                Integer::class.java,
                "getNrStatus"
            ).getOrNull() as Int?
        )

        // IWLAN preference, roaming from registration, carrier aggregation and data registration
        // state are hidden fields, read like those above.
        builder.setIsIwlanPreferred(
            ReflectionUtil.getFieldValue(
                serviceState,
                Boolean::class.javaObjectType,
                "mIsIwlanPreferred"
            ).getOrNull() as Boolean?
        )
            .setIsDataRoamingFromRegistration(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    Boolean::class.javaObjectType,
                    "mIsDataRoamingFromRegistration"
                ).getOrNull() as Boolean?
            )
            .setIsUsingCarrierAggregation(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    Boolean::class.javaObjectType,
                    "mIsUsingCarrierAggregation"
                ).getOrNull() as Boolean?
            )
            .setDataRegState(
                ReflectionUtil.getFieldValue(
                    serviceState,
                    Int::class.javaObjectType,
                    "mDataRegState"
                ).getOrNull() as Int?
            )


        // A null list leaves network registration infos unset, while an empty list sets an empty
        // list.
        val networkRegistrationInfoList = NetworkRegistrationInfos.fromServiceState(serviceState)
        if (networkRegistrationInfoList != null) {
            val networkRegistrationInfoReports =
                ArrayList<NetworkRegistrationInfoReport>()
            for (registrationInfo in networkRegistrationInfoList) {
                // Entries for which the factory returns null are dropped, so the report list can
                // be shorter than the input list.
                val reportOptional = NetworkRegistrationInfoReportFactory.Companion.create(
                    registrationInfo, permissionsChecker
                )
                reportOptional?.let { networkRegistrationInfoReports.add(it) }
            }
            builder.setNetworkRegistrationInfos(networkRegistrationInfoReports)
        }
        return builder.buildForReport()
    }
}
