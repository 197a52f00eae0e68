package com.dranenor.speedtest.sdk.internal;

/**
 * Runs native work on threads of the Java side.
 */
public interface NativeThreadFactory {
    void createThread(String name, ThreadRunnable func);
}
