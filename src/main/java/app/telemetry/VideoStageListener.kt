package app.telemetry

/**
 * Receives what a stage reports while it runs.
 */
interface VideoStageListener {
    fun post(event: BaseVideoEvent)
}
