package com.dranenor.speedtest.sdk.internal;

import java.nio.ByteBuffer;

/**
 * Receives the outcome of Speedtest.fetchResult: the stored result, the error, or both, as JSON.
 */
public interface ResultFetchHandler {
    void onResultFetchComplete(ByteBuffer result, ByteBuffer error);
}
