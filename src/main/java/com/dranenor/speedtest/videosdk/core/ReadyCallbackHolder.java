package com.dranenor.speedtest.videosdk.core;

import app.telemetry.HandlerTimer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The pending ready callback of a VideoTestView and the fallback timer that fires it when the
 * view never becomes ready.
 */
final class ReadyCallbackHolder {
    final VideoTestView hostView;
    HandlerTimer timer;
    private Function0<Unit> callback;

    ReadyCallbackHolder(VideoTestView hostView, Function0<Unit> callback) {
        this.hostView = hostView;
        this.callback = callback;
    }

    static HandlerTimer getTimer(ReadyCallbackHolder holder) {
        return holder.timer;
    }

    static Function0<Unit> getCallback(ReadyCallbackHolder holder) {
        return holder.callback;
    }

    static void clearCallback(ReadyCallbackHolder holder) {
        holder.callback = null;
    }
}
