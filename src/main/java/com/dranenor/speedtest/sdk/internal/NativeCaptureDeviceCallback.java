package com.dranenor.speedtest.sdk.internal;

import com.snapchat.djinni.NativeObjectManager;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native receiver of the outcome of NativeCaptureDeviceTask.captureState.
 */
public abstract class NativeCaptureDeviceCallback {
    /**
     * The captured report as JSON.
     */
    public abstract void onCaptureComplete(ByteBuffer report);

    /**
     * The failure as JSON of the DranenorError schema.
     */
    public abstract void onCaptureFailed(ByteBuffer error);

    /**
     * Java handle for a native NativeCaptureDeviceCallback object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends NativeCaptureDeviceCallback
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
        public void onCaptureComplete(ByteBuffer report)
        {
            native_onCaptureComplete(this.nativeRef, report);
        }

        private native void native_onCaptureComplete(long _nativeRef, ByteBuffer report);

        @Override
        public void onCaptureFailed(ByteBuffer error)
        {
            native_onCaptureFailed(this.nativeRef, error);
        }

        private native void native_onCaptureFailed(long _nativeRef, ByteBuffer error);
    }
}
