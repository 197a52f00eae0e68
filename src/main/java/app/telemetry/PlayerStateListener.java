/*
 * Listens for ExoPlayer playback-state changes and forwards each to one handler on the
 * VideoPlayerImpl passed at construction.
 */
package app.telemetry;

import com.google.android.exoplayer2.Player;

public final class PlayerStateListener implements Player.Listener {
   final VideoPlayerImpl player;

   PlayerStateListener(VideoPlayerImpl player) {
      this.player = player;
   }

   @Override
   public final void onPlaybackStateChanged(int playbackState) {
      // State 3 calls handleFirstFrame, 2 calls handleBuffering, 1 and 4 both reach reportIdle,
      // and any other value is ignored.
      if (playbackState != 1) {
         if (playbackState != 2) {
            if (playbackState != 3) {
               if (playbackState != 4) {
                  return;
               }
            } else {
               this.player.handleFirstFrame();
               return;
            }
         } else {
            this.player.handleBuffering();
            return;
         }
      }

      this.player.reportIdle();
   }
}
