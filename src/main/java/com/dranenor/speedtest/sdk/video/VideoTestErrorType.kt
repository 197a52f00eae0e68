package com.dranenor.speedtest.sdk.video

enum class VideoTestErrorType {
    invalidConfig,
    videoPlayerCreationFailed,
    videoPlayerPlayback,
    videoPlayerLoadTimeout,
    videoPlayerStallTimeout,
    videoMediaCodecException,
    videoTestStageMissing,
    userBackground
}
