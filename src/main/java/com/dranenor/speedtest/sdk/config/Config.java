package com.dranenor.speedtest.sdk.config;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A named test configuration on the native side. Built from its name and then checked and
 * fetched through ValidatedConfig.validate.
 */
public abstract class Config {
    /**
     * Creates the configuration with the given name.
     */
    public static native Config newConfig(String name);

    /**
     * Java handle for a native Config object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends Config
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
