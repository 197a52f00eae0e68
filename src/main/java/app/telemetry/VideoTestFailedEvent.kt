package app.telemetry

/**
 * The test ended with [error].
 */
class VideoTestFailedEvent(val error: MappableResult, config: SessionRecord) : ConfigurableBase(config, 0) {
    override fun toString() = "VideoTestFailed(error=$error, config=$config)"
}
