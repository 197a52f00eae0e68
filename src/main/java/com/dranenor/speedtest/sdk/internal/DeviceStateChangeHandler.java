package com.dranenor.speedtest.sdk.internal;

import com.dranenor.speedtest.sdk.model.ConnectionType;
import com.dranenor.speedtest.sdk.model.DeviceCallInfo;
import com.snapchat.djinni.NativeObjectManager;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native receiver of location, network and call state changes of the device.
 */
public abstract class DeviceStateChangeHandler {
    /**
     * The location as JSON of the result Location schema.
     */
    public abstract void onLocationChangedBinary(ByteBuffer location);

    public abstract void onNetworkStateChanged(ConnectionType connectionType);

    public abstract void onCallStateChanged(DeviceCallInfo callInfo);

    /**
     * Java handle for a native DeviceStateChangeHandler object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends DeviceStateChangeHandler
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
        public void onLocationChangedBinary(ByteBuffer location)
        {
            native_onLocationChangedBinary(this.nativeRef, location);
        }

        private native void native_onLocationChangedBinary(long _nativeRef, ByteBuffer location);

        @Override
        public void onNetworkStateChanged(ConnectionType connectionType)
        {
            native_onNetworkStateChanged(this.nativeRef, connectionType);
        }

        private native void native_onNetworkStateChanged(long _nativeRef, ConnectionType connectionType);

        @Override
        public void onCallStateChanged(DeviceCallInfo callInfo)
        {
            native_onCallStateChanged(this.nativeRef, callInfo);
        }

        private native void native_onCallStateChanged(long _nativeRef, DeviceCallInfo callInfo);
    }
}
