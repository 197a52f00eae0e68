package app.telemetry

/**
 * The test ran all its stages.
 */
class VideoTestCompleteEvent(config: SessionRecord) : ConfigurableBase(config, 0) {
    override fun toString() = "VideoTestComplete(config=$config)"
}
