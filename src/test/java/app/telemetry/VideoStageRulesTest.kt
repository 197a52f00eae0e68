package app.telemetry

import android.os.Looper
import com.dranenor.speedtest.videosdk.core.FirstFrameStageUpdate
import com.dranenor.speedtest.videosdk.core.ResumeStageUpdate
import com.dranenor.speedtest.videosdk.core.StallStageUpdate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What a stage makes of its player's events (play time per rendition, stalls, advance criteria,
 * timeouts), and the report the result builder and its serializers make of it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoStageRulesTest {
    private val renditions = listOf(
        Rendition("240p", "240p", 400_000, 30f, Resolution(426, 240)),
        Rendition("360p", "360p", 800_000, 30f, Resolution(640, 360)),
        Rendition("720p", "720p", 2_800_000, 30f, Resolution(1280, 720))
    )
    private val url = StageUrl("local", "Local", "http://127.0.0.1:9/playlist.m3u8")
    private val video = VideoConfig("v", "V", AdaptivePlaylist(listOf(url)), renditions)
    private val posted = ArrayList<BaseVideoEvent>()

    @Test
    fun adaptiveStageMeasuresPlayTimeStallsAndAdvance() {
        val stage = startedStage(AdaptiveStage.INSTANCE, advancePercentage = 70)
        advance(500)
        stage.handleEvent(PlayerFirstFrame(360, 640))
        stage.handleEvent(PlayerRenditionChange(400_000))
        advance(1000)
        stage.handleEvent(PlayerRenditionChange(800_000))
        advance(3000)
        stage.handleEvent(PlayerStallEvent.INSTANCE)
        advance(1000)
        stage.handleEvent(PlayerResumeEvent.INSTANCE)
        advance(1000)
        stage.handleEvent(StageFinishEvent)

        val result = (posted.last() as StageCompleteEvent).result
        // The 640x360 player fits the 360p rendition: 4000 of 5000 ms played at or above it.
        assertEquals(800_000, result.maxExpectedBitrate)
        assertEquals(80, result.renditionPercentage)
        assertTrue(result.advanceCriteriaMet)
        assertEquals(1000L, result.stallMs)
        assertEquals(6000L, result.elapsedMs)
        assertEquals(1000f / 6000 * 100, result.stallPercentage!!, 0.001f)
        assertEquals(0.2f, result.stallRatio!!, 0.0001f)
        assertEquals(720_000, result.meanIndicatedBitrate)
        assertEquals(listOf(FirstFrameStageUpdate::class, StallStageUpdate::class, ResumeStageUpdate::class),
            posted.filterIsInstance<VideoStageUpdateEvent>().map { it::class })

        val suite = SuiteResult(TestStage.COMPLETE, listOf(result), "Local", emptyList())
        val json = Json.encodeToString(VideoSdkSerializer, VideoResultBuilder(VideoTestConfig(emptyList(), listOf(video))).buildSummaryResult(suite))
        val report = Json.parseToJsonElement(json).jsonObject
        val segment = report["stages"]!!.jsonArray[0].jsonObject
        assertEquals("adaptive", segment["type"]!!.jsonPrimitive.content)
        assertEquals(500, segment["timeToFirstFrameMs"]!!.jsonPrimitive.int)
        assertEquals(1000, segment["stallMs"]!!.jsonPrimitive.int)
        assertEquals(0.2f, segment["stallRatio"]!!.jsonPrimitive.float, 0.0001f)
        assertTrue(segment["advanceCriteriaMet"]!!.jsonPrimitive.boolean)
        assertEquals(720_000, segment["meanBitrate"]!!.jsonPrimitive.int)
        assertEquals(2, segment["renditionShifts"]!!.jsonPrimitive.int)
        assertEquals("240p", segment["startRendition"]!!.jsonPrimitive.content)
        assertEquals("360p", segment["majorityRendition"]!!.jsonPrimitive.content)
        assertEquals("127.0.0.1", segment["url"]!!.jsonObject["host"]!!.jsonPrimitive.content)
        assertEquals(listOf("firstFrame", "renditionShift", "renditionShift", "stalling", "resume", "complete"),
            segment["events"]!!.jsonArray.map { it.jsonObject["type"]!!.jsonPrimitive.content })
        // Values left null are not written.
        assertFalse(segment.containsKey("rendition"))
        assertFalse(segment.containsKey("error"))
        assertEquals("good", report["userResult"]!!.jsonObject["quality"]!!.jsonPrimitive.content)
        assertEquals(640, report["resolution"]!!.jsonObject["widthPx"]!!.jsonPrimitive.int)
        // Reading the report and writing it again gives the same text.
        assertEquals(json, Json.encodeToString(VideoSdkSerializer, Json.decodeFromString(VideoSdkSerializer, json)))
    }

    @Test
    fun startTimeoutFailsAnAdaptiveStageButEndsAFixedOneWithItsError() {
        startedStage(AdaptiveStage.INSTANCE, advancePercentage = 70)
        advance(2001)
        val error = posted.last() as StageErrorEvent
        assertTrue(error.error is StartTimeoutError)
        assertEquals(PlaybackState.LOADING, error.result!!.timeoutState)

        posted.clear()
        startedStage(FixedStage(renditions[1]), advancePercentage = 10)
        advance(2001)
        val result = (posted.last() as StageCompleteEvent).result
        assertFalse(result.advanceCriteriaMet)
        val suite = SuiteResult(TestStage.COMPLETE, listOf(result), "", emptyList())
        val report = Json.parseToJsonElement(Json.encodeToString(VideoSdkSerializer,
            VideoResultBuilder(VideoTestConfig(emptyList(), listOf(video))).buildSummaryResult(suite))).jsonObject
        val segment = report["stages"]!!.jsonArray[0].jsonObject
        assertEquals("fixed", segment["type"]!!.jsonPrimitive.content)
        assertEquals("360p", segment["rendition"]!!.jsonPrimitive.content)
        assertEquals("startTimeout", segment["error"]!!.jsonObject["type"]!!.jsonPrimitive.content)
        assertEquals("bad", report["userResult"]!!.jsonObject["quality"]!!.jsonPrimitive.content)
    }

    @Test
    fun configReadingNeedsEveryRequiredField() {
        val stage = """{"type":"fixed","name":"s","displayName":"S","videoName":"v","advancePercentage":1,
            "durationMs":2,"startTimeoutMs":3,"timeoutMs":4}"""
        val read = VideoTestConfig.json().decodeFromString(StageConfigSerializer, stage)
        assertNull(read.renditionName)
        assertEquals(4L, read.timeoutMs)
        // A null renditionName keeps its default and is not written back.
        assertFalse(Json.encodeToString(StageConfigSerializer, read).contains("renditionName"))
        try {
            VideoTestConfig.json().decodeFromString(StageConfigSerializer, stage.replace("\"videoName\":\"v\",", ""))
            fail("videoName is required")
        } catch (e: MissingFieldException) {
            assertEquals(listOf("videoName"), e.missingFields)
        }
    }

    private fun startedStage(type: StageType, advancePercentage: Int): VideoStage {
        val params = VideoStageParams("s", "S", advancePercentage, 60_000, 2000, 120_000, listOf(url), video, type)
        val stage = VideoStage(
            Players(), params, VideoStageOptions(FirstUrlSelector(), false),
            object : VideoStageListener {
                override fun post(event: BaseVideoEvent) {
                    posted.add(event)
                }
            },
            VideoUrlDnsResolver(), VideoUrlHeaderFetcher(OkHttpClient()), MainScope()
        )
        stage.start()
        // The host lookup and header request run on IO threads, then the load on the main thread.
        repeat(200) {
            if (posted.any { it is StageStartEvent }) return stage
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        fail("the stage did not start")
        return stage
    }

    private fun advance(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
    }

    /**
     * A resource manager whose players have no view: they report what the stage tells them.
     */
    private inner class Players : VideoPlayerResourceManager {
        override fun loadPlaylist(url: String, renditions: List<Rendition>, limitToViewSize: Boolean,
                                  callback: (BaseStageResult) -> Unit) {
            callback(Success(VideoPlayerImpl(url, renditions, TickScheduler(MainThreadHandlerImpl()), MetricsSink())))
        }

        override fun releasePlayer() {}
    }
}
