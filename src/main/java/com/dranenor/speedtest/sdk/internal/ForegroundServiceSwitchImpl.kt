/*
 * Starts and stops the SDK foreground service with explicit intents. A flag records a successful
 * start, so repeated starts do nothing until a stop.
 */
package com.dranenor.speedtest.sdk.internal

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.dranenor.speedtest.sdk.other.SDKForegroundService
import timber.log.Timber

class ForegroundServiceSwitchImpl : ForegroundServiceSwitch {
    private var foregroundServiceRunning = false

    @Suppress("SwallowedException")
    override fun startForegroundService(context: Context, appActivityName: String) {
        // While the service runs, a start with a different activity name is ignored too.
        if (foregroundServiceRunning) {
            return
        }

        try {
            ContextCompat.startForegroundService(
                context,
                Intent(context, SDKForegroundService::class.java).also { intent ->
                    intent.putExtra("com.dranenor.speedtest.sdk.SDKForegroundService.APP_ACTIVITY_NAME", appActivityName)
                },
            )

            // Set only after the call returns, so a start that throws leaves the flag false and
            // the next call tries again.
            foregroundServiceRunning = true
        } catch (ex: Exception) {
            Timber.e("Failed to start foreground service", ex)
        }
    }

    override fun stopForegroundService(context: Context) {
        try {
            context.stopService(Intent(context, SDKForegroundService::class.java))
        } finally {
            // The flag is cleared even if stopService throws.
            foregroundServiceRunning = false
        }
    }
}
