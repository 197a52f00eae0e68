package com.dranenor.speedtest.sdk.internal;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native handler that a PeriodicNotifier calls on each heartbeat.
 */
public abstract class PeriodicHandler {
    public abstract void onNotify();

    public abstract String getIdentifier();

    /**
     * Java handle for a native PeriodicHandler object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends PeriodicHandler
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
        public void onNotify()
        {
            native_onNotify(this.nativeRef);
        }

        private native void native_onNotify(long _nativeRef);

        @Override
        public String getIdentifier()
        {
            return native_getIdentifier(this.nativeRef);
        }

        private native String native_getIdentifier(long _nativeRef);
    }
}
