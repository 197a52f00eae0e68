package com.dranenor.speedtest.sdk.internal

/**
 * The version of the SDK, as reported in results and scans.
 */
interface SdkVersionDataSource {
    fun get(): String
}
