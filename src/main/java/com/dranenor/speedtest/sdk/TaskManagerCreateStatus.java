package com.dranenor.speedtest.sdk;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What Speedtest.newTaskManager returns: the task manager, and whether one already existed
 * for the config.
 */
public abstract class TaskManagerCreateStatus {
    public abstract boolean didExist();

    public abstract TaskManager getTaskManager();

    /**
     * Java handle for a native TaskManagerCreateStatus object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends TaskManagerCreateStatus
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
        public boolean didExist()
        {
            return native_didExist(this.nativeRef);
        }

        private native boolean native_didExist(long _nativeRef);

        @Override
        public TaskManager getTaskManager()
        {
            return native_getTaskManager(this.nativeRef);
        }

        private native TaskManager native_getTaskManager(long _nativeRef);
    }
}
