/*
 * Wraps a ConfigHandler so that each callback, called from any thread, is posted to the main
 * looper and forwarded there to the delegate with the same arguments. Posting returns at once,
 * before the delegate runs, and callbacks reach the delegate in the order they were posted.
 */
package com.dranenor.speedtest.sdk

import android.os.Handler
import android.os.Looper
import com.dranenor.speedtest.sdk.config.ConfigHandler
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.model.ServerSelection
import java.nio.ByteBuffer
import java.util.ArrayList

class MainThreadConfigHandler(val delegate: ConfigHandler) : Handler(Looper.getMainLooper()), ConfigHandler {
    override fun onServerSelectionStarted() {
        post { delegate.onServerSelectionStarted() }
    }

    override fun onConfigFetchFinished(config: ValidatedConfig?) {
        post {
            delegate.onConfigFetchFinished(config)
        }
    }

    override fun onSelectionFinished(result: ArrayList<ServerSelection>) {
        post {
            delegate.onSelectionFinished(result)
        }
    }

    override fun onConfigFetchStarted() {
        post { delegate.onConfigFetchStarted() }
    }

    override fun onSelectionFailed(result: ArrayList<ServerSelection>) {
        post {
            delegate.onSelectionFailed(result)
        }
    }

    /**
     * The buffer is passed on as is, so the delegate sees its position and contents as they are
     * when the posted block runs.
     */
    override fun onConfigFetchFailedBinary(error: ByteBuffer) {
        post {
            delegate.onConfigFetchFailedBinary(error)
        }
    }
}
