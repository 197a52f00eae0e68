/*
 * Defines the SDK's operations as abstract methods and supplies CppProxy, which carries them out
 * by handing every call to native code through JNI. An instance is obtained from the static native
 * getInstance. Because the proxy constructor is private, proxies are created from the native side
 * rather than by Java callers. Each proxy holds one non-zero native handle, fixed at construction.
 * Every public method passes that handle, followed by its own arguments unchanged, to a matching
 * private native method. The proxy is also registered with the djinni NativeObjectManager when it
 * is built.
 */
package com.dranenor.speedtest.sdk.internal;

import com.dranenor.speedtest.sdk.TaskManagerCreateStatus;
import com.dranenor.speedtest.sdk.config.ConfigHandler;
import com.dranenor.speedtest.sdk.config.ValidatedConfig;
import com.dranenor.speedtest.sdk.handler.LogHandler;
import com.dranenor.speedtest.sdk.handler.TestHandler;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Main entry point of the Speedtest Mobile SDK.
 */
public abstract class Speedtest {
    /**
     * Receives a JSON string, which the proxy passes to the native side without parsing or
     * checking it in Java.
     */
    public abstract void initSDK(String json);

    public abstract void setLogHandler(LogHandler logHandler);

    /**
     * Takes twelve platform collaborators in a fixed order, and the proxy forwards them in that
     * same order. Adding or reordering a parameter means changing the proxy method and its native
     * counterpart together.
     */
    public abstract void initNativeComponents(DeviceInfo deviceInfo,
            SdkAnalyticsBridge sdkAnalyticsBridge, HttpRequestFactory httpFactory, NativeThreadFactory threadFactory, ConfigParamsRetriever configRetriever, NativePersistenceManager nativePersistenceManager, NativeCaptureDeviceTask nativeCaptureDeviceTask, NativeBackgroundService nativeBackgroudService, NativeReportQueueManager nativeReportQueueManager, VideoTestController mVideoTestController, PeriodicNotifier periodicNotifier, com.dranenor.speedtest.sdk.config.ConfigHandler configHandler);

    /**
     * Takes only the first five collaborators of initNativeComponents, in the same order and of
     * the same types.
     */
    public abstract void initNativeForegroundComponents(DeviceInfo deviceInfo,
            SdkAnalyticsBridge sdkAnalyticsBridge, HttpRequestFactory httpFactory, NativeThreadFactory threadFactory, ConfigParamsRetriever configParamsRetriever);

    /**
     * Returns nothing; whatever the native side produces for the given guid and key reaches the
     * caller only through the handler passed in.
     */
    public abstract void fetchResult(String resultGuid, String resultKey, ResultFetchHandler resultFetchHandler);

    /**
     * The status value comes straight back from the native call, and the two flags are passed
     * through untouched.
     */
    public abstract com.dranenor.speedtest.sdk.TaskManagerCreateStatus newTaskManager(TestHandler testHandler, ValidatedConfig validatedConfig, boolean notificationBar, boolean live);

    /**
     * Selects the task manager by the name string given; matching is done entirely on the native
     * side.
     */
    public abstract void stopTaskManager(String name);

    public abstract void stopAllTaskManagers();

    public abstract void startBackgroundJobs();

    public abstract void restartBackgroundTriggers();

    public abstract void addLifecycleCallback(SpeedtestSdkCallback speedtestSdkCallback);

    public abstract void removeLifecycleCallback(SpeedtestSdkCallback speedtestSdkCallback);

    public abstract void terminate();


/**
 * Static and native, so the instance it returns is built in native code; Java callers cannot
 * construct a CppProxy themselves because its constructor is private.
 */
public static native Speedtest getInstance();

    public static final class CppProxy extends Speedtest
    {

        /**
         * Handle to the native object this proxy stands for; it is set once in the constructor and
         * is never zero afterwards.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle refers to no native object, so it is refused before the field is set
            // or registration happens.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration happens only after the handle is known to be non-zero, pairing this
            // proxy with its handle in the djinni object manager.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed by the raw handle, so it can be called with just the handle and without
         * a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        public void initSDK(String json)
        {
            native_initSDK(this.nativeRef, json);
        }

        /**
         * Each private native twin takes the handle as its first parameter so the native side can
         * locate the object the proxy wraps.
         */
        private native void native_initSDK(long _nativeRef, String json);

        public void setLogHandler(LogHandler logHandler)
        {
            native_setLogHandler(this.nativeRef, logHandler);
        }

        private native void native_setLogHandler(long _nativeRef, LogHandler logHandler);

