package com.dranenor.speedtest.sdk

import android.app.Activity
import com.dranenor.speedtest.sdk.SdkHarness.Companion.await
import com.dranenor.speedtest.sdk.config.Config
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.handler.MainThreadTestHandler
import com.dranenor.speedtest.sdk.handler.TaskManagerController
import com.dranenor.speedtest.sdk.handler.TestHandler
import com.dranenor.speedtest.sdk.handler.TestHandlerBase
import com.dranenor.speedtest.sdk.model.ThroughputStage
import com.dranenor.speedtest.sdk.model.TransferResult
import com.dranenor.speedtest.sdk.video.VideoSuiteResult
import com.dranenor.speedtest.sdk.video.VideoTestEndState
import com.dranenor.speedtest.sdk.video.VideoTestError
import com.dranenor.speedtest.sdk.video.VideoTestErrorType
import com.dranenor.speedtest.sdk.video.VideoTestStageType
import com.dranenor.speedtest.sdk.video.VideoTestState
import com.dranenor.speedtest.sdk.video.VideoTestView
import com.dranenor.speedtest.sdk.video.VideoTestViewSource
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.SpeedTestServer

/**
 * A speed test through the SDK's task managers, against the engine and server stand-ins: the video
 * stage of a config that has one, and a cancel.
 */
@RunWith(RobolectricTestRunner::class)
class TaskManagerTest {
    private val harness = SdkHarness()

    @After
    fun tearDown() = harness.stop()

    @Test
    fun theVideoStagePlaysAfterTheOtherStagesAndEndsAtTheHandler() {
        val sdk = harness.initSdk("key")
        sdk.setVideoTestViewSource(viewSource())

        val test = run(sdk, SpeedTestServer.VIDEO_CONFIG)

        assertEquals(listOf("LATENCY", "DOWNLOAD", "UPLOAD", "video started", "video complete", "finished"),
            test.events.filter { it != "download progress" })
        // The stages of the server's config started, playing its media file, and the first frame came.
        assertEquals(VideoTestStageType.adaptive, test.updates.first().stage.stage.type)
        assertEquals("stand-in", test.updates.first().stage.url.name)
        assertTrue(test.updates.any { it.stage.firstFrameShown })
        assertEquals(VideoTestEndState.complete, test.video!!.endState)
        assertNotNull(test.video!!.stageResults[0].timeToFirstFrameMs)
        assertNotNull(test.result!!.resultObj.video)
    }

    @Test
    fun noViewOrAnUnreachableMediaUrlFailsTheVideoStage() {
        val sdk = harness.initSdk("key")
        val noView = run(sdk, SpeedTestServer.VIDEO_CONFIG)
        assertEquals(VideoTestErrorType.videoPlayerCreationFailed, noView.error!!.type)
        assertEquals(listOf("video started", "video failed", "finished"), noView.events.takeLast(3))

        sdk.setVideoTestViewSource(viewSource())
        // The server goes away as the video test begins: its media URL is then a closed port.
        val unreachable = object : Recorder() {
            override fun onVideoTestStarted() {
                super.onVideoTestStarted()
                harness.stopServer()
            }
        }
        run(sdk, SpeedTestServer.VIDEO_CONFIG, unreachable, unreachable)
        assertEquals(listOf("video started", "video failed", "finished"), unreachable.events.takeLast(3))
    }

    @Test
    fun aCancelledTestStopsItsTransferAndReportsNothingAfterOnTestCanceled() {
        val sdk = harness.initSdk("key")
        val cancelled = AtomicBoolean()
        lateinit var manager: TaskManager
        val test = object : Recorder() {
            override fun onDownloadProgressUpdated(result: TransferResult, progress: Float) {
                super.onDownloadProgressUpdated(result, progress)
                if (cancelled.compareAndSet(false, true)) {
                    manager.cancel()
                    // A slow link: the next bytes come only after the engine has seen the cancel.
                    Thread.sleep(300)
                }
            }
        }
        manager = sdk.newTaskManagerWithAutoAdvance(test, validate("ciTest")).taskManager!!
        manager.start()
        await("the cancel") { "canceled" in test.events }
        // Time for what a call left running would still report.
        Thread.sleep(500)

        assertEquals(listOf("LATENCY", "DOWNLOAD", "canceled"), test.events.filter { it != "download progress" })
        assertEquals("canceled", test.events.last())
    }

    private fun viewSource(): VideoTestViewSource {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = VideoTestView(activity)
        activity.setContentView(view)
        return object : VideoTestViewSource {
            override val videoTestView: VideoTestView = view
        }
    }

    private fun validate(name: String): ValidatedConfig {
        var validated: ValidatedConfig? = null
        ValidatedConfig.validate(Config.newConfig(name), MainThreadConfigHandler(object : ConfigHandlerBase() {
            override fun onConfigFetchFinished(config: ValidatedConfig?) {
                validated = config
            }
        }))
        await("the config $name") { validated != null }
        return validated!!
    }

    /** A test with auto-advance, its events on the main thread as the app has them unless told. */
    private fun run(sdk: SpeedtestSDK, name: String, test: Recorder = Recorder(),
            handler: TestHandler = MainThreadTestHandler(test)): Recorder {
        sdk.newTaskManagerWithAutoAdvance(handler, validate(name)).taskManager!!.start()
        await("the test") { "finished" in test.events }
        return test
    }

    private open class Recorder : TestHandlerBase() {
        val events: MutableList<String> = Collections.synchronizedList(ArrayList())
        val updates: MutableList<VideoTestState> = Collections.synchronizedList(ArrayList())
        var video: VideoSuiteResult? = null
        var error: VideoTestError? = null
        var result: SpeedtestResult? = null

        override fun onThroughputStageStarted(controller: TaskManagerController?, stage: ThroughputStage) {
            events.add(stage.name)
        }

        override fun onDownloadProgressUpdated(result: TransferResult, progress: Float) {
            events.add("download progress")
        }

        override fun onVideoTestStarted() {
            events.add("video started")
        }

        override fun onVideoTestUpdate(state: VideoTestState) {
            updates.add(state)
        }

        override fun onVideoTestComplete(result: VideoSuiteResult?) {
            video = result
            events.add("video complete")
        }

        override fun onVideoTestFailed(e: VideoTestError, result: VideoSuiteResult?) {
            error = e
            events.add("video failed")
        }

        override fun onTestFinished(speedtestResult: SpeedtestResult) {
            result = speedtestResult
            events.add("finished")
        }

        override fun onTestCanceled() {
            events.add("canceled")
        }
    }
}
