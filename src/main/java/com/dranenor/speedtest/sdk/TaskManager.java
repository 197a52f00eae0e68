package com.dranenor.speedtest.sdk;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the stages of one speed test. Created by the native engine through
 * Speedtest.newTaskManager; AndroidTaskManager wraps it on the Java side.
 */
public abstract class TaskManager {
    public abstract void applicationWillBeBackgrounded();

    public abstract void cancel();

    public abstract boolean isStarted();

    /**
     * Attaches caller data that is reported with the result.
     */
    public abstract boolean setSupplementalData(byte[] data);

    public abstract TaskStatus start();

    /**
     * Moves to the next stage when the manager does not advance on its own.
     */
    public abstract void startNextStage();

    /**
     * Java handle for a native TaskManager object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends TaskManager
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
        public void applicationWillBeBackgrounded()
        {
            native_applicationWillBeBackgrounded(this.nativeRef);
        }

        private native void native_applicationWillBeBackgrounded(long _nativeRef);

        @Override
        public void cancel()
        {
            native_cancel(this.nativeRef);
        }

        private native void native_cancel(long _nativeRef);

        @Override
        public boolean isStarted()
        {
            return native_isStarted(this.nativeRef);
        }

        private native boolean native_isStarted(long _nativeRef);

        @Override
        public boolean setSupplementalData(byte[] data)
        {
            return native_setSupplementalData(this.nativeRef, data);
        }

        private native boolean native_setSupplementalData(long _nativeRef, byte[] data);

        @Override
        public TaskStatus start()
        {
            return native_start(this.nativeRef);
        }

        private native TaskStatus native_start(long _nativeRef);

        @Override
        public void startNextStage()
        {
            native_startNextStage(this.nativeRef);
        }

        private native void native_startNextStage(long _nativeRef);
    }
}
