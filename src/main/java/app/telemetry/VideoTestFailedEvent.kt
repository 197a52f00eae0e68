package app.telemetry

/**
 * The test ended with [error].
 */
class VideoTestFailedEvent(val error: MappableResult, config: SessionRecord) : VideoTestEndEvent(config, 0) {
    override fun toString() = "VideoTestFailed(error=$error, config=$config)"
}
