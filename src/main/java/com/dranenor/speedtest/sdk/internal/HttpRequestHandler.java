package com.dranenor.speedtest.sdk.internal;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native receiver of the outcome of an HttpRequest, keyed by the request's guid.
 */
public abstract class HttpRequestHandler {
    public abstract void onSuccess(String guid, HttpResponse response);

    public abstract void onFailure(String guid, HttpResponse response);

    /**
     * Bytes of the response body read so far, for requests made with a progress listener.
     */
    public abstract void onProgress(String guid, long bytesRead);

    /**
     * The addresses of the connection a request with a progress listener runs on.
     */
    public abstract void onConnected(String guid, String remoteIp, String localIp);

    /**
     * Java handle for a native HttpRequestHandler object. It holds no state beyond the native reference, so
     * all behaviour lives on the native side.
     */
    public static final class CppProxy extends HttpRequestHandler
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
        public void onSuccess(String guid, HttpResponse response)
        {
            native_onSuccess(this.nativeRef, guid, response);
        }

        private native void native_onSuccess(long _nativeRef, String guid, HttpResponse response);

        @Override
        public void onFailure(String guid, HttpResponse response)
        {
            native_onFailure(this.nativeRef, guid, response);
        }

        private native void native_onFailure(long _nativeRef, String guid, HttpResponse response);

        @Override
        public void onProgress(String guid, long bytesRead)
        {
            native_onProgress(this.nativeRef, guid, bytesRead);
        }

        private native void native_onProgress(long _nativeRef, String guid, long bytesRead);

        @Override
        public void onConnected(String guid, String remoteIp, String localIp)
        {
            native_onConnected(this.nativeRef, guid, remoteIp, localIp);
        }

        private native void native_onConnected(long _nativeRef, String guid, String remoteIp, String localIp);
    }
}
