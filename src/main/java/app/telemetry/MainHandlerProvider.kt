/*
 * Supplies a new Handler bound to the main thread's Looper on each call.
 */
package app.telemetry

import android.os.Handler
import android.os.Looper

internal data object MainHandlerProvider : () -> Handler { override fun invoke() = Handler(Looper.getMainLooper()) }
