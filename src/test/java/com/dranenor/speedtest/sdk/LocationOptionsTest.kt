package com.dranenor.speedtest.sdk

import android.Manifest
import android.content.Context
import android.location.LocationManager
import com.dranenor.speedtest.sdk.SdkHarness.Companion.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The location options the SDK is given: active location has the SDK ask the gps provider at the
 * given rate instead of listening passively, and the permission override DENIED stops its location
 * updates as if permission were withdrawn, until SYSTEM hands the decision back; both are kept in
 * the SDK's options.
 */
@RunWith(RobolectricTestRunner::class)
class LocationOptionsTest {
    private val harness = SdkHarness()

    @After
    fun tearDown() = harness.stop()

    @Test
    fun activeLocationAndThePermissionOverrideSteerTheLocationUpdates() {
        shadowOf(harness.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(harness.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        harness.startWorkManager()
        val analytics = FirebaseOption(analyticsEnabled = true)
        val sdk = harness.initSdk("key-4", SpeedtestOptions(firebaseOption = analytics))
        fun interval(provider: String) = locations.getLocationRequests(provider).singleOrNull()?.minUpdateIntervalMillis
        await("passive updates") { interval(LocationManager.PASSIVE_PROVIDER) == 1000L }

        sdk.updateActiveLocationOption(LocationUpdateOption(enableActiveLocation = true, updateRateSeconds = 5))
        await("gps updates") { interval(LocationManager.GPS_PROVIDER) == 5000L }
        assertEquals(null, interval(LocationManager.PASSIVE_PROVIDER))
        assertEquals(5L, sdk.getSpeedtestSDKOptions().locationUpdateOption.updateRateSeconds)

        sdk.updateLocationPermissionOverride(LocationPermissionOverride.DENIED)
        await("no updates") { interval(LocationManager.GPS_PROVIDER) == null }
        assertEquals(LocationPermissionOverride.DENIED, sdk.getSpeedtestSDKOptions().locationPermissionOverride)
        // The override also reaches the SDK's permission stream, on the main thread.
        ShadowLooper.idleMainLooper()
        assertEquals(null, interval(LocationManager.GPS_PROVIDER))

        sdk.updateLocationPermissionOverride(LocationPermissionOverride.SYSTEM)
        await("gps updates again") { interval(LocationManager.GPS_PROVIDER) == 5000L }
        // Changing the location options keeps the analytics option the SDK was started with.
        assertEquals(analytics, sdk.getSpeedtestSDKOptions().firebaseOption)
    }
}
