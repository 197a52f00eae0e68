package com.dranenor.speedtest.sdk.config;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A configuration the native engine has fetched and checked. It is handed to the ConfigHandler
 * through onConfigFetchFinished and then to SpeedtestSDK.newTaskManager.
 */
public abstract class ValidatedConfig {
    /**
     * Fetches and checks the config; the outcome arrives through the handler's callbacks.
     */
    public static native void validate(Config config, ConfigHandler handler);

    /**
     * Java handle for a native ValidatedConfig object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends ValidatedConfig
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
