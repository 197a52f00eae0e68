/*
 * Wraps the core video test view in a FrameLayout so hosts can place it in layouts, exposing the
 * inner view internally.
 */
package com.dranenor.speedtest.sdk.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle

class VideoTestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal val videoTestView: com.dranenor.speedtest.videosdk.core.VideoTestView

    init {
        // Created and added as the child once during construction.
        videoTestView = com.dranenor.speedtest.videosdk.core.VideoTestView(
            context
        )
        this.addView(videoTestView)
    }

    /**
     * Registers the video test view with the given lifecycle.
     *
     * @param lifecycle the host's `Lifecycle`.
     */
    fun registerWithLifecycle(lifecycle: Lifecycle) {
        // The inner view itself observes the host's lifecycle.
        lifecycle.addObserver(videoTestView)
    }
}
