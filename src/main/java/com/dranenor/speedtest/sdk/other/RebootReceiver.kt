/*
 * After device boot, re-initialises the SDK from its cached API key, with SdkInitResultHandler
 * receiving the result, and attaches a simple log handler. Any other action, or a null intent or
 * context, is ignored.
 */
package com.dranenor.speedtest.sdk.other

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dranenor.speedtest.sdk.SimpleLogHandler
import com.dranenor.speedtest.sdk.SpeedtestSDK

internal class RebootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED){
            return
        }

        context?.let {
            SpeedtestSDK.initWithCachedApiKey(it.applicationContext as Application, SdkInitResultHandler)
                .setLogHandler(SimpleLogHandler())
        }
    }
}