        public void initNativeComponents(DeviceInfo deviceInfo, SdkAnalyticsBridge sdkAnalyticsBridge, HttpRequestFactory httpFactory, NativeThreadFactory threadFactory, ConfigParamsRetriever configParamsRetriever, NativePersistenceManager nativePersistenceManager, NativeCaptureDeviceTask nativeCaptureDeviceTask, NativeBackgroundService nativeBackgroudService, NativeReportQueueManager nativeReportQueueManager, VideoTestController videoTestController, PeriodicNotifier periodicNotifier, ConfigHandler configHandler)
        {
            native_initNativeComponents(this.nativeRef, deviceInfo, sdkAnalyticsBridge, httpFactory, threadFactory, configParamsRetriever, nativePersistenceManager, nativeCaptureDeviceTask, nativeBackgroudService, nativeReportQueueManager, videoTestController, periodicNotifier, configHandler);
        }

        private native void native_initNativeComponents(long _nativeRef, DeviceInfo deviceInfo, SdkAnalyticsBridge sdkAnalyticsBridge, HttpRequestFactory httpFactory, NativeThreadFactory threadFactory, ConfigParamsRetriever configParamsRetriever, NativePersistenceManager nativePersistenceManager, NativeCaptureDeviceTask nativeCaptureDeviceTask, NativeBackgroundService nativeBackgroudService, NativeReportQueueManager nativeReportQueueManager, VideoTestController videoTestController, PeriodicNotifier periodicNotifier, ConfigHandler configHandler);

        public void initNativeForegroundComponents(DeviceInfo deviceInfo, SdkAnalyticsBridge sdkAnalyticsBridge, HttpRequestFactory httpFactory, NativeThreadFactory threadFactory, ConfigParamsRetriever nativeConfigParamsRetriever)
        {
            native_initNativeForegroundComponents(this.nativeRef, deviceInfo, sdkAnalyticsBridge, httpFactory, threadFactory, nativeConfigParamsRetriever);
        }

        private native void native_initNativeForegroundComponents(long _nativeRef, DeviceInfo deviceInfo, SdkAnalyticsBridge sdkAnalyticsBridge, HttpRequestFactory httpFactory, NativeThreadFactory threadFactory, ConfigParamsRetriever configParamsRetriever);

        public void fetchResult(String resultGuid, String resultKey, ResultFetchHandler resultFetchHandler)
        {
            native_fetchResult(this.nativeRef, resultGuid, resultKey, resultFetchHandler);
        }

        private native void native_fetchResult(long _nativeRef, String resultGuid, String resultKey, ResultFetchHandler resultFetchHandler);

        public com.dranenor.speedtest.sdk.TaskManagerCreateStatus newTaskManager(TestHandler testHandler, ValidatedConfig validatedConfig, boolean notificationBar, boolean live)
        {
            return native_newTaskManager(this.nativeRef, testHandler, validatedConfig, notificationBar, live);
        }

        private native com.dranenor.speedtest.sdk.TaskManagerCreateStatus native_newTaskManager(long _nativeRef, TestHandler testHandler, ValidatedConfig validatedConfig, boolean notificationBar, boolean live);

        public void stopTaskManager(String name)
        {
            native_stopTaskManager(this.nativeRef, name);
        }

        private native void native_stopTaskManager(long _nativeRef, String name);

        public void stopAllTaskManagers()
        {
            native_stopAllTaskManagers(this.nativeRef);
        }

        private native void native_stopAllTaskManagers(long _nativeRef);

        public void startBackgroundJobs()
        {
            native_startBackgroundJobs(this.nativeRef);
        }

        private native void native_startBackgroundJobs(long _nativeRef);

        public void restartBackgroundTriggers()
        {
            native_restartBackgroundTriggers(this.nativeRef);
        }

        private native void native_restartBackgroundTriggers(long _nativeRef);

        public void addLifecycleCallback(SpeedtestSdkCallback speedtestSdkCallback)
        {
            native_addLifecycleCallback(this.nativeRef, speedtestSdkCallback);
        }

        private native void native_addLifecycleCallback(long _nativeRef, SpeedtestSdkCallback speedtestSdkCallback);

        public void removeLifecycleCallback(SpeedtestSdkCallback speedtestSdkCallback)
        {
            native_removeLifecycleCallback(this.nativeRef, speedtestSdkCallback);
        }

        private native void native_removeLifecycleCallback(long _nativeRef, SpeedtestSdkCallback speedtestSdkCallback);

        public void terminate()
        {
            // Forwards the handle only; nothing in this proxy changes when terminate is called,
            // since the handle field is final.
            native_terminate(this.nativeRef);
        }

        private native void native_terminate(long _nativeRef);
    }
}
