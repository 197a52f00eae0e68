package app.telemetry

/**
 * The test ran all its stages.
 */
class VideoTestCompleteEvent(config: SessionRecord) : VideoTestEndEvent(config, 0) {
    override fun toString() = "VideoTestComplete(config=$config)"
}
