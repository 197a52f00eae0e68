package com.dranenor.speedtest.sdk.result

/**
 * The mobile network a test started on.
 *
 * @property mcc mobile country code, empty when unknown
 * @property mnc mobile network code, empty when unknown
 * @property country network country, empty when unknown
 */
data class CarrierInfo(
    val name: String,
    val mcc: String?,
    val mnc: String?,
    val country: String,
)
