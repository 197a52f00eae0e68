/*
 * Completion callback for SDK initialisation: on success it refreshes the SDK's foreground
 * service, and on failure it logs the error.
 */
package com.dranenor.speedtest.sdk.other

import android.util.Log
import com.dranenor.speedtest.sdk.SpeedtestSDK

internal val SdkInitResultHandler: (Result<SpeedtestSDK>) -> Unit = { result: Result<SpeedtestSDK> ->
    result.getOrNull()?.let {
        if (result.isSuccess) {
            it.updateForegroundService()
        }
    }

    result.exceptionOrNull()?.let { error ->
        Log.e("SpeedtestSDK", "Error initializing SpeedtestSDK", error)
    }
}
