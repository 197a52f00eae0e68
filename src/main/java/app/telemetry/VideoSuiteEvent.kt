package app.telemetry

/**
 * A suite update passed on to the test's listeners as it is.
 */
open class VideoSuiteEvent(val update: BaseStageEvent) : SuiteEvent() {
    /**
     * The int argument is ignored.
     */
    constructor(update: BaseStageEvent, ignored: Int) : this(update)

    override fun toString() = "VideoSuiteEvent(update=$update)"
}
