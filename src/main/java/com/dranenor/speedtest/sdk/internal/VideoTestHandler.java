package com.dranenor.speedtest.sdk.internal;

import com.dranenor.speedtest.sdk.video.VideoSuiteResult;
import com.dranenor.speedtest.sdk.video.VideoTestError;
import com.dranenor.speedtest.sdk.video.VideoTestState;
import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native receiver of the video test's progress and outcome; the engine passes them on to the
 * app's TestHandler. The report arguments are the video report as JSON, or null.
 */
public abstract class VideoTestHandler {
    public abstract void onVideoTestStart();

    public abstract void onVideoTestUpdate(VideoTestState state);

    public abstract void onVideoTestFailed(VideoTestError error, VideoSuiteResult result, String report);

    public abstract void onVideoTestCancelled(VideoSuiteResult result, String report);

    public abstract void onVideoTestComplete(VideoSuiteResult result, String report);

    /**
     * Java handle for a native VideoTestHandler object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends VideoTestHandler
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private and not called from any Java code here, so proxies reach Java only through
         * native code.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onVideoTestStart()
        {
            native_onVideoTestStart(this.nativeRef);
        }

        private native void native_onVideoTestStart(long _nativeRef);

        @Override
        public void onVideoTestUpdate(VideoTestState state)
        {
            native_onVideoTestUpdate(this.nativeRef, state);
        }

        private native void native_onVideoTestUpdate(long _nativeRef, VideoTestState state);

        @Override
        public void onVideoTestFailed(VideoTestError error, VideoSuiteResult result, String report)
        {
            native_onVideoTestFailed(this.nativeRef, error, result, report);
        }

        private native void native_onVideoTestFailed(long _nativeRef, VideoTestError error, VideoSuiteResult result, String report);

        @Override
        public void onVideoTestCancelled(VideoSuiteResult result, String report)
        {
            native_onVideoTestCancelled(this.nativeRef, result, report);
        }

        private native void native_onVideoTestCancelled(long _nativeRef, VideoSuiteResult result, String report);

        @Override
        public void onVideoTestComplete(VideoSuiteResult result, String report)
        {
            native_onVideoTestComplete(this.nativeRef, result, report);
        }

        private native void native_onVideoTestComplete(long _nativeRef, VideoSuiteResult result, String report);
    }
}
