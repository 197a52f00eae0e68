package com.dranenor.speedtest.sdk.video

import com.dranenor.speedtest.sdk.internal.VideoTestHandler

/**
 * Sends main video test progress/stage state updates
 */
internal class VideoTestStateListener(private val handler: VideoTestHandler?) :
    (VideoTestState) -> Unit {

    /**
     * With no handler the update is dropped, and the result falls back to Unit to fit the function
     * type.
     */
    override fun invoke(state: VideoTestState) = handler?.onVideoTestUpdate(state) ?: Unit
}
