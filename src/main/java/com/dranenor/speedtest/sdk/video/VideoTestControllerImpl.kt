/*
 * Connects the SDK's public video-test controller calls to a core test harness and turns the
 * harness's events back into handler callbacks. Start, cancel and backgrounding requests are
 * posted to the main thread, where a config is decoded from JSON or built from defaults and passed
 * to the harness with adapted stage filter and URL selector. Each harness event goes into one
 * subject that initialize splits into three subscriptions, so initialize must run before a test
 * starts.
 */
package com.dranenor.speedtest.sdk.video

import android.util.Log
import app.telemetry.AdaptivePlaylist
import app.telemetry.BaseEvent
import app.telemetry.CallbackObserver
import app.telemetry.DefaultUrls
import app.telemetry.DefaultVideoProfiles
import app.telemetry.EventListener
import app.telemetry.MainThreadHandler
import app.telemetry.StageConfig
import app.telemetry.StageUrl
import app.telemetry.VideoConfig
import app.telemetry.VideoFirstFrameEvent
import app.telemetry.VideoProfile
import app.telemetry.VideoProgressEvent
import app.telemetry.VideoResumeEvent
import app.telemetry.VideoSdk
import app.telemetry.VideoSdkSerializer
import app.telemetry.VideoStageChangeEvent
import app.telemetry.VideoStallEvent
import app.telemetry.VideoTestConfig
import app.telemetry.VideoTestEndEvent
import app.telemetry.VideoTestHarness
import app.telemetry.VideoTestOptions
import app.telemetry.VideoTestStartEvent
import com.dranenor.speedtest.sdk.internal.VideoTestController
import com.dranenor.speedtest.sdk.internal.VideoTestHandler
import com.dranenor.speedtest.videosdk.core.config.InvalidJsonException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.serialization.json.Json

