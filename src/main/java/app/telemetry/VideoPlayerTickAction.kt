package app.telemetry

/**
 * On each tick, reports the playback position in milliseconds to the player's stage.
 */
internal class VideoPlayerTickAction(private val player: VideoPlayerImpl) : () -> Unit {
    override fun invoke() {
        val position = player.currentPositionMs() ?: return
        player.getListener()?.handleEvent(PlayerOnTime(position.toFloat()))
    }
}
