package com.dranenor.speedtest.sdk.other

import android.Manifest
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import com.dranenor.speedtest.sdk.ForegroundServiceOption
import com.dranenor.speedtest.sdk.SdkHarness
import com.dranenor.speedtest.sdk.SdkHarness.Companion.await
import com.dranenor.speedtest.sdk.SpeedtestOptions
import com.dranenor.speedtest.sdk.SpeedtestSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * After a reboot the manifest's RebootReceiver starts the SDK from the cached API key, which
 * brings back the foreground service its stored option asks for, with its notification.
 */
@RunWith(RobolectricTestRunner::class)
class RebootReceiverTest {
    private val harness = SdkHarness()

    @After
    fun tearDown() = harness.stop()

    @Test
    fun onBootTheSdkStartsAndTheForegroundServiceComesBack() {
        shadowOf(harness.app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
        harness.startWorkManager()
        harness.initSdk("key-5", SpeedtestOptions(
            foregroundServiceOption = ForegroundServiceOption(true, "com.selnotia.coverage.MapsActivity", "Coverage", "Measuring the signal"),
        ))
        // The process ends with the device: nothing of the SDK runs any more.
        SpeedtestSDK.getInstance().terminate()
        shadowOf(harness.app).clearStartedServices()

        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        val declared = harness.app.packageManager.queryBroadcastReceivers(boot, 0).single().activityInfo
        val receiver = Class.forName(declared.name).getDeclaredConstructor().newInstance() as BroadcastReceiver
        receiver.onReceive(harness.app, boot)

        var started: Intent? = null
        await("the foreground service") { started = shadowOf(harness.app).nextStartedService; started != null }
        assertNotNull(SpeedtestSDK.getInstance())
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(started!!.component!!.className) as Class<Service>, started)
            .create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Coverage", shadowOf(notification).contentTitle.toString())
        assertEquals("Measuring the signal", shadowOf(notification).contentText.toString())
    }
}
