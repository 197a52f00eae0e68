/*
 * Converts between the core telemetry types and the SDK's video types: asset URLs in both
 * directions, errors to an error with its type, stages, renditions and resolutions, and suite and
 * stage results. It also holds the stage state transitions for first frame, stall and resume.
 * Apart from the null cases in adapt, each function builds a new object from the fields it reads.
 */
package com.dranenor.speedtest.sdk.video

import app.telemetry.AdaptiveStage
import app.telemetry.ConfigurationException
import app.telemetry.FixedStage
import app.telemetry.ListException
import app.telemetry.MappableResult
import app.telemetry.MediaCodecError
import app.telemetry.PlayerCreationError
import app.telemetry.Rendition
import app.telemetry.Resolution
import app.telemetry.StageFilter
import app.telemetry.StageMissingError
import app.telemetry.StageType
import app.telemetry.StallTimeoutError
import app.telemetry.StartTimeoutError
import app.telemetry.StageUrl
import app.telemetry.SuiteResult
import app.telemetry.TestStage
import app.telemetry.UrlSelector
import app.telemetry.UserBackgroundedException
import app.telemetry.VideoStageResult

/**
 * Copies name, displayName and url in the same order as toSdkAssetUrl, so converting one way and
 * back keeps these three fields.
 */
fun AssetUrl.toVideoAssetUrl(): StageUrl {
    return StageUrl(name, displayName, url)
}

fun StageUrl.toSdkAssetUrl(): AssetUrl {
    return AssetUrl(name, displayName, url)
}

fun MappableResult.toSdkError(): VideoTestError {
    return VideoTestError(getName(), toSdkErrorType())
}

/**
 * There is no else branch, so this when must cover every MappableResult, and adding a core error
 * type needs a new branch here.
 */
fun MappableResult.toSdkErrorType(): VideoTestErrorType {
    return when (this) {
        is ConfigurationException -> VideoTestErrorType.invalidConfig
        is PlayerCreationError -> VideoTestErrorType.videoPlayerCreationFailed
        is ListException -> VideoTestErrorType.videoPlayerPlayback
        is StartTimeoutError -> VideoTestErrorType.videoPlayerLoadTimeout
        is StallTimeoutError -> VideoTestErrorType.videoPlayerStallTimeout
        is MediaCodecError -> VideoTestErrorType.videoMediaCodecException
        // These two are matched by equality against single instances rather than by a type check.
        StageMissingError -> VideoTestErrorType.videoTestStageMissing
        UserBackgroundedException -> VideoTestErrorType.userBackground
    }
}

fun StageType.toSdkStageType(): VideoTestStageType {
    // Any StageType other than adaptive or fixed throws NoWhenBranchMatchedException.
    return when (this) {
        is AdaptiveStage -> VideoTestStageType.adaptive
        is FixedStage -> VideoTestStageType.fixed
        else -> throw NoWhenBranchMatchedException()
    }
}

fun Resolution.toSdkResolution(): VideoTestResolution {
    return VideoTestResolution(widthPx, heightPx)
}

fun Rendition.toSdkRendition(): VideoTestStageRendition {
    return VideoTestStageRendition(name, bitrate, frameRate, resolution.toSdkResolution())
}

/**
 * A new stage starts with firstFrameShown false and its fourth flag true, the flag that stall sets
 * and resume clears; only a fixed stage carries a rendition.
 */
fun StageType.toSdkStageState(url: AssetUrl): VideoTestStageState {
    return VideoTestStageState(when (this) {
        is AdaptiveStage -> VideoTestStage(VideoTestStageType.adaptive, null)
        is FixedStage -> VideoTestStage(VideoTestStageType.fixed, rendition.toSdkRendition())
        else -> throw NoWhenBranchMatchedException()
    }, url, false, true)
}

/**
 * Each transition returns a new state with the same stage and url; showing the first frame also
 * clears the fourth flag, while stall and resume keep firstFrameShown as it is.
 */
fun VideoTestStageState.showFirstFrame() = VideoTestStageState(stage, url, true, false)
fun VideoTestStageState.stall() = VideoTestStageState(stage, url, firstFrameShown, true)
fun VideoTestStageState.resume() = VideoTestStageState(stage, url, firstFrameShown, false)

/**
 * The core stage filter that asks the SDK filter; null stays null.
 */
fun adapt(videoTestStageFilter: VideoTestStageFilter?): StageFilter? =
    videoTestStageFilter?.let { VideoTestStageFilterAdapter(it) }

/**
 * The core URL selector that asks the SDK selector; null stays null.
 */
fun adapt(videoTestStageUrlSelector: VideoTestStageUrlSelector?): UrlSelector? =
    videoTestStageUrlSelector?.let { VideoTestStageUrlSelectorAdapter(it) }

fun TestStage.toSdkEndState(): VideoTestEndState {
    return when (this) {
        TestStage.CONFIGURING -> VideoTestEndState.configuring
        TestStage.STAGES -> VideoTestEndState.stages
        TestStage.COMPLETE -> VideoTestEndState.complete
    }
}

/**
 * Stage results and planned stages are copied into new ArrayLists in the same order as the core
 * lists.
 */
fun SuiteResult.toSdkVideoSuiteResult(): VideoSuiteResult {
    return VideoSuiteResult(
        ArrayList(stages.map { it.toSdkStageResult() }),
        state.toSdkEndState(),
        name,
        ArrayList(plannedStages.map { VideoStageData.from(it) })
    )
}

/**
 * The stage's measurements as the SDK reports them; the stall time and percentage, and the mean
 * bitrate, are the ones the stage computed when it ended.
 */
fun VideoStageResult.toSdkStageResult(): VideoTestStageResult {
    // Adaptive stages get a null rendition because the safe cast to FixedStage fails for them.
    return VideoTestStageResult(
        VideoTestStage(stageType.toSdkStageType(), (stageType as? FixedStage)?.rendition?.toSdkRendition()),
        url.toSdkAssetUrl(),
        videoName,
        timeToFirstFrameMs,
        elapsedMs,
        stallMs,
        stallPercentage,
        meanIndicatedBitrate,
        advanceCriteriaMet
    )
}
