/*
 * Foreground service that keeps the SDK process running with a low-importance notification. Each
 * start command reads the stored SDK options, builds a notification whose tap opens an app
 * activity, and promotes the service to the foreground under a fixed id. The service cannot be
 * bound, and START_NOT_STICKY means the system does not recreate it after killing it.
 */
package com.dranenor.speedtest.sdk.other

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import app.telemetry.PreferencesSettingsDb
import com.dranenor.speedtest.sdk.R
import com.dranenor.speedtest.sdk.SpeedtestOptions
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManagerImpl

internal class SDKForegroundService : Service() {

    companion object {
        const val NOTIFICATION_ID = 1
        const val CHANNEL_ID = "SpeedtestSDKForegroundChannel"
        const val APP_ACTIVITY_NAME = "com.dranenor.speedtest.sdk.SDKForegroundService.APP_ACTIVITY_NAME"
    }

    private fun createNotification(intent: Intent?, options: SpeedtestOptions): Notification {
        // The activity name from the stored options wins, and the intent extra is used only when
        // that name is empty, so a null intent with empty options leaves it null.
        val activityName = options.foregroundServiceOption.appActivityName.ifEmpty { intent?.getStringExtra(APP_ACTIVITY_NAME) }
        // Throws IllegalStateException, failing the start command, when neither source gives a
        // name; Class.forName below also throws if the name is not a loadable class.
        checkNotNull(activityName) { "App activity name is required for the foreground service" }

        val appActivityClass = Class.forName(activityName)
        val appIntent = Intent(this, appActivityClass)
        val pendingIntent = PendingIntent.getActivity(this, 0, appIntent, PendingIntent.FLAG_IMMUTABLE)

        // Notification channels exist only from API 26; older versions just pass the id to the
        // builder, which does not use it there.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "SpeedtestSDK Notification Channel")
        } else {
            CHANNEL_ID
        }

        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.common_full_open_on_phone)
            .setContentTitle(options.foregroundServiceOption.notificationTitle)
            .setContentText(options.foregroundServiceOption.notificationBody)
            .setContentIntent(pendingIntent)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // Re-creating a channel with the same id on every start command does not add a second
        // channel; low importance shows the notification without sound.
        val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        return channelId
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?,flags: Int, startId: Int): Int {
        val settingsDb = PreferencesSettingsDb(applicationContext)
        val persistenceManager = AndroidPersistenceManagerImpl(
            settingsDb,
            applicationContext
        )
        val speedtestOptions = persistenceManager.getSpeedtestOptions()
        val notification = createNotification(intent, speedtestOptions)
        startForeground(NOTIFICATION_ID, notification)
        return START_NOT_STICKY
    }
}
