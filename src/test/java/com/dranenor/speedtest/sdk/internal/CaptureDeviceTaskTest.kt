package com.dranenor.speedtest.sdk.internal

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dranenor.speedtest.sdk.other.dagger.DaggerSDKComponent
import com.dranenor.speedtest.sdk.other.dagger.SDKModule
import com.dranenor.speedtest.sdk.other.dagger.SDKModuleCommon
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CaptureDeviceTaskTest {

    @Test
    fun eachTriggerEndsInASignalScanReport() {
        val application: Application = RuntimeEnvironment.getApplication()
        org.robolectric.shadows.ShadowLog.stream = System.out
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        WorkManager.initialize(application, Configuration.Builder().build())
        val component = DaggerSDKComponent.builder()
            .sDKModule(SDKModule(application))
            .sDKModuleCommon(SDKModuleCommon(application))
            .build()
        val task = component.androidCaptureDeviceTask().get()
        task.setApiKey("key-1")
        component.bgReportManager().get().addReportBuildingListener { b -> println("BUILDING " + b) }
        val outcomes = LinkedBlockingQueue<String>()
        val callback = object : NativeCaptureDeviceCallback() {
            override fun onCaptureComplete(report: ByteBuffer) {
                outcomes.add("ok " + StandardCharsets.UTF_8.decode(report))
            }

            override fun onCaptureFailed(error: ByteBuffer) {
                outcomes.add("failed " + StandardCharsets.UTF_8.decode(error))
            }
        }
        for (cause in TriggerCause.values()) {
            task.captureState(callback, cause, "coverage", true)
            var outcome: String? = null
            for (i in 0 until 200) {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
                outcome = outcomes.poll(50, TimeUnit.MILLISECONDS)
                if (outcome != null) break
            }
            println(outcome)
            if (outcome == null) Thread.getAllStackTraces().forEach { (t, st) -> println("THREAD " + t.name); st.take(25).forEach { println("   " + it) } }
            val report = JSONObject(outcome!!.removePrefix("ok "))
            assertEquals("signal-scan", report.getJSONObject("config").getString("type"))
        }
    }
}
