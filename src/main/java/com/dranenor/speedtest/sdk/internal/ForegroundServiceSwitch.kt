package com.dranenor.speedtest.sdk.internal

import android.content.Context

/**
 * Starts and stops the SDK's foreground service.
 */
interface ForegroundServiceSwitch {
    fun startForegroundService(context: Context, appActivityName: String)

    fun stopForegroundService(context: Context)
}
