package com.dranenor.speedtest.sdk.internal;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native work that NativeThreadFactory runs on a thread of its own.
 */
public abstract class ThreadRunnable {
    public abstract void run();

    /**
     * Java handle for a native ThreadRunnable object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends ThreadRunnable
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
        public void run()
        {
            native_run(this.nativeRef);
        }

        private native void native_run(long _nativeRef);
    }
}
