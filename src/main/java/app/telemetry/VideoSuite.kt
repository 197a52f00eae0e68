package app.telemetry

import com.dranenor.speedtest.videosdk.core.TestStartSuiteEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient

/**
 * Runs the stages of a video test config one after another on the main thread, and reports to
 * its event processor: the start, each stage change, progress and player update, and then the
 * end (SuiteComplete or SuiteError). A stage runs only when the stage filter lets it, given the
 * result of the stage run before it.
 */
class VideoSuite(
    private val videoPlayerResourceManager: VideoPlayerResourceManager,
    private val videoStageBuilder: EmptyMarker,
    private val listener: EventProcessor,
    private val options: VideoSuiteOptions,
    private val stageScopeFactory: () -> CoroutineScope
) : VideoStageListener {

    private val httpClient = OkHttpClient()
    private var state = TestStage.CONFIGURING
    private val stageParams = ArrayList<VideoStageParams>()
    private val results = ArrayList<VideoStageResult>()
    private var nextStageIndex = 0
    private var currentStage: VideoStage? = null
    private var currentStageIndex = 0
    private var advancedStageName = ""
    private var finished = false

    /**
     * Reports the start, checks the config and runs the first stage the filter lets through. A
     * config error ends the suite while it is still configuring.
     */
    fun start() {
        dispatch(TestStartSuiteEvent.INSTANCE)
        val configError = buildStageParams()
        if (configError != null) {
            end(SuiteError(configError, result()))
            return
        }
        state = TestStage.STAGES
        runNextStage()
    }

    /**
     * Cancels the running stage and returns what the suite has produced; the suite reports
     * nothing more. cancelled marks the stage's cancel in its events.
     */
    fun stop(cancelled: Boolean): SuiteResult {
        finished = true
        val stage = currentStage
        currentStage = null
        if (stage != null) {
            results.add(stage.cancel(ElapsedClock.now(), cancelled))
        }
        return result()
    }

    override fun post(event: BaseVideoEvent) {
        val stage = currentStage
        if (finished || stage == null) return
        stage.videoStageResult.videoEvents.add(ElapsedClock.now() to event)

        when (event) {
            is StageStartEvent -> dispatch(StageChangeSuiteEvent(event.stageType, event.url))
            is StageProgressEvent -> dispatch(VideoSuiteEvent(VideoProgressEvent(suiteProgress(event.progress))))
            is VideoStageUpdateEvent -> dispatch(event.update)
            is StageCompleteEvent -> {
                currentStage = null
                results.add(event.result)
                if (event.result.advanceCriteriaMet) {
                    advancedStageName = stageParams[currentStageIndex].displayName
                }
                runNextStage()
            }
            is StageErrorEvent -> {
                currentStage = null
                event.result?.let { results.add(it) }
                end(SuiteError(event.error, result()))
            }
            else -> {}
        }
    }

    /**
     * Runs the next stage the filter lets through; with none left the suite is complete, or, when
     * no stage ran at all, fails with StageMissingError.
     */
    private fun runNextStage() {
        while (nextStageIndex < stageParams.size) {
            val index = nextStageIndex++
            val params = stageParams[index]
            if (options.videoTestStageFilter.shouldRunStage(params, results.lastOrNull())) {
                val stage = VideoStage(
                    videoPlayerResourceManager,
                    params,
                    VideoStageOptions(
                        options.videoTestStageUrlSelector,
                        options.limitAdaptiveVideoResolutionToViewSize
                    ),
                    this,
                    VideoUrlDnsResolver(),
                    VideoUrlHeaderFetcher(httpClient),
                    stageScopeFactory()
                )
                currentStage = stage
                currentStageIndex = index
                stage.start()
                return
            }
        }
        state = TestStage.COMPLETE
        end(if (results.isEmpty()) SuiteError(StageMissingError, result()) else SuiteComplete(result()))
    }

    /**
     * Overall progress from 0 to 1: the stages before the current one, plus the current stage's
     * played share of its duration.
     */
    private fun suiteProgress(positionMs: Float): Float {
        val duration = stageParams[currentStageIndex].durationMs
        val stageShare = if (duration > 0) (positionMs / duration).coerceIn(0f, 1f) else 0f
        return (currentStageIndex + stageShare) / stageParams.size
    }

    /**
     * Checks the config and fills stageParams, one entry per configured stage; returns the first
     * error found, or null.
     */
    private fun buildStageParams(): ConfigurationException? {
        val config = options.config
        if (config.stages.isEmpty()) return NoStagesConfig
        if (config.videos.isEmpty()) return NoVideosConfig
        for (stage in config.stages) {
            val video = config.videos.firstOrNull { it.name == stage.videoName }
                ?: return MissingVideo(stage.name)
            when {
                stage.advancePercentage !in 0..100 -> return ParameterOutOfSpec(stage.name, "advancePercentage")
                stage.durationMs <= 0 -> return ParameterOutOfSpec(stage.name, "durationMs")
                stage.startTimeoutMs <= 0 -> return ParameterOutOfSpec(stage.name, "startTimeoutMs")
                stage.timeoutMs < stage.durationMs -> return ParameterOutOfSpec(stage.name, "timeoutMs")
            }
            // A stage's result is measured against the video's renditions, so it needs some.
            if (video.renditions.isEmpty()) return MissingRendition(stage.name)
            val stageType: StageType
            val urls: List<StageUrl>
            when (stage.type) {
                "adaptive" -> {
                    stageType = AdaptiveStage.INSTANCE
                    urls = (video.adaptivePlaylist ?: return MissingAdaptivePlaylist(stage.name)).urls
                }
                "fixed" -> {
                    val renditionName = stage.renditionName ?: return MissingRenditionName(stage.name)
                    val rendition = video.renditions.firstOrNull { it.name == renditionName }
                        ?: return MissingRendition(stage.name)
                    stageType = FixedStage(rendition)
                    urls = rendition.urls
                }
                else -> return WrongStageType(stage.name, stage.type)
            }
            if (urls.isEmpty()) return NoAssetUrls(stage.name)
            stageParams.add(
                VideoStageParams(
                    stage.name,
                    stage.displayName,
                    stage.advancePercentage,
                    stage.durationMs,
                    stage.startTimeoutMs,
                    stage.timeoutMs,
                    urls,
                    video,
                    stageType
                )
            )
        }
        return null
    }

    private fun result() = SuiteResult(state, results.toList(), advancedStageName, stageParams.toList())

    private fun end(event: SuiteEvent) {
        finished = true
        UiThreadUtils.post(EventProcessingAction(event, listener))
    }

    private fun dispatch(event: VideoSuiteEvent) {
        UiThreadUtils.post(EventProcessingAction(event, listener))
    }
}

/**
 * Makes an empty main-thread scope for each stage's jobs; a stage cancels its scope when it ends.
 */
internal fun mainScopeFactory(): () -> CoroutineScope = { MainScope() }
