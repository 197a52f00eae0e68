/*
 * Converts a video test's SuiteResult into a VideoSdk report in one of three forms: cancelled by
 * the user, a completed summary, or a failure built from a BaseException. Each form lists the
 * configured videos and renditions. When stages exist, it takes the resolution from the first
 * stage and turns each stage into a VideoStageReport with its playback events, timeout error and
 * figures. In the cancelled and error forms, the last stage is converted as incomplete and given
 * the matching error. The builder's one piece of state, quality, starts as bad, becomes good once
 * any converted stage is complete, and is never reset, so a reused builder carries good into later
 * results; only buildSummaryResult reads it.
 */
package app.telemetry

import com.dranenor.speedtest.videosdk.core.FirstFrameStageUpdate
import com.dranenor.speedtest.videosdk.core.ResumeStageUpdate
import com.dranenor.speedtest.videosdk.core.StallStageUpdate

class VideoResultBuilder(private val config: VideoTestConfig) {

    /**
     * Raised to good inside toSegment when a stage is complete; read only by buildSummaryResult
     * after its stages are converted.
     */
    private var quality: HealthStatus = HealthStatus.bad

    fun buildResult(videoSuiteResult: SuiteResult): VideoSdk {
        val result = VideoSdk()

        // The cancel error is set before any stage check, so even a result with no stages reports
        // a user cancellation.
        result.error = VideoErrorSdk(
            VideoErrorType.userCancel,
            "User Cancelled"
        )

        // While configuring, or with no stages, the result holds only the error and the videos,
        // with no resolution or stages.
        if (videoSuiteResult.state != TestStage.CONFIGURING && videoSuiteResult.stages.isNotEmpty()) {
            val currentStage = videoSuiteResult.stages.first()
            result.resolution =
                VideoResolutionSdk(currentStage.playerWidth, currentStage.playerHeight)


            // Passing false converts the last stage as incomplete, so it gets the cancel error
            // below and no timing or stall figures.
            val segments = videoSuiteResult.stages.toSegments(false)

            // the last stage is the one that was cancelled
            segments.last().error = PlaybackError(PlayerEndReason.userCancel, "User Cancelled")

            result.stages = segments.toTypedArray()
        }

        val videos = buildVideos()
        result.videos = videos.toTypedArray()

        return result
    }

    fun buildSummaryResult(videoSuiteResult: SuiteResult): VideoSdk {
        val result = VideoSdk()

        if (videoSuiteResult.stages.isEmpty()) {
            return result
        }

        val currentStage = videoSuiteResult.stages.first()
        result.resolution =
            VideoResolutionSdk(currentStage.playerWidth, currentStage.playerHeight)


        // This conversion must run before UserResult is built, because toSegment is what may raise
        // quality to good; here every stage counts as complete.
        result.stages = videoSuiteResult.stages.toSegments(true).toTypedArray()

        // The user result takes its stall and timing figures from the first adaptive stage, or from
        // the first stage when there is none.
        val adaptiveResult =
            videoSuiteResult.stages.firstOrNull { it.isAdaptive } ?: currentStage

        // A missing timeToFirstFrameMs is passed on as null.
        result.userResult =
            UserResult(quality, videoSuiteResult.name, adaptiveResult.stallPercentage, adaptiveResult.timeToFirstFrameMs?.toInt())
        val videos = buildVideos()

        result.videos = videos.toTypedArray()
        return result
    }

    fun buildErrorResult(error: BaseException, videoSuiteResult: SuiteResult): VideoSdk {
        val result = VideoSdk()

        // Each exception type gives two codes, one for the whole result and one for the failing
        // stage; a ConfigurationException, for example, gives invalidConfig for the result but
        // unknown for the stage.
        val errorType = when (error) {
            is UserBackgroundedException -> {
                ErrorTypes(
                    VideoErrorType.userBackground,
                    PlayerEndReason.userBackground
                )
            }
            is ListException -> {
                ErrorTypes(
                    VideoErrorType.playerError,
                    PlayerEndReason.playerError
                )
            }
            is StartTimeoutError -> {
                ErrorTypes(
                    VideoErrorType.startTimeout,
                    PlayerEndReason.startTimeout
                )
            }
            is StallTimeoutError -> {
                ErrorTypes(
                    VideoErrorType.timeout,
                    PlayerEndReason.timeout
                )
            }
            is ConfigurationException -> {
                ErrorTypes(
                    VideoErrorType.invalidConfig,
                    PlayerEndReason.unknown
                )
            }
            else -> {
                ErrorTypes(
                    VideoErrorType.unknown,
                    PlayerEndReason.unknown
                )
            }
        }

        // The error and videos are set before the stage check, so a failure during configuring
        // still reports them; suberrors stay null when mapItems gives null.
        result.error = VideoErrorSdk(
            type = errorType.videoErrorType,
            message = error.getName(),
            suberrors = error.mapItems(videoSuberrorFromCause)?.toTypedArray()
        )
        result.videos = buildVideos().toTypedArray()

        if (videoSuiteResult.state == TestStage.CONFIGURING || videoSuiteResult.stages.isEmpty()) {
            return result
        }

        val currentStage = videoSuiteResult.stages.first()
        result.resolution =
            VideoResolutionSdk(currentStage.playerWidth, currentStage.playerHeight)

        val segments = videoSuiteResult.stages.toSegments(false)

        // Unlike the cancel path, the failing stage's error also carries the suberrors.
        segments.last().error = PlaybackError(errorType.videoStageErrorType, error.getName(), error.mapItems(videoSuberrorFromCause)?.toTypedArray())

        result.stages = segments.toTypedArray()

        return result
    }

