package app.telemetry

/**
 * Gives stages a player: builds one for a playlist and releases it.
 */
interface VideoPlayerResourceManager {
    /**
     * Builds a player for the playlist and hands the outcome (Success with the player, or Failure
     * with the error) to the callback.
     */
    fun loadPlaylist(
        url: String,
        renditions: List<Rendition>,
        limitToViewSize: Boolean,
        callback: (BaseStageResult) -> Unit
    )

    fun releasePlayer()
}
