package app.telemetry

/**
 * Video player mode. Stopped: playback was stopped from outside.
 */
object ModeFlagD : BaseUtility(0) {
    override fun toString() = "ModeFlagD"
}
