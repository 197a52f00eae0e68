/*
 * Listens to global layout passes and copies the view's visibility and size into VideoTestView.
 * Once the host's view reports ready with nonzero width and height, it unregisters itself, cancels
 * the holder's timer, runs the holder's callback and clears it.
 */
package com.dranenor.speedtest.videosdk.core;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoTestLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReadyCallbackHolder host;
    final VideoTestView view;

    VideoTestLayoutListener(VideoTestView view, ReadyCallbackHolder host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public final void onGlobalLayout() {
        // Visibility 0 is View.VISIBLE, so ready is set to true only while the view is shown.
        VideoTestView.setReady(this.view, this.view.getVisibility() == 0);
        VideoTestView.setVideoWidth(this.view, this.view.getWidth());
        VideoTestView.setVideoHeight(this.view, this.view.getHeight());
        boolean ready = VideoTestView.isReady(this.host.hostView);
        if(ready) {
            ready = this.host.hostView.getVideoWidth() != 0 && this.host.hostView.getVideoHeight() != 0;
            if(ready) {

                // The listener removes itself first, so later layout passes can't run the callback
                // a second time.
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                var timer = ReadyCallbackHolder.getTimer(this.host);
                if (timer != null) {
                    timer.cancel();
                }
                Function0<Unit> callback = ReadyCallbackHolder.getCallback(this.host);
                if (callback != null) {
                    callback.invoke();
                }

                // The callback is cleared after it runs, so the holder no longer holds a reference
                // to it.
                ReadyCallbackHolder.clearCallback(this.host);
            }
        }
    }
}
