package com.dranenor.speedtest.sdk;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Status the native engine returns when a task manager is started. Opaque on the Java side.
 */
public abstract class TaskStatus {
    /**
     * Java handle for a native TaskStatus object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends TaskStatus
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
    }
}
