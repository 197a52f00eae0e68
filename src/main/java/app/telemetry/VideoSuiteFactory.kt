/*
 * Builds a new VideoSuite on each call, passing it the injected resource manager and stage builder
 * and calling mainScopeFactory() each time.
 */
package app.telemetry

class VideoSuiteFactory(
        private val videoPlayerResourceManager: VideoPlayerResourceManager,
        private val videoStageBuilder: EmptyMarker
) {
    fun create(videoSuiteListener: EventProcessor, videoSuiteOptions: VideoSuiteOptions): VideoSuite =
            VideoSuite(videoPlayerResourceManager, videoStageBuilder, videoSuiteListener, videoSuiteOptions, mainScopeFactory())
}
