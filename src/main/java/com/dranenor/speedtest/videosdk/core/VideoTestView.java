package com.dranenor.speedtest.videosdk.core;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import app.telemetry.HandlerTimer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The view the video test plays in. It owns the test's ExoPlayer while one is attached, and
 * releases it when the observed lifecycle is destroyed.
 */
public final class VideoTestView extends FrameLayout implements LifecycleEventObserver {
    private final SurfaceView surfaceView;
    private boolean ready;
    private int videoWidth;
    private int videoHeight;
    private ExoPlayer exoPlayer;

    public VideoTestView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The view's width at the last layout pass, in pixels.
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * The view's height at the last layout pass, in pixels.
     */
    public int getVideoHeight() {
        return videoHeight;
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    static void setReady(VideoTestView view, boolean ready) {
        view.ready = ready;
    }

    static boolean isReady(VideoTestView view) {
        return view.ready;
    }

    static void setVideoWidth(VideoTestView view, int width) {
        view.videoWidth = width;
    }

    static void setVideoHeight(VideoTestView view, int height) {
        view.videoHeight = height;
    }

    /**
     * Calls onReady once, at the first layout pass that finds the view visible and sized, or
     * after timeoutMs when no such pass comes.
     */
    void whenReady(long timeoutMs, Function0<Unit> onReady) {
        ReadyCallbackHolder holder = new ReadyCallbackHolder(this, onReady);
        VideoTestLayoutListener listener = new VideoTestLayoutListener(this, holder);
        holder.timer = new HandlerTimer(timeoutMs, () -> {
            getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            Function0<Unit> callback = ReadyCallbackHolder.getCallback(holder);
            ReadyCallbackHolder.clearCallback(holder);
            if (callback != null) {
                callback.invoke();
            }
            return Unit.INSTANCE;
        });
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // A view that is already laid out gets another pass, so the listener sees it.
        requestLayout();
    }

    /**
     * Builds the player that renders into this view; with limitToViewSize, the player picks no
     * rendition larger than the view.
     */
    void createPlayer(boolean limitToViewSize) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext());
        if (limitToViewSize && videoWidth > 0 && videoHeight > 0) {
            trackSelector.setParameters(
                    trackSelector.buildUponParameters().setMaxVideoSize(videoWidth, videoHeight));
        }
        exoPlayer = new ExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();
        exoPlayer.setVideoSurfaceView(surfaceView);
    }

    /**
     * Plays the playlist at url from its start.
     */
    public void loadPlaylist(String url) {
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Stops playback; the player goes idle and keeps its resources.
     */
    public void stopPlayback() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    public void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            releasePlayer();
            source.getLifecycle().removeObserver(this);
        }
    }
}
