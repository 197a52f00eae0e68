package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.result.ResultBackgroundScan

/**
 * Describes the data returned from a background scan of the device state.
 *
 * @property resultObj represents the background scan result
 */
class BackgroundScanResult internal constructor(val resultObj: ResultBackgroundScan)
