/*
 * Creates a player for a playlist in the controller's current host and reports the outcome through
 * the callback.
 */
package app.telemetry

internal class VideoPlayerStarter(
    private val manager: VideoPlayerController,
    private val callback: (BaseStageResult) -> Unit,
    private val playlist: String,
    private val renditionList: List<Rendition>,
    private val limitToViewSize: Boolean
) :  () -> Unit {
    override fun invoke() {
        // The host is read when invoked, not when this object is built.
        val host = this.manager.player
        if (host == null) {
            this.callback(Failure(PlayerCreationError("No host")))
        } else {
            VideoPlayerImpl(
                    this.playlist,
                    this.renditionList,
                    TickScheduler(MainThreadHandlerImpl()),
                    MetricsSink()
                )
                .let { player ->
                    host.attach(player, this.limitToViewSize) { result ->
                        if (result is Success) {
                            // On success the callback gets the newly built player, not the host's
                            // result value.
                            callback.invoke(Success(player))
                        } else if (result is Failure) {
                            // The host's error is passed on; a result of any other kind never
                            // reaches the callback.
                            callback(Failure(result.error))
                        }
                    }
                }
        }
    }
}
