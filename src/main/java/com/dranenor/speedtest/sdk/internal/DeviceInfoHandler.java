package com.dranenor.speedtest.sdk.internal;

import com.snapchat.djinni.NativeObjectManager;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native receiver of the device reports that DeviceInfo collects: the start and end reports and the
 * connection ticks taken during the download and upload stages, each as JSON.
 */
public abstract class DeviceInfoHandler {
    public abstract void onDeviceStartEndReceived(ByteBuffer data, DeviceInfoCollectionState state);

    public abstract void onDeviceMidStateReceived(ByteBuffer data, DeviceInfoCollectionState state);

    /**
     * Java handle for a native DeviceInfoHandler object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends DeviceInfoHandler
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
        public void onDeviceStartEndReceived(ByteBuffer data, DeviceInfoCollectionState state)
        {
            native_onDeviceStartEndReceived(this.nativeRef, data, state);
        }

        private native void native_onDeviceStartEndReceived(long _nativeRef, ByteBuffer data, DeviceInfoCollectionState state);

        @Override
        public void onDeviceMidStateReceived(ByteBuffer data, DeviceInfoCollectionState state)
        {
            native_onDeviceMidStateReceived(this.nativeRef, data, state);
        }

        private native void native_onDeviceMidStateReceived(long _nativeRef, ByteBuffer data, DeviceInfoCollectionState state);
    }
}
