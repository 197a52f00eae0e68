/*
 * Produces a device identifier once and caches it for the instance's lifetime. readDeviceId
 * returns null without READ_PHONE_STATE; otherwise it takes the telephony device ID below Android
 * Q and falls back to the Android ID. getDeviceId applies the Android ID fallback again to a null
 * or empty result and caches the outcome.
 */
package app.telemetry

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

/**
 * Computes and caches the legacy device ID: the telephony device ID where it can still be read,
 * otherwise the Android ID.
 */
@Deprecated("This \"device id\" should not be used in any new code. We want to delete in ANDROID-3984")
open class LegacyDeviceIdSource(private val context: Context) {

    /**
     * Written only by getDeviceId; its initialized state tells whether the ID has already been
     * computed.
     */
    private lateinit var _deviceId: String

    private fun readDeviceId(): String? {
        val pm = context.packageManager
        val applicationInfo = context.applicationInfo

        val permissionGranted = (pm.checkPermission(Manifest.permission.READ_PHONE_STATE, applicationInfo.packageName) == PackageManager.PERMISSION_GRANTED)

        if (!permissionGranted) {
            return null
        }

        var deviceId: String? = null
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // On Q and later the telephony ID is never requested, so deviceId stays null and the
            // Android ID branch runs.
            deviceId = (
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) Optional.of(tm.deviceId)
                else Optional.empty<String>()
                ).orNull()

            // If there is no device id, get the Android id instead
            if (deviceId.isNullOrEmpty()) {
                deviceId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            }
            return deviceId
        } catch (ex: Exception) {
            Log.e("LegacyDeviceId...Source", "Error getting device id", ex.cause)
            // Returns whatever was read before the exception: the telephony ID or null.
            return deviceId
        }
    }

    open fun getDeviceId(): String {
        if (!::_deviceId.isInitialized) {

            var deviceId = readDeviceId()

            // Compute Android ID only when deviceId is "" or null
            try {
                // This fallback also covers readDeviceId returning null because the permission is
                // missing.
                if (deviceId.isNullOrEmpty()) {
                    deviceId = Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                }
            } catch (ex: Exception) {
                Log.e("LegacyDeviceId...Source", "Error getting device id", ex.cause)
            }
            // A null from every source is cached as an empty string, so later calls return it
            // without reading again.
            _deviceId = deviceId ?: ""
        }
        return _deviceId
    }

}
