package com.dranenor.speedtest.sdk

import android.Manifest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's foreground service follows the ForegroundServiceOption it is given (through
 * ForegroundServiceManager): started with the app's activity named, stopped when switched off, and
 * held back while background location is not granted, the option being kept for when it is.
 */
@RunWith(RobolectricTestRunner::class)
class ForegroundServiceTest {
    private val harness = SdkHarness()
    private val app = shadowOf(harness.app)
    private val on = ForegroundServiceOption(true, "com.selnotia.coverage.MapsActivity", "Coverage", "Measuring")
    private lateinit var sdk: SpeedtestSDK

    @Before
    fun setUp() {
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        harness.startWorkManager()
        sdk = harness.initSdk("key-2")
    }

    @After
    fun tearDown() = harness.stop()

    @Test
    fun theServiceStartsAndStopsWithTheOption() {
        app.grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        sdk.updateForegroundService(on)

        val started = app.nextStartedService
        assertEquals("com.dranenor.speedtest.sdk.other.SDKForegroundService", started.component!!.className)
        assertEquals(on.appActivityName,
            started.getStringExtra("com.dranenor.speedtest.sdk.SDKForegroundService.APP_ACTIVITY_NAME"))
        assertEquals(on, sdk.getSpeedtestSDKOptions().foregroundServiceOption)

        sdk.updateForegroundService(on.copy(enabled = false))
        assertEquals(started.component, app.nextStoppedService.component)
        assertEquals(false, sdk.getSpeedtestSDKOptions().foregroundServiceOption.enabled)
    }

    @Test
    fun aRunningServiceStopsWhenBackgroundLocationIsWithdrawn() {
        app.grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        sdk.updateForegroundService(on)
        val started = app.nextStartedService

        app.denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        sdk.updateForegroundService(on.copy(notificationBody = "Measuring coverage"))
        assertEquals(started.component, app.nextStoppedService.component)
    }

    @Test
    fun withoutBackgroundLocationTheOptionWaitsForIt() {
        sdk.updateForegroundService(on)
        assertNull(app.nextStartedService)
        assertEquals(on, sdk.getSpeedtestSDKOptions().foregroundServiceOption)

        app.grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        sdk.updateForegroundService()
        assertEquals(on.appActivityName,
            app.nextStartedService.getStringExtra("com.dranenor.speedtest.sdk.SDKForegroundService.APP_ACTIVITY_NAME"))
    }
}
