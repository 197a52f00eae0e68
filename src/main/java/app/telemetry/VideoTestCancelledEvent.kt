package app.telemetry

/**
 * The test was stopped before it ended.
 */
class VideoTestCancelledEvent(config: SessionRecord) : VideoTestEndEvent(config, 0) {
    override fun toString() = "VideoTestCancelled(config=$config)"
}
