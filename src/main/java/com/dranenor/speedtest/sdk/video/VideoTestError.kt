package com.dranenor.speedtest.sdk.video

data class VideoTestError(
    val message: String,
    val type: VideoTestErrorType
)
