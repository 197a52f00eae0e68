package com.dranenor.speedtest.sdk

import android.util.Log
import com.dranenor.speedtest.sdk.handler.LogHandler
import com.dranenor.speedtest.sdk.model.LogLevel

/**
 * A log handler that writes each message to logcat at the message's level.
 */
class SimpleLogHandler : LogHandler {
    override fun onLogMessage(message: String, level: LogLevel) {
        when (level) {
            LogLevel.DEBUG -> Log.d("SpeedtestSDK", message)
            LogLevel.ERROR -> Log.e("SpeedtestSDK", message)
            LogLevel.INFO -> Log.i("SpeedtestSDK", message)
            LogLevel.WARNING -> Log.w("SpeedtestSDK", message)
        }
    }
}
