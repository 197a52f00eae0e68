/*
 * Runs one video test stage and scores it. The stage picks an asset URL, starts a fetch timeout
 * and a fetch coroutine, loads a playlist, then reacts to player events through handleEvent. Those
 * events are timestamped into the result's playerEvents log and drive a set of timers: fetch,
 * start, playback and stall. When the stage finishes, errors or is cancelled, buildResult replays
 * the event log to derive per-rendition play time, stall time, bitrates and whether the advance
 * criteria were met. The coroutine scope, the timers and videoStageResult are shared mutable
 * state, so start must run before any other method reads the result.
 */
package app.telemetry

import com.dranenor.speedtest.videosdk.core.FirstFrameStageUpdate
import com.dranenor.speedtest.videosdk.core.ResumeStageUpdate
import com.dranenor.speedtest.videosdk.core.StallStageUpdate
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VideoStage(
    private val videoPlayerResourceManager: VideoPlayerResourceManager,
    val videoStageParams: VideoStageParams,
    private val videoStageOptions: VideoStageOptions,
    internal val videoStageListener: VideoStageListener,
    internal val videoUrlDnsResolver: VideoUrlDnsResolver,
    internal var videoUrlHeaderFetcher: VideoUrlHeaderFetcher,
    internal var videoStageScope: CoroutineScope
) {

    /**
     * Assigned only in start; calling cancel, handleEvent or startPlaylistLoad earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var videoStageResult : VideoStageResult
        private set

    internal var videoPlayer : VideoPlayerImpl? = null

    /**
     * Set by cancel so that a StageFinishEvent arriving afterwards is neither logged nor turned
     * into a second completion.
     */
    private var canceled = false

    internal var fetchTimeoutTimer : HandlerTimer? = null
        private set
    internal var startTimeoutTimer : HandlerTimer? = null
    /**
     * Counts down videoStageParams.durationMs from the first frame; it is paused on each stall and
     * resumed on each resume.
     */
    private var playbackTimer : SimpleTimer? = null
    /**
     * Created lazily on the first stall and reused afterwards, so its budget is shared across all
     * stalls of the stage.
     */
    private var stallTimer : SimpleTimer? = null


    private val logger = FileLogger("VideoStage.kt")


    fun start(){
        // Keep asking the selector until it returns one of this stage's URLs
        var stageUrl: StageUrl
        do {
            // The selector is re-queried until its choice appears in assetUrls; the accepted URL
            // is stored in the result and passed to the fetch.
            stageUrl = videoStageOptions.videoTestStageUrlSelector.selectUrl(videoStageParams)
        } while (!videoStageParams.assetUrls.contains(stageUrl))
        videoStageResult = VideoStageResult(
            videoStageParams.stageType,
            videoStageParams.video.name,
            stageUrl)
        // startTime is the base for timeToPlaylistLoadMs, measured later in startPlaylistLoad.
        videoStageResult.startTime = ElapsedClock.now()

        // Starts a 6000 ms fetch timeout tied to the selected URL before the fetch coroutine is
        // launched.
        fetchTimeoutTimer =
            TimerFactory.createTimer(6000L, FetchTimeoutAction(this, stageUrl))
        videoStageScope.launch { runStageFetch(this@VideoStage, stageUrl) }
    }


    internal fun startPlaylistLoad(stageUrl: StageUrl) {
        val now = ElapsedClock.now()
        // For example, startTime 1000 and now 1350 give timeToPlaylistLoadMs 350.
        videoStageResult.timeToPlaylistLoadMs = now - videoStageResult.startTime
        // The resolution limit is requested only when the stage is adaptive and the option is
        // enabled; ResultDispatcher receives the load outcome for this stage and URL.
        videoPlayerResourceManager.loadPlaylist(
            stageUrl.url,
            videoStageParams.video.renditions,
            videoStageParams.isAdaptive &&
                    videoStageOptions.limitAdaptiveVideoResolutionToViewSize,
            ResultDispatcher(this, stageUrl)
        )
    }

    /**
     * Stops every timer and the player but leaves the scope running and the player resources held,
     * unlike cancel.
     */
    internal fun stopPlayback() {
        fetchTimeoutTimer?.cancel()
        startTimeoutTimer?.cancel()
        playbackTimer?.cancel()
        stallTimer?.cancel()
        // Nulling the timers makes later stall or resume events, which use safe calls, do nothing
        // to them.
        fetchTimeoutTimer = null
        startTimeoutTimer = null
        playbackTimer = null
        stallTimer = null

        videoPlayer?.stop()
    }

    /**
     * Ends the stage immediately: cancels the coroutine scope, all timers and the player, releases
     * player resources, stamps endTime and returns the scored result.
     */
    fun cancel(endTime: Long, cancelled: Boolean): VideoStageResult {
        if(cancelled)
            // The cancel marker is recorded only for an external cancel; the internal error paths
            // pass false because the triggering event is already in playerEvents.
            videoStageResult.playerEvents.add(endTime to PlayerCancelEvent)

        // Cancelling the scope stops any in-flight fetch coroutine started in start.
        videoStageScope.cancel()

        canceled = true

        fetchTimeoutTimer?.cancel()
        startTimeoutTimer?.cancel()
        playbackTimer?.cancel()
        stallTimer?.cancel()
        fetchTimeoutTimer = null
        startTimeoutTimer = null
        playbackTimer = null
        stallTimer = null

        videoPlayer?.stop()
        // Player resources are released here and on normal finish, but not in stopPlayback.
        videoPlayerResourceManager.releasePlayer()

        logger.debug("VideoStage canceled!")

        videoStageResult.endTime = endTime

        return buildResult()
    }

    /**
     * Every event is appended to playerEvents with the current elapsed time before it is acted on;
     * calcBitrateAggregates later replays this log.
     */
    fun handleEvent(event: PlayerEvent) {
        val ts = ElapsedClock.now()
        val isFinishEvent = event is StageFinishEvent
        // A finish event arriving after cancellation is not recorded
        if (!isFinishEvent || ! canceled) {
            videoStageResult.playerEvents.add(ts to event)
        }

        when (event) {
            is StageFinishEvent -> {
                if (!canceled) {
                    // The scope is cancelled before scoring so no fetch work continues after
                    // completion.
                    videoStageScope.cancel()
                    videoStageResult.finalAvgBitrate = null
                    videoStageResult.endTime = ts

                    val result = buildResult()
                    if (FileLogger.isLoggable(FileLogLevel.DEBUG)) {
                        logger.debug("Start bitrate: ${result.startBitrate}")
                        logger.debug("End bitrate: ${result.endBitrate}")
                        logger.debug("Rendition shifts: ${result.renditionShifts}")
                        logger.debug("Final avg bitrate: ${result.finalAvgBitrate}")
                        logger.debug("Time to first frame (ms): ${result.timeToFirstFrameMs}")
                        logger.debug("Elapsed time (ms): ${result.elapsedMs}")
                        logger.debug("Advancement met: ${result.advanceCriteriaMet}")
                    }

                    // Resources are released before the completion event is posted to the
                    // listener.
                    videoPlayerResourceManager.releasePlayer()

                    videoStageListener.post(StageCompleteEvent(result))

                }
            }
            is PlayerFirstFrame -> {
                // The first frame ends the start timeout and begins the playback timer for the
                // stage's duration.
                startTimeoutTimer?.cancel()
                playbackTimer = SimpleTimer(videoStageParams.durationMs, StopPlaybackAction(this))

                videoStageResult.firstFrameTime = ts
                // Time to first frame is measured from loadTime, not from startTime.
                videoStageResult.timeToFirstFrameMs = ts - videoStageResult.loadTime
                videoStageResult.playerHeight = event.playerHeight
                videoStageResult.playerWidth = event.playerWidth
                videoStageListener.post(FirstFrameStageUpdate.INSTANCE)

            }
            is PlayerRenditionChange -> {
            }
            is PlayerResumeEvent -> {
                stallTimer?.pause()
                playbackTimer?.resume()
                videoStageListener.post(ResumeStageUpdate.INSTANCE)
            }
            is PlayerStallEvent -> {
                playbackTimer?.pause()
                // With timeoutMs 30000 and durationMs 20000 the stall budget is 10000 ms; a second
                // stall resumes the same timer instead of starting a fresh one.
                stallTimer = if (stallTimer == null) {
                    val t = videoStageParams.timeoutMs - videoStageParams.durationMs
                    SimpleTimer(t, StallTimeoutAction(this, t))

                } else {
                    stallTimer?.resume()
                    stallTimer
                }
                videoStageListener.post(StallStageUpdate.INSTANCE)
            }
            is PlayerErrorEvent -> {
                // An error ends the stage through cancel with cancelled false, and the resulting
                // partial result is posted together with the exception.
                val exception = event.error
                videoStageScope.cancel()
                val result = cancel(endTime = ts, cancelled = false)
                videoStageListener.post(StageErrorEvent(exception, result))
            }
            is PlayerOnTime ->
                videoStageListener.post(StageProgressEvent(event.position))
            is PlayerCancelEvent -> {
            }
            else -> {
            }
        }
    }

    /**
     * Handles a start or stall timeout; timeoutState records which phase timed out.
     */
    internal fun handlePlaybackError(
        ts: Long,
        state: PlaybackState,
        timeoutMs: Long
    ) {
        videoStageResult.timeoutState = state

        // Adaptive stages fail with an error event; non-adaptive stages only stop timers and
        // playback.
        if (videoStageParams.isAdaptive) {
            val exception = when (state) {
                // LOADING means no first frame yet, so the timeout is a start timeout; PLAYBACK
                // means a stall exceeded its budget.
                PlaybackState.LOADING ->
                    StartTimeoutError("VideoPlayer took longer than $timeoutMs ms to show first frame.")
                PlaybackState.PLAYBACK ->
                    StallTimeoutError("VideoPlayer took longer than $timeoutMs ms to resume video.")
            }
            videoStageScope.cancel()
            val result = cancel(endTime = ts, cancelled = false)
            videoStageListener.post(StageErrorEvent(exception, result))
        } else {
            fetchTimeoutTimer?.cancel()
            startTimeoutTimer?.cancel()
            playbackTimer?.cancel()
            stallTimer?.cancel()
            fetchTimeoutTimer = null
            startTimeoutTimer = null
            playbackTimer = null
            stallTimer = null

            videoPlayer?.stop()
        }
    }

    /**
     * Scores the stage from the result and the event log; it is called on both finish and cancel.
     */
    private fun buildResult(): VideoStageResult {
        val firstFrameTime = videoStageResult.firstFrameTime
        if (firstFrameTime != null) {
            // elapsedMs spans first frame to end; if no first frame was seen it stays unset and
            // calcBitrateAggregates returns early.
            videoStageResult.elapsedMs = videoStageResult.endTime - firstFrameTime
        }
        calcBitrateAggregates()



        val renditionList = videoStageParams.video.renditions
        // The renditions list must be non-empty. The lowest bitrate is the fallback when no
        // rendition fits the player size.
        var maxExpectedRendition = renditionList.minByOrNull { it.bitrate }!!.bitrate

        val maxWidth = videoStageResult.playerWidth
        val maxHeight = videoStageResult.playerHeight
        // findLast returns the last rendition in list order that fits the player. For example, a
        // 1280x720 player with renditions listed as 480p, 720p, 1080p gives the 720p bitrate.
        val maxMatchingRendition = renditionList.findLast { it.resolution.heightPx <= maxHeight && it.resolution.widthPx <= maxWidth }
        if(maxMatchingRendition != null) {
            maxExpectedRendition = maxMatchingRendition.bitrate
        }

        videoStageResult.maxExpectedBitrate = maxExpectedRendition


        if (FileLogger.isLoggable(FileLogLevel.DEBUG)) {
            logger.debug("Max rendition expected: ${videoStageResult.maxExpectedBitrate} (${renditionList.find{it.bitrate == videoStageResult.maxExpectedBitrate}}p)")
        }


        if(videoStageParams.isAdaptive) {
            // Any rendition at or above the expected bitrate counts toward the target.
            val targetRenditionList = videoStageResult.renditionPlayTimes.keys.filter { it >= videoStageResult.maxExpectedBitrate }
            if (targetRenditionList.isEmpty()){
                logger.debug("We never saw the expected rendition!")
                videoStageResult.advanceCriteriaMet = false
            } else {
                val playTime = videoStageResult.renditionPlayTimes.values.sum().toDouble()
                if(playTime == 0.0) {
                    videoStageResult.advanceCriteriaMet = false
                    videoStageResult.isComplete = videoStageResult.advanceCriteriaMet
                    videoStageResult.renditionPercentage = 0
                } else {
                    val targetRenditionPlayTime = targetRenditionList.map { videoStageResult.renditionPlayTimes[it]!! }.sum().toLong()
                    // For example, renditionPlayTimes {800: 4000, 2500: 6000} with an expected
                    // bitrate of 2500 gives 6000 / 10000 * 100 = 60, which meets an
                    // advancePercentage of 50.
                    videoStageResult.renditionPercentage = (targetRenditionPlayTime / playTime * 100).roundToInt()
                    videoStageResult.advanceCriteriaMet = videoStageResult.renditionPercentage >= videoStageParams.advancePercentage
                    videoStageResult.isComplete = videoStageResult.advanceCriteriaMet
                    if (FileLogger.isLoggable(FileLogLevel.DEBUG)) {
                        logger.debug("Max rendition playtime (ms): $targetRenditionPlayTime")
                        logger.debug("Playtime (ms): $playTime")
                        logger.debug("Rendition Percentage: ${videoStageResult.renditionPercentage}")
                        logger.debug("Percentage required: ${videoStageParams.advancePercentage}")
                        logger.debug("Advance Criteria Met: ${videoStageResult.advanceCriteriaMet}")
                    }
                }
            }
        } else {
            // Non-adaptive stages advance only when a first frame was seen and the stall
            // percentage does not exceed advancePercentage; here advancePercentage acts as a
            // ceiling.
            videoStageResult.advanceCriteriaMet = (videoStageResult.firstFrameTime != null
                && videoStageResult.stallPercentage != null
                && videoStageResult.stallPercentage!! <= videoStageParams.advancePercentage)

            videoStageResult.isComplete = (videoStageResult.advanceCriteriaMet && videoStageParams.stageAsset?.bitrate ?: -1 >= videoStageResult.maxExpectedBitrate)

        }

        return videoStageResult
    }

    /**
     * Replays the filtered event log in order, crediting play time to the current rendition
     * between events and summing stalled intervals. For example, a first frame at 1000, a change
     * to 800 at 1200, a stall at 3200, a resume at 3700 and a finish at 5700 give
     * renditionPlayTimes {800: 4000}, a stall of 500 and one shift.
     */
    private fun calcBitrateAggregates(){
        val playTimes = videoStageResult.playerEvents.filter { it.second is PlayerRenditionChange || it.second is PlayerResumeEvent || it.second is PlayerStallEvent || it.second is StageFinishEvent || it.second is PlayerFirstFrame}
        // Intervals are measured from the previous event; the first interval starts at loadTime.
        var lastTime: Long = videoStageResult.loadTime
        var lastItag = 0
        var start = false
        var stalled = false
        var shifts = 0
        var startBitrate = 0
        var maxBitrate = 0
        var totalPlayTime : Long = 0
        var totalDuration: Long = 0
        for (i in playTimes) {
            val time: Long = i.first
            val event: PlayerEvent = i.second
            when (event) {
                is PlayerFirstFrame -> {
                    start = true
                    // lastItag is 0 here unless a rendition change came before the first frame, in
                    // which case that bitrate becomes the start and max bitrate.
                    maxBitrate = lastItag
                    startBitrate = maxBitrate
                }
                is PlayerRenditionChange -> {
                    shifts++
                    if(stalled){
                        // A rendition change during a stall extends the stall time; no play time
                        // is credited.
                        totalDuration +=  time - lastTime
                    } else{
                        totalPlayTime += aggregateTime(start, time, lastTime, lastItag)
                    }
                    if(start){
                        maxBitrate = Math.max(maxBitrate, event.renditionBitrate)
                        // The first rendition seen after the first frame becomes startBitrate if
                        // none was set at the first frame.
                        startBitrate = if (startBitrate == 0) event.renditionBitrate else startBitrate
                    }
                    lastItag = event.renditionBitrate
                }
                is PlayerStallEvent -> {
                    totalPlayTime += aggregateTime(start, time, lastTime, lastItag)
                    stalled = true
                }
                is PlayerResumeEvent -> {
                    if(stalled){
                        totalDuration += time - lastTime
                    }
                    stalled = false
                }
                is StageFinishEvent -> {
                    if(stalled){
                        totalDuration += time - lastTime
                    } else{
                        totalPlayTime += aggregateTime(start, time, lastTime, lastItag)
                    }
                }
                else -> break
            }
            // Every processed event moves the interval start forward, whether its time was counted
            // as play, stall or neither.
            lastTime = time
        }
        // With no shift or no first frame, none of the result aggregates below are written.
        if (shifts == 0 || ! start) {
            logger.debug("Stage had no rendition shifts or did not reach firstFrame")
            return
        }
        // The pairs are sorted ascending by play time, so lastOrNull gives the rendition played
        // longest.
        val sortedPlayTimes = videoStageResult.renditionPlayTimes.toList().sortedWith(Comparator { p1, p2 ->
            // sort by lowest itag in case of ties
            if(p1.second == p2.second)
                p1.first - p2.first
            else if (p1.second < p2.second)
                -1
            else
                1
        })
        val maxPair = sortedPlayTimes.lastOrNull()
        videoStageResult.renditionShifts = shifts
        videoStageResult.stallMs = totalDuration
        videoStageResult.startBitrate = startBitrate
        videoStageResult.endBitrate = lastItag
        videoStageResult.maxBitrate = maxBitrate

        val stageAsset = videoStageParams.stageAsset
        val video = videoStageParams.video
        // When the stage has a fixed asset, every rendition label and the majority bitrate come
        // from it rather than from observed bitrates.
        if(stageAsset != null) {
            videoStageResult.startRendition = stageAsset.name
            videoStageResult.endRendition = stageAsset.name
            videoStageResult.maxRendition = stageAsset.name
            videoStageResult.majorityRendition = stageAsset.name
            videoStageResult.majorityBitrate = stageAsset.bitrate
        } else {
            videoStageResult.startRendition = VideoConfig.mapValue(video, videoStageResult.startBitrate)
            videoStageResult.endRendition = VideoConfig.mapValue(video, videoStageResult.endBitrate)
            videoStageResult.maxRendition = VideoConfig.mapValue(video, maxBitrate)
            if (maxPair != null) {
                videoStageResult.majorityRendition = VideoConfig.mapValue(video, maxPair.first)
                videoStageResult.majorityBitrate = maxPair.first
            } else {
                videoStageResult.majorityRendition = "Unknown"
                videoStageResult.majorityBitrate = -1
            }
        }

        // elapsedMs is set in buildResult before this call only when firstFrameTime is non-null;
        // reaching here requires start, so a first-frame event has been recorded.
        val elapsedTime = videoStageResult.elapsedMs!!.toDouble()
        val stallTime = videoStageResult.stallMs.toDouble()
        // With the example trace, elapsed 4700 and stall 500 give stallRatio 500 / 4200, about
        // 0.119, and stallPercentage about 10.64.
        videoStageResult.stallRatio = (stallTime / (elapsedTime - stallTime)).toFloat()
        videoStageResult.stallPercentage = (stallTime / elapsedTime * 100).toFloat()
        if(videoStageParams.isAdaptive) {
            if (totalPlayTime > 0) {
                // Play-time weighted average of the rendition bitrates
                var weightedSum: Long = 0
                for (pair in sortedPlayTimes) {
                    weightedSum += pair.first.toLong() * pair.second
                }
                // A play-time weighted mean. For example, {800: 4000, 2500: 6000} gives (3,200,000
                // + 15,000,000) / 10000 = 1820.
                videoStageResult.meanIndicatedBitrate = (weightedSum / totalPlayTime).toInt()
            }
        }

        if (FileLogger.isLoggable(FileLogLevel.DEBUG)) {
            logger.debug("calcBitrateAggregates() Summary")
            logger.debug("Playtime Events: $playTimes")
            logger.debug("Rendition time totals (ms): ${videoStageResult.renditionPlayTimes}")
            logger.debug("The video stalled time (ms): ${videoStageResult.stallMs}")
            logger.debug("Stall ratio: ${videoStageResult.stallRatio}")
            logger.debug("Buffer percentage: " + videoStageResult.stallPercentage)
            logger.debug("MeanIndicatedBitrate: " + videoStageResult.meanIndicatedBitrate)
        }
    }

    /**
     * Returns the credited interval so the caller can add it to totalPlayTime, and also adds it to
     * that rendition's entry in renditionPlayTimes.
     */
    private fun aggregateTime(start: Boolean, time: Long, lastTime: Long, lastItag: Int): Long{
        // Time is credited only after the first frame and once a rendition bitrate is known; a
        // lastItag of 0 means no rendition has been seen yet, so nothing is added to renditionPlayTimes.
        if(start && lastItag != 0){
            val diff = time - lastTime
            val previous = videoStageResult.renditionPlayTimes[lastItag] ?: 0L
            videoStageResult.renditionPlayTimes[lastItag] = previous + diff
            return diff
        }
        return 0
    }
}
