package app.telemetry

/**
 * Video player mode. Loading: a playlist is being prepared and no frame is shown yet.
 */
object LoadingMode : PlayerMode(0) {
    override fun toString() = "LoadingMode"
}
