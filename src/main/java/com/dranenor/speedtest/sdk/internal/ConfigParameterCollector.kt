/*
 * Gathers device, SIM, network and app metadata for the SDK from Build fields, TelephonyManager,
 * the connectivity coordinator and injected providers. Both properties are computed afresh on
 * every read. params builds a typed ConfigParams, using createFromConnectedNetwork for the
 * interface label and getDeviceProviderInfo for provider details. customParams builds a flat
 * string map of Build fields, app version, identifiers, telephony operator data and VPN status.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.AppVersionManager
import app.telemetry.ConnectivityChangeCoordinator
import app.telemetry.DeviceIdProvider
import app.telemetry.LegacyDeviceIdSource
import app.telemetry.LegacyNetworkDataSource
import app.telemetry.NetworkSnapshot
import app.telemetry.SdkVersion
import app.telemetry.SessionController
import app.telemetry.Strings.toText as strOrEmpty
import app.telemetry.TransportType
import app.telemetry.TelephonyServices
import com.dranenor.speedtest.sdk.config.ProviderDisplaySource
import com.dranenor.speedtest.sdk.model.ConnectionType
import com.dranenor.speedtestengine.reporting.IspInfo
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.HashMap

/**
 * Class for collecting various SDK metadata.
 */
class ConfigParameterCollector(
    val context: Context,
    val appVersionManager: AppVersionManager,
    val legacyNetworkDataSource: LegacyNetworkDataSource,
    val legacyDeviceIdDataSource: LegacyDeviceIdSource,
    val vpnStatusProvider: SessionController,
    val connectivityChangeCoordinator: ConnectivityChangeCoordinator,
    val deviceIdManager: DeviceIdProvider,
    val ispInfo: IspInfo.HasIspInfo
) : ConfigParamsRetriever {

    /**
     * Each read builds a new map, so values reflect device state at that moment.
     */
    override val customParams: HashMap<String, String>
        get() = buildQueryMap()

    /**
     * Recomputed on every read. Without a TelephonyManager the SIM and operator fields stay empty
     * strings.
     */
    override val params: ConfigParams
        get() {
            var ni = ""
            val apiLevel = Build.VERSION.SDK_INT.toString()

            var simOp = ""
            var mcc = ""
            var mnc = ""
            var simCountry = ""

            val manager = TelephonyServices.telephonyManager(context)
            if (manager != null) {
                simOp = strOrEmpty(manager.simOperator)

                // Splits the operator code after three digits, e.g. "310260" gives mcc "310" and
                // mnc "260". Exactly three characters gives an empty mnc, and fewer leaves both
                // empty.
                if (!TextUtils.isEmpty(manager.networkOperator) && manager.networkOperator.length >= 3) {
                    mcc = manager.networkOperator.substring(0, 3)
                    mnc = manager.networkOperator.substring(3)
                }

                simCountry = manager.simCountryIso
            }

            val packageName = context.packageName
            val appVer = appVersionManager.versionWithCode.version
            var providerSource = ProviderDisplaySource.UNKNOWN.value
            val network = connectivityChangeCoordinator.currentNetwork
            var connectionType = ConnectionType.UNKNOWN

            // For example, a cellular LTE network yields ni "LTE" and CELLULAR. Transports not
            // listed below keep connectionType UNKNOWN.
            if (network != null) {
                ni = createFromConnectedNetwork(network)
                connectionType = when (network.transport) {
                    TransportType.TRANSPORT_CELLULAR -> ConnectionType.CELLULAR
                    TransportType.TRANSPORT_WIFI -> ConnectionType.WIFI
                    TransportType.TRANSPORT_BLUETOOTH -> ConnectionType.BLUETOOTH
                    TransportType.TRANSPORT_ETHERNET -> ConnectionType.ETHERNET
                    else -> connectionType
                }
            } else {
                // With no current network, ni and connectionType both end up UNKNOWN.
                ni = "UNKNOWN"
            }

            val deviceProviderInfo = getDeviceProviderInfo()
            var provider = ""

            // If no info is returned, provider stays "" and providerSource stays UNKNOWN. A null
            // displayProvider leaves provider "" but still takes the source.
            deviceProviderInfo?.let {
                provider = it.displayProvider ?: provider
                providerSource = it.providerSource
            }

            // Read from the secure settings ANDROID_ID.
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val deviceModel = Build.MODEL

            return ConfigParams(
                simOperator = simOp,
                mobileCountryCode = mcc,
                mobileNetworkCode = mnc,
                simCountryCode = simCountry,
                packageName = packageName,
                appVersion = appVer,
                networkInterface = ni,
                connectionType = connectionType,
                locale = LocaleUtil.defaultLocaleO2Id(),
                deviceIdAndroid = deviceId,
                deviceModel = deviceModel,
                apiLevel = apiLevel,
                provider = provider,
                providerSource = providerSource
            )
        }

    private fun buildQueryMap(): HashMap<String, String> {
        val buildMap = HashMap<String, String>()

        buildMap["android_api"] = Build.VERSION.SDK_INT.toString()
        // Both "dct" and "ni" receive the same numeric networkTypeId. This differs from the string
        // networkInterface in params.
        buildMap["dct"] = legacyNetworkDataSource.networkTypeId.toString()
        buildMap["brand"] = Build.BRAND
        buildMap["device"] = Build.DEVICE

        // Added only when non-null. The other Build fields are stored as read.
        val hardware = BuildWrapper.HARDWARE()
        if (hardware != null)
            buildMap["hardware"] = hardware

        buildMap["build_id"] = Build.ID
        buildMap["manufacturer"] = Build.MANUFACTURER
        buildMap["model"] = Build.MODEL
        buildMap["product"] = Build.PRODUCT
        buildMap["appversion"] = appVersionManager.versionName.version
        buildMap["appversion_extended"] = appVersionManager.versionWithCode.version
        buildMap["imei"] = legacyDeviceIdDataSource.getDeviceId()
        buildMap["fingerprint"] = Build.FINGERPRINT
        buildMap["ni"] = legacyNetworkDataSource.networkTypeId.toString()
        buildMap["locale"] = LocaleUtil.defaultLocaleO2Id()
        buildMap["deviceGuid"] = deviceIdManager.deviceGuid

        // These keys appear only when a TelephonyManager is available. "carriers" repeats the SIM
        // operator value.
        TelephonyServices.telephonyManager(context)?.let { manager ->
            buildMap["network_operator"] = strOrEmpty(manager.networkOperator)
            buildMap["network_operator_name"] = strOrEmpty(manager.networkOperatorName)
            buildMap["sim_operator"] = strOrEmpty(manager.simOperator)
            buildMap["sim_operator_name"] = strOrEmpty(manager.simOperatorName)
            buildMap["carriers"] = strOrEmpty(manager.simOperator)
            buildMap["pt"] = manager.phoneType.toString()

            // getSimCarrierId is only reached on API 28 and above. An unknown carrier id omits the
            // key entirely.
            if (SdkVersion.sdkInt() >= 28) {
                val simCarrierId = getSimCarrierId(manager)
                if (simCarrierId != TelephonyManager.UNKNOWN_CARRIER_ID)
                    buildMap["simCarrierId"] = simCarrierId.toString()
            }
        }

        // Stored as "true" or "false".
        buildMap["isSpeedtestVpn"] = vpnStatusProvider.isSessionActive().toString()

        return buildMap
    }

    private fun getDeviceProviderInfo(): IspInfo? {
        /**
         * Returns provider information unless the device
         * is connected to a non-cellular network.
         */
        val network = connectivityChangeCoordinator.currentNetwork
        // A null network does not count as non-cellular, so provider info is still returned when
        // no network is known.
        if (network != null && network.transport != TransportType.TRANSPORT_CELLULAR)
            return null

        return ispInfo.ispInfo()
    }

    /**
     * A cellular network maps through its subtype, Wi-Fi gives "WIFI", and null gives "UNKNOWN".
     */
    fun createFromConnectedNetwork(connectedNetwork: NetworkSnapshot?): String {
        return connectedNetwork?.let {
            when (it.transport) {
                TransportType.TRANSPORT_CELLULAR -> {
                    createFromNetworkSubtype(it.networkSubtype)
                }
                TransportType.TRANSPORT_WIFI -> "WIFI"
                else -> ("UNKONWN")
            }
        } ?: "UNKNOWN"
    }

    /**
     * Groups subtypes into generation labels, e.g. NETWORK_TYPE_HSPAP gives "3G". IWLAN counts as
     * "WIFI", and unlisted subtypes give "UNKNOWN".
     */
    private fun createFromNetworkSubtype(connectedNetworkSubtype: Int): String = when (connectedNetworkSubtype) {
        TelephonyManager.NETWORK_TYPE_GSM,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_GPRS -> "GENERIC"
        TelephonyManager.NETWORK_TYPE_LTE -> "LTE"
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA,
        TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
        TelephonyManager.NETWORK_TYPE_IWLAN -> "WIFI"
        TelephonyManager.NETWORK_TYPE_NR -> "5G"
        else -> "UNKNOWN"
    }

    /**
     * Uses the default data subscription, not the subscription of the passed manager. An invalid
     * id yields UNKNOWN_CARRIER_ID, which the caller skips.
     */
    private fun getSimCarrierId(telephonyManager: TelephonyManager): Int {
        val subId = SubscriptionManager.getDefaultDataSubscriptionId()
        if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID)
            return TelephonyManager.UNKNOWN_CARRIER_ID

        // createForSubscriptionId returns a manager bound to that subscription, so the carrier id
        // belongs to the data SIM.
        return telephonyManager.createForSubscriptionId(subId).simCarrierId
    }
}
