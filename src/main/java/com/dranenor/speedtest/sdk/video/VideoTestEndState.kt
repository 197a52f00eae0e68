package com.dranenor.speedtest.sdk.video

/**
 * Where a video test was when it ended: still reading its config, running its stages, or done
 * with them.
 */
enum class VideoTestEndState {
    configuring,
    stages,
    complete
}
