package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.SdkHarness
import com.dranenor.speedtest.sdk.SdkHarness.Companion.await
import com.dranenor.speedtest.sdk.other.dagger.DaggerSDKComponent
import com.dranenor.speedtest.sdk.other.dagger.SDKModule
import com.dranenor.speedtest.sdk.other.dagger.SDKModuleCommon
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ErrorType
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The capture task the engine asks for background scans: for each trigger, BgReportManager builds a
 * background report, which the task hands to the engine's callback as a signal-scan report with
 * the app's and SDK's data; a capture asked for while one is being built fails at once, leaving
 * that one its callback.
 */
@RunWith(RobolectricTestRunner::class)
class CaptureDeviceTaskTest {
    private val harness = SdkHarness()
    private val reports = LinkedBlockingQueue<String>()
    private val failures = LinkedBlockingQueue<DranenorError>()
    private val callback = object : NativeCaptureDeviceCallback() {
        override fun onCaptureComplete(report: ByteBuffer) {
            reports.add(StandardCharsets.UTF_8.decode(report).toString())
        }

        override fun onCaptureFailed(error: ByteBuffer) {
            failures.add(DranenorError.parse(error))
        }
    }

    @After
    fun tearDown() = harness.stop()

    private fun captureTask(): AndroidCaptureDeviceTask {
        harness.startWorkManager()
        val component = DaggerSDKComponent.builder()
            .sDKModule(SDKModule(harness.app))
            .sDKModuleCommon(SDKModuleCommon(harness.app))
            .build()
        // As in the SDK's init: the device info, made first, starts the monitors reports read.
        component.deviceInfo().get()
        return component.androidCaptureDeviceTask().get().apply { setApiKey("key-1") }
    }

    @Test
    fun eachTriggerEndsInASignalScanReport() {
        val task = captureTask()
        val triggers = mapOf(
            TriggerCause.PERIODIC to "timer",
            TriggerCause.NETWORK to "network",
            TriggerCause.CALL to "call",
            TriggerCause.DISTANCE to "location",
        )
        for ((cause, trigger) in triggers) {
            task.captureState(callback, cause, "coverage", true)
            var json: String? = null
            await("the $cause report") { json = reports.poll(); json != null }
            // The task lets go of a capture just after handing its report over.
            Thread.sleep(200)

            val report = JSONObject(json!!)
            val config = report.getJSONObject("config")
            assertEquals("signal-scan", config.getString("type"))
            assertEquals("coverage", config.getString("name"))
            assertEquals(trigger, config.getString("trigger"))
            val app = report.getJSONObject("app")
            assertEquals("key-1", app.getString("apiKey"))
            assertEquals(harness.app.packageName, app.getString("packageName"))
            assertEquals("4be055c2*", app.getJSONObject("sdk").getString("gitCommit"))
            assertEquals(0, report.getJSONArray("events").length())
            assertEquals(true, report.getJSONObject("start").has("telephonyManager"))
            assertEquals(true, report.getJSONObject("end").has("connectivity"))
        }
        assertEquals(0, failures.size)
    }

    @Test
    fun aCaptureAskedForDuringAnotherFailsAtOnce() {
        val task = captureTask()
        var firstDone = false
        val first = object : NativeCaptureDeviceCallback() {
            override fun onCaptureComplete(report: ByteBuffer) {
                firstDone = true
            }

            override fun onCaptureFailed(error: ByteBuffer) {}
        }
        task.captureState(first, TriggerCause.PERIODIC, "coverage", true)
        task.captureState(callback, TriggerCause.NETWORK, "coverage", true)

        val failure = failures.single()
        assertEquals(ErrorType.BACKGROUND_SCAN_FAILED, failure.type)
        assertEquals("Job already running", failure.message)
        // The report being built still goes to the capture that asked for it.
        await("the first capture") { firstDone }
        assertEquals(0, reports.size)
    }
}
