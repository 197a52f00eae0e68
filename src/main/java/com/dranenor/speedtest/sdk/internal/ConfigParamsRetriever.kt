package com.dranenor.speedtest.sdk.internal

/**
 * Device and network parameters the native engine sends with its config requests.
 */
interface ConfigParamsRetriever {
    val params: ConfigParams
    val customParams: HashMap<String, String>
}
