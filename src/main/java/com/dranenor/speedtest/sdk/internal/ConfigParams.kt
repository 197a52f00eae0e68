package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.model.ConnectionType

/**
 * Device and network parameters sent with the native engine's config requests.
 *
 * @property providerSource a ProviderDisplaySource value
 */
data class ConfigParams(
    val simOperator: String,
    val mobileCountryCode: String,
    val mobileNetworkCode: String,
    val simCountryCode: String,
    val packageName: String,
    val appVersion: String,
    val networkInterface: String,
    val connectionType: ConnectionType,
    val locale: String,
    val deviceIdAndroid: String?,
    val deviceModel: String,
    val apiLevel: String,
    val provider: String,
    val providerSource: Int,
)
