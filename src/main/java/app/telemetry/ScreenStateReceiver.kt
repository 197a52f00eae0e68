package app.telemetry

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Follows the device's lock state through the screen and unlock broadcasts, and tells when it last
 * changed.
 */
class ScreenStateReceiver(private val keyguardManager: KeyguardManager) : BroadcastReceiver(), ScreenMarker {
    @Volatile
    private var locked: Boolean = keyguardManager.isKeyguardLocked

    @Volatile
    private var statusTimestamp: Long = System.currentTimeMillis()

    /**
     * Starts receiving the screen off, screen on and unlock broadcasts.
     */
    fun register(context: Context) {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val nowLocked = when (intent?.action) {
            Intent.ACTION_SCREEN_OFF -> true
            Intent.ACTION_USER_PRESENT -> false
            // Turning the screen on does not unlock it; the keyguard tells whether it still holds.
            Intent.ACTION_SCREEN_ON -> keyguardManager.isKeyguardLocked
            else -> return
        }
        if (nowLocked != locked) {
            locked = nowLocked
            statusTimestamp = System.currentTimeMillis()
        }
    }

    override fun isLocked(): Boolean = locked

    override fun getStatusTimestamp(): Long = statusTimestamp
}
