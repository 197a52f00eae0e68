package app.telemetry

/**
 * The test was stopped before it ended.
 */
class VideoTestCancelledEvent(config: SessionRecord) : ConfigurableBase(config, 0) {
    override fun toString() = "VideoTestCancelled(config=$config)"
}
