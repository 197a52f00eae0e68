/*
 * Forwards ExoPlayer analytics callbacks to a VideoPlayerImpl. Player errors are stored on the
 * owner as an ExoPlaybackException, so that reportIdle can later turn them into an error event.
 * Size changes are mapped through the owner's RenditionResolver and reported to the owner's
 * listener as a rendition change.
 */
package app.telemetry

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener

class VideoPlayerAnalyticsListener(private val owner: VideoPlayerImpl) : AnalyticsListener {

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        owner.logger.debug("VideoPlayer: Exo Player onPlayerError error=$error")
        owner.setPlaybackException(
            if (error is ExoPlaybackException) {
                error
            } else {
                // Other PlaybackException types are wrapped as unexpected errors, keeping the
                // message, cause and errorCode.
                ExoPlaybackException.createForUnexpected(
                    RuntimeException(error.message, error.cause),
                    error.errorCode
                )
            }
        )
    }

    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        owner.logger.debug("VideoPlayer: Exo Player onVideoSizeChanged width=$width height=$height")
        val resolution = Resolution(width, height)
        // A size with no matching rendition sends no event.
        val closestMatch = owner.renditions.findByResolution(resolution) ?: return
        owner.logger.debug("VideoPlayer: Exo Player onVideoSizeChanged closest match: $closestMatch")
        owner.getListener()?.handleEvent(PlayerRenditionChange(closestMatch))
    }
}
