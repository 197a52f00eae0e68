package app.telemetry

import android.content.Context
import android.provider.Settings

/**
 * Reads the Android ID from the secure settings.
 */
class AndroidIdDataSourceImpl : AndroidIdDataSource {
    override fun androidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