class VideoTestControllerImpl(
    private val mainThreadHandler: MainThreadHandler,
    private val videoTestHarness: VideoTestHarness,
    private val videoTestComponentHolder: VideoTestComponentHolder
) : VideoTestController, EventListener {

    /**
     * Only read in the invalid-config path; the observers built in initialize keep the handler
     * passed there, so nulling this field does not detach them.
     */
    private var videoTestHandler: VideoTestHandler? = null
    /**
     * Events pushed while nothing is subscribed are dropped, since a PublishSubject does not
     * replay.
     */
    private val eventSubject: PublishSubject<BaseEvent> = PublishSubject.create()

    /**
     * combineLatest in initialize waits for every source, so no combined state reaches the handler
     * until this subject has emitted at least once.
     */
    internal val stageStateSubject: PublishSubject<VideoTestStageState> =
        PublishSubject.create<VideoTestStageState>()

    /**
     * clear disposes the subscriptions but leaves the container usable, so initialize can run
     * again after cleanup.
     */
    private var lifecycleDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * Builds the fallback config: one adaptive stage, then one fixed stage per default profile,
     * all naming the single default video. With three profiles and two base URLs this gives four
     * stages, a two-URL adaptive playlist, and three profiles with two URLs each.
     */
    private fun getDefaultVideoTestConfig(): VideoTestConfig {
        val baseUrls = DefaultUrls.urls.all()
        val stages = mutableListOf(
            StageConfig("adaptive", "speedtest-adaptive-stage", "Adaptive", DEFAULT_VIDEO_NAME, null, 70, 16000L, 30000L, 26000L)
        )
        stages.addAll(
            DefaultVideoProfiles.profiles().map { profile ->
                StageConfig(
                    "fixed",
                    "speedtest-fixed-${profile.name()}-stage",
                    "Fixed ${profile.name()}",
                    DEFAULT_VIDEO_NAME,
                    profile.rendition(),
                    10,
                    6000L,
                    15000L,
                    15000L
                )
            }
        )
        val adaptivePlaylist = AdaptivePlaylist(
            baseUrls.map { baseUrl ->
                StageUrl(baseUrl.label(), baseUrl.id(), "${baseUrl.url()}/playlist.m3u8")
            }
        )
        // Each fixed profile gets one playlist URL per base URL
        val fixedProfiles = DefaultVideoProfiles.profiles().map { profile ->
            VideoProfile.withUrls(
                profile,
                baseUrls.map { baseUrl ->
                    StageUrl(baseUrl.label(), baseUrl.id(), "${baseUrl.url()}/${profile.rendition()}.m3u8")
                }
            )
        }
        return VideoTestConfig(stages.toList(), listOf(VideoConfig(DEFAULT_VIDEO_NAME, "Default", adaptivePlaylist, fixedProfiles)))
    }

    /**
     * Any decoding failure is rethrown as InvalidJsonException, which requestVideoTestStart
     * catches to report an invalid config.
     */
    private fun decodeVideoConfig(jsonString: String): VideoTestConfig? {
        return try {
            VideoTestConfig.json().decodeFromString(VideoTestConfig.serializer(), jsonString)
        } catch (e: Exception) {
            throw InvalidJsonException(e)
        }
    }

    /**
     * A start event counts as progress 0, a progress event carries its own value, and any other
     * event gives null.
     */
    internal fun BaseEvent.progressOrNull(): Float? {
        return when (this) {
            is VideoTestStartEvent -> 0.0f
            is VideoProgressEvent -> progress
            else -> null
        }
    }

    /**
     * Returns null both for a null report and when encoding throws; the failure is only logged.
     */
    internal fun serializeVideoReport(report: VideoSdk?): String? {
        if (report != null) {
            try {
                return Json.encodeToString(VideoSdkSerializer, report)
            } catch (e: RuntimeException) {
                Log.w("VideoTestControllerImpl", "Failed to serialize video result: $e")
            }
        }
        return null
    }

    /**
     * A stage change builds a new state that keeps the previous URL; first-frame, stall and resume
     * events transform the previous state; anything else leaves it unchanged.
     */
    internal fun BaseEvent.stageState(previous: VideoTestStageState): VideoTestStageState {
        return when (this) {
            is VideoStageChangeEvent -> newStage.toSdkStageState(previous.url)
            is VideoFirstFrameEvent -> previous.showFirstFrame()
            is VideoStallEvent -> previous.stall()
            is VideoResumeEvent -> previous.resume()
            else -> previous
        }
    }

    /**
     * A null value becomes an Observable that never emits or completes, so a flatMap over it skips
     * nulls without ending the stream.
     */
    internal fun <T : Any> T?.toObservableOrNever(): Observable<T> {
        return this?.let { Observable.just(it) } ?: Observable.never()
    }

    override fun cleanup() {
        videoTestHandler = null
        lifecycleDisposables.clear()
    }

    /**
     * Each event reaches the dispatcher, the scan starting from an empty holder, and the progress
     * mapper, whose output is paired with the latest stage state.
     */
    override fun initialize(videoTestHandler: VideoTestHandler?) {
        this.videoTestHandler = videoTestHandler

        // Start processing events to update test state & progress
        lifecycleDisposables.addAll(
            eventSubject.subscribeWith(
                CallbackObserver(
                    VideoTestEventDispatcher(
                        videoTestHandler,
                        this
                    )
                )
            ),
            eventSubject.scan(VideoTestStageStateHolder(null), VideoTestStageReducer(this))
                .subscribe(),
            Observable.combineLatest(
                stageStateSubject,
                eventSubject.flatMap(VideoTestProgressMapper(this)),
                VideoTestStateCombiner
            ).subscribeWith(
                CallbackObserver(
                    VideoTestStateListener(
                        videoTestHandler
                    )
                )
            )
        )
    }

    override fun applicationWillBeBackgrounded() {
        mainThreadHandler.post {
            videoTestHarness.getDispatcher().finish()
        }
    }

    override fun requestVideoTestStart(config: String?, limitAdaptiveVideoResolutionToViewSize: Boolean) {
        mainThreadHandler.post {
            val videoConfig = try {
                // A null config uses the defaults; a string that fails to decode jumps to the
                // catch below.
                config?.let { decodeVideoConfig(it) } ?: getDefaultVideoTestConfig()
            } catch (e: InvalidJsonException) {
                // The handler gets a start callback before the failure, with an empty result in
                // the configuring state, and the harness is never started.
                videoTestHandler?.onVideoTestStart()
                videoTestHandler?.onVideoTestFailed(
                    VideoTestError("Invalid config", VideoTestErrorType.invalidConfig),
                    VideoSuiteResult(ArrayList(), VideoTestEndState.configuring, "", ArrayList()),
                    null
                )
                return@post
            }

            // The view is attached only when the holder, source and view are all present;
            // otherwise the test starts without one.
            videoTestComponentHolder.videoTestViewSource?.videoTestView?.videoTestView?.also {
                videoTestHarness.attachView(it)
            }
            // Routes harness events to onVideoUpdate; the listener is removed when the end event
            // arrives.
            videoTestHarness.addListener(this)
            videoTestHarness.startTest(
                VideoTestOptions(
                    videoConfig,
                    // These are wrapped in their respective adapter classes. This class translates
                    // between the public interface-facing internal models and the core implementation
                    // of their behavior.
                    adapt(videoTestComponentHolder.videoTestStageFilter),
                    adapt(videoTestComponentHolder.videoTestStageUrlSelector),
                    limitAdaptiveVideoResolutionToViewSize
                )
            )
        }
    }

    /**
     * Resets the harness without removing the listener, which only an end event does.
     */
    override fun requestVideoTestCancel() {
        mainThreadHandler.post {
            videoTestHarness.reset()
        }
    }

    override fun onVideoUpdate(event: BaseEvent) {
        eventSubject.onNext(event)
        println(event.toString())

        // A VideoTestEndEvent marks the end of the test, so the harness is stopped and this
        // listener is removed, which keeps later runs from receiving duplicate events.
        if (event is VideoTestEndEvent) { // End-of-test
            mainThreadHandler.post {
                videoTestHarness.stop()
                videoTestHarness.removeListener(this)
            }
        }
    }

    private companion object {
        /**
         * The name of the one video in the default config.
         */
        const val DEFAULT_VIDEO_NAME = "default"
    }
}
