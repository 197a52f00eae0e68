package com.dranenor.speedtest.sdk.video

/**
 * Gives the video test the view to play in, if there is one.
 */
interface VideoTestViewSource {
    val videoTestView: VideoTestView?
}
