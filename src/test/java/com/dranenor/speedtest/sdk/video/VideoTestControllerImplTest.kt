package com.dranenor.speedtest.sdk.video

import android.app.Activity
import android.os.Looper
import app.telemetry.MainThreadHandlerImpl
import app.telemetry.VideoTestHarnessImpl
import com.dranenor.speedtest.sdk.internal.VideoTestHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The video test as the native engine starts it: VideoTestControllerImpl plays the config's
 * stages with ExoPlayer in a VideoTestView, from a media file served on 127.0.0.1, and reports to
 * its VideoTestHandler.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTestControllerImplTest {
    private lateinit var server: HttpServer
    private val requests = ArrayList<String>()
    private val handler = RecordingHandler()
    private val holder = VideoTestComponentHolderImpl()
    private val controller = VideoTestControllerImpl(MainThreadHandlerImpl(), VideoTestHarnessImpl(), holder)

    @Before
    fun serveMedia() {
        val wav = wavFile(seconds = 120)
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/media/audio.wav") { exchange ->
            synchronized(requests) { requests.add(exchange.requestMethod) }
            exchange.responseHeaders.add("Content-Type", "audio/wav")
            if (exchange.requestMethod == "HEAD") {
                exchange.sendResponseHeaders(200, -1)
            } else {
                exchange.sendResponseHeaders(200, wav.size.toLong())
                exchange.responseBody.use { it.write(wav) }
            }
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun videoTestRunsAgainstLocalServerAndEndsAtTheHandler() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = VideoTestView(activity)
        activity.setContentView(view)
        holder.setVideoTestViewSource(object : VideoTestViewSource {
            override val videoTestView: VideoTestView = view
        })

        controller.initialize(handler)
        controller.requestVideoTestStart(config("http://127.0.0.1:${server.address.port}/media/audio.wav"), false)
        runUntil(60_000) { handler.ended != null }

        assertEquals(1, handler.starts)
        assertTrue("GET of the media file", synchronized(requests) { requests.contains("GET") })
        // The stage started from the configured URL, and progress came in.
        val stage = handler.updates.first().stage
        assertEquals(VideoTestStageType.adaptive, stage.stage.type)
        assertEquals("local", stage.url.name)
        assertEquals("complete", handler.ended)
        val result = handler.result!!
        assertEquals(VideoTestEndState.complete, result.endState)
        assertNotNull(result.stageResults[0].timeToFirstFrameMs)
        assertTrue(handler.updates.any { it.stage.firstFrameShown })
        assertTrue(handler.updates.any { it.progress > 0f })
        // The first stage played no rendition at or above the one the view fits, so by the
        // default stage filter the second stage did not run.
        assertEquals(2, result.stages.size)
        assertEquals(listOf("local"), result.stageResults.map { it.url.name })
        assertFalse(result.stageResults[0].advanceCriteriaMet)
        val report = Json.parseToJsonElement(handler.report!!).jsonObject
        val segment = report["stages"]!!.jsonArray.single().jsonObject
        assertEquals("adaptive", segment["type"]!!.jsonPrimitive.content)
        assertEquals("127.0.0.1", segment["hostAddress"]!!.jsonPrimitive.content)
        assertEquals(view.width, report["resolution"]!!.jsonObject["widthPx"]!!.jsonPrimitive.int)
    }

    @Test
    fun badConfigsFailAsInvalidConfig() {
        controller.initialize(handler)
        controller.requestVideoTestStart("{not json", false)
        runUntil(5_000) { handler.ended != null }
        assertEquals(VideoTestErrorType.invalidConfig, handler.error!!.type)
        assertEquals(VideoTestEndState.configuring, handler.result!!.endState)

        // A fixed stage naming a rendition the video lacks
        val missingRendition = config("http://127.0.0.1/a.wav")
            .replace("\"renditionName\":\"360p\"", "\"renditionName\":\"1080p\"")
        val second = RecordingHandler()
        controller.cleanup()
        controller.initialize(second)
        controller.requestVideoTestStart(missingRendition, false)
        runUntil(5_000) { second.ended != null }
        assertEquals(1, second.starts)
        assertEquals(VideoTestErrorType.invalidConfig, second.error!!.type)
        assertEquals("Invalid configuration: Missing rendition for stage fixed-stage", second.error!!.message)
        assertEquals(VideoTestEndState.configuring, second.result!!.endState)
        assertTrue(Json.parseToJsonElement(second.report!!).jsonObject["error"] != null)
    }

    @Test
    fun withoutViewThePlayerCannotBeCreated() {
        controller.initialize(handler)
        controller.requestVideoTestStart(config("http://127.0.0.1:${server.address.port}/media/audio.wav"), false)
        runUntil(10_000) { handler.ended != null }
        assertEquals("failed", handler.ended)
        assertEquals(VideoTestErrorType.videoPlayerCreationFailed, handler.error!!.type)
    }

    /**
     * Runs the main looper in 100 ms steps of the device clock, giving ExoPlayer's own threads
     * real time between the steps, until done() or the device-clock limit. A step is longer than
     * the player's 60 ms progress tick, which so comes before a warmed-up player (one that ran
     * before in this JVM) has played the whole file.
     */
    private fun runUntil(limitMs: Long, done: () -> Boolean) {
        var elapsed = 0L
        while (!done() && elapsed < limitMs) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            elapsed += 100
        }
        assertTrue("the video test ended within $limitMs ms", done())
    }

    private fun config(url: String) = """
        {"stages":[{"type":"adaptive","name":"local-stage","displayName":"Local","videoName":"v",
          "advancePercentage":50,"durationMs":1500,"startTimeoutMs":20000,"timeoutMs":6000},
         {"type":"fixed","name":"fixed-stage","displayName":"Fixed 360p","videoName":"v","renditionName":"360p",
          "advancePercentage":10,"durationMs":1500,"startTimeoutMs":20000,"timeoutMs":6000}],
         "videos":[{"name":"v","displayName":"V",
          "adaptivePlaylist":{"urls":[{"name":"local","displayName":"Local","url":"$url"}]},
          "renditions":[{"name":"360p","displayName":"360p","bitrate":800000,"frameRate":30.0,
            "resolution":{"widthPx":640,"heightPx":360},
            "urls":[{"name":"local","displayName":"Local","url":"$url"}]}]}]}
    """.trimIndent()

    /** A mono 16-bit 8 kHz WAV file of silence. */
    private fun wavFile(seconds: Int): ByteArray {
        val rate = 8000
        val data = rate * 2 * seconds
        return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate)
            putInt(rate * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data)
        }.array()
    }

    private class RecordingHandler : VideoTestHandler() {
        var starts = 0
        val updates = ArrayList<VideoTestState>()
        var ended: String? = null
        var result: VideoSuiteResult? = null
        var report: String? = null
        var error: VideoTestError? = null

        override fun onVideoTestStart() {
            starts++
        }

        override fun onVideoTestUpdate(state: VideoTestState) {
            updates.add(state)
        }

        override fun onVideoTestFailed(error: VideoTestError, result: VideoSuiteResult?, report: String?) {
            end("failed", result, report)
            this.error = error
        }

        override fun onVideoTestCancelled(result: VideoSuiteResult?, report: String?) {
            end("cancelled", result, report)
        }

        override fun onVideoTestComplete(result: VideoSuiteResult?, report: String?) {
            end("complete", result, report)
        }

        private fun end(how: String, result: VideoSuiteResult?, report: String?) {
            ended = how
            this.result = result
            this.report = report
        }
    }
}