    /**
     * Depends only on the config, so every result from this builder lists the same videos, each
     * rendition keeping its name, display name, width, height and bitrate.
     */
    private fun buildVideos(): ArrayList<VideoItem> {
        return config.videos.map {
            VideoItem(
                it.name,
                it.renditions.map { it2 ->
                    VideoSdkRendition(
                        it2.name,
                        it2.displayName,
                        VideoSDKResolution(it2.resolution.widthPx, it2.resolution.heightPx),
                        it2.bitrate

                    )
                }.toTypedArray()
            )
        } as ArrayList<VideoItem>
    }

    /**
     * With complete true, every stage is converted as complete; otherwise all stages but the last
     * are complete and the last is appended as incomplete, so three stages give two full segments
     * and one partial one. Both callers check that the list is non-empty before calling, which
     * subList(0, size - 1) and last() require.
     */
    private fun List<VideoStageResult>.toSegments(complete: Boolean): ArrayList<VideoStageReport> {
        val segments = if (complete) {
            this
        } else {
            this.subList(0, this.size - 1)
        }.map {
            it.toSegment(complete = true)
        }

        return if (complete) {
            ArrayList(segments)
        } else {
            val finalSegments = ArrayList(segments)

            finalSegments.add(last().toSegment(complete = false))

            finalSegments
        }
    }

