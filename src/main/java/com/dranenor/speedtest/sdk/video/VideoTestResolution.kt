package com.dranenor.speedtest.sdk.video

data class VideoTestResolution(
    val widthPx: Int,
    val heightPx: Int
)