    private fun VideoStageResult.toSegment(complete: Boolean): VideoStageReport {
        // The scaling mode follows isAdaptive, and the URL keeps only the scheme, host and path of
        // originalUrl.
        val videoSegment = VideoStageReport(
            if(isAdaptive) {
                ScalingMode.adaptive
            } else {
                ScalingMode.fixed
            },
            VideoStageReportUrl(
                originalUrl.scheme, originalUrl.host, originalUrl.path
            )
        )

        videoSegment.colo = playlistUrl

        if (isAdaptive) {
            val accumulator = arrayListOf<PlaybackEvent>()
            // Player and video events are merged into one timeline of (time, event) pairs and
            // sorted by time.
            val events = ArrayList<Pair<*, *>>().apply {
                addAll(playerEvents)
                addAll(videoEvents)
            }
            if (events.size > 1) {
                events.sortWith(PairFirstComparator())
            }

            // Carried across the time-ordered events: it stays null until the first
            // PlayerRenditionChange, and each later event is tagged with the latest bitrate. The
            // name comes from the first configured video's renditionsById, so it is null before
            // any change or for a bitrate missing from that map.
            var rendition: Int? = null

            events.forEach { event ->
                val time: Number = event.first as Number
                val message = event.second as Reportable

                if (message is PlayerEvent) {

                    // Updated before the event is recorded, so a renditionShift event already
                    // shows the new rendition.
                    if (message is PlayerRenditionChange) {
                        rendition = message.renditionBitrate
                    }

                    // Events that map to null, such as PlayerOnTime and PlayerErrorEvent, add
                    // nothing to the timeline.
                    when (message) {
                        is PlayerPreplayBufferEvent -> PlaybackEventType.preplayBuffer
                        is PlayerStallEvent -> PlaybackEventType.stalling
                        is PlayerResumeEvent -> PlaybackEventType.resume
                        is PlayerFirstFrame -> PlaybackEventType.firstFrame
                        is PlayerRenditionChange -> PlaybackEventType.renditionShift
                        is PlayerOnTime -> null
                        is PlayerErrorEvent -> null
                        is PlayerCancelEvent -> PlaybackEventType.cancel
                        is StageFinishEvent -> PlaybackEventType.complete
                        else -> null
                    }?.let {
                        accumulator.add(
                            PlaybackEvent(
                                it,
                                rendition,
                                config.videos.first().renditionsById[rendition]?.name,
                                time.toLong()
                            )
                        )
                    }
                } else if (message is BaseVideoEvent) {
                    // Of the stage events, only StageStartEvent and StageErrorEvent become
                    // playback events.
                    when (message) {
                        is StageCompleteEvent -> null
                        is StageErrorEvent -> PlaybackEventType.failure
                        is StageProgressEvent -> null
                        is StageStartEvent -> PlaybackEventType.start
                        is FirstFrameStageUpdate -> null
                        is StallStageUpdate -> null
                        is ResumeStageUpdate -> null
                        else -> null
                    }?.let {
                        accumulator.add(
                            PlaybackEvent(
                                it,
                                rendition,
                                config.videos.first().renditionsById[rendition]?.name,
                                event.first as Long
                            )
                        )
                    }
                }
            }

            videoSegment.events = accumulator.toTypedArray()
        } else {
            // Fixed stages build the same merged timeline but sort it with PairLongComparator and
            // tag every event with the stage's single rendition, so rendition changes are not
            // recorded as events.
            val accumulator = arrayListOf<PlaybackEvent>()
            val events = ArrayList<Pair<*, *>>().apply {
                addAll(playerEvents)
                addAll(videoEvents)
            }
            if (events.size > 1) {
                events.sortWith(PairLongComparator())
            }

            // A non-adaptive stage must have a FixedStage type, or this cast throws.
            val rendition = (stageType as FixedStage).rendition.bitrate
            val renditionName = stageType.rendition.name
            events.forEach { event ->
                val time: Number = event.first as Number
                val message = event.second as Reportable

                if (message is PlayerEvent) {
                    when (message) {
                        is PlayerPreplayBufferEvent -> PlaybackEventType.preplayBuffer
                        is PlayerStallEvent -> PlaybackEventType.stalling
                        is PlayerResumeEvent -> PlaybackEventType.resume
                        is PlayerFirstFrame -> PlaybackEventType.firstFrame
                        is PlayerRenditionChange -> null
                        is PlayerOnTime -> null
                        is PlayerErrorEvent -> null
                        is PlayerCancelEvent -> PlaybackEventType.cancel
                        is StageFinishEvent -> PlaybackEventType.complete
                        else -> null
                    }?.let {
                        accumulator.add(
                            PlaybackEvent(
                                it,
                                rendition,
                                renditionName,
                                time.toLong()
                            )
                        )
                    }
                } else if (message is BaseVideoEvent) {
                    when (message) {
                        is StageCompleteEvent -> null
                        is StageErrorEvent -> PlaybackEventType.failure
                        is StageProgressEvent -> null
                        is StageStartEvent -> PlaybackEventType.start
                        is FirstFrameStageUpdate -> null
                        is StallStageUpdate -> null
                        is ResumeStageUpdate -> null
                        else -> null
                    }?.let {
                        accumulator.add(
                            PlaybackEvent(
                                it,
                                rendition,
                                renditionName,
                                time.toLong()
                            )
                        )
                    }
                }
            }

            videoSegment.events = accumulator.toTypedArray()
        }

        // The first entry of any access log record stops conversion, because unsupportedAccessLogEvent
        // does not return normally.
        val accessLog = if (accessLogRecords.isNotEmpty()) {
            val entries = ArrayList<AccessLogEntry>()
            accessLogRecords.forEach {
                val accessEvents = it.second.iterator()
                if (accessEvents.hasNext()) {
                    // does not return normally
                    unsupportedAccessLogEvent(accessEvents.next())
                }
            }
            entries.toTypedArray()
        } else {
            null
        }


        videoSegment.avPlayerAccessLog = accessLog

        // A timeout while LOADING is reported as a start timeout and one during PLAYBACK as a
        // playback timeout; a null timeoutState leaves no error.
        videoSegment.error = when (timeoutState) {
            null -> null
            PlaybackState.LOADING -> PlaybackError(PlayerEndReason.startTimeout, "Timeout while loading stage")
            PlaybackState.PLAYBACK -> PlaybackError(PlayerEndReason.timeout, "Timeout while playing stage")
        }
        videoSegment.video = videoName
        // Adaptive segments report rendition statistics and keep only the timeout error; fixed
        // segments report their one rendition name and fall back to playerError when there was no
        // timeout.
        if (isAdaptive) {
            videoSegment.meanIndicatedBitrate = maxExpectedBitrate
            videoSegment.renditionShifts = renditionShifts
            videoSegment.startRendition = startRendition
            videoSegment.endRendition = endRendition
            videoSegment.majorityRendition = majorityRendition
        } else {
            videoSegment.rendition = (stageType as? FixedStage)?.rendition?.name
            videoSegment.error = videoSegment.error ?: playerError
        }

        // The only place quality changes, and it only ever moves toward good.
        if (isComplete) {
            quality = HealthStatus.good
        }

        // DNS and host details are set on every segment, complete or not.
        videoSegment.dnsLookupTimeMs = domainLookupTimeMs.toInt()
        videoSegment.hostAddress = hostAddress

        // Elapsed time, first-frame time, stall figures and mean bitrate are left unset on an
        // incomplete segment.
        if (complete) {
            videoSegment.elapsedMs = elapsedMs?.toInt()
            videoSegment.timeToFirstFrameMs = timeToFirstFrameMs?.toInt()
            videoSegment.advanceCriteriaMet = advanceCriteriaMet
            videoSegment.stallMs = stallMs.toInt()
            videoSegment.stallRatio = stallRatio
            videoSegment.stallPercentage = stallPercentage
            videoSegment.meanBitrate = meanIndicatedBitrate
        }

        return videoSegment
    }
}
