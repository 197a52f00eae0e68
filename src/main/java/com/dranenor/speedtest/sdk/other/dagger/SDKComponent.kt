/*
 * Declares the Dagger object graph for the SDK, built from SDKModuleCommon and SDKModule.
 * SpeedtestSDK and BgReportService receive their @Inject members through the two inject methods,
 * while the other methods let callers pull single objects out of the graph. Most accessors return
 * a javax.inject.Provider, so nothing is built until get() is called. The component has no scope,
 * so each get() on a binding from SDKModule builds a new object.
 */
package com.dranenor.speedtest.sdk.other.dagger

import app.telemetry.SignificantMotionMonitor
import android.content.Context
import androidx.work.WorkManager
import com.dranenor.speedtest.sdk.SpeedtestSDK
import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.AndroidDeviceInfo
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager
import com.dranenor.speedtest.sdk.internal.ConfigParameterCollector
import com.dranenor.speedtest.sdk.internal.ForegroundServiceManager
import com.dranenor.speedtest.sdk.internal.NativeBackgroundService
import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceTask
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl
import com.dranenor.speedtest.sdk.internal.NativeThreadFactoryPooled
import com.dranenor.speedtest.sdk.internal.NonSystemLocationPermissionController
import com.dranenor.speedtest.sdk.internal.OkHttpRequestFactory
import com.dranenor.speedtest.sdk.internal.PeriodicNotifierService
import com.dranenor.speedtest.sdk.internal.SdkAnalyticsBridge
import com.dranenor.speedtest.sdk.internal.VideoTestController
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager
import com.dranenor.speedtestengine.reporting.bgreports.BgReportService
import dagger.Component
import javax.inject.Provider

/**
 * SDKModule takes an Application in its constructor, so Dagger's generated builder cannot create
 * it and it has to be passed in when the component is built.
 */
@Component(
    modules = [
        SDKModuleCommon::class,
        SDKModule::class
    ]
)
interface SDKComponent {
    fun inject(speedtestSDK: SpeedtestSDK)
    fun inject(service: BgReportService)

    fun context(): Context
    fun configParameterCollector(): Provider<ConfigParameterCollector>
    fun deviceInfo(): Provider<AndroidDeviceInfo>
    fun nativeCaptureDeviceTask(): Provider<NativeCaptureDeviceTask>
    fun androidCaptureDeviceTask(): Provider<AndroidCaptureDeviceTask>
    fun nativePersistenceManager(): Provider<AndroidPersistenceManager>
    fun significationMotionMonitor(): Provider<SignificantMotionMonitor>
    fun workManager(): Provider<WorkManager>
    fun okHttpRequestFactory(): Provider<OkHttpRequestFactory>
    fun nonSystemLocationPermissionController(): Provider<NonSystemLocationPermissionController>
    fun bgReportManager(): Provider<BgReportManager>
    fun nativeReportQueueManager(): Provider<NativeReportQueueManagerImpl>
    fun sdkAnalyticsBridge(): Provider<SdkAnalyticsBridge>
    fun nativeBackgroundService(): Provider<NativeBackgroundService>
    fun periodicNotifier(): Provider<PeriodicNotifierService>
    fun nativeThreadFactoryPooled(): Provider<NativeThreadFactoryPooled>
    /**
     * Returned directly rather than through a Provider, so each call builds a manager at once, and
     * SDKModule's provider runs initialize() on it before returning it.
     */
    fun foregroundServiceManager(): ForegroundServiceManager
    fun videoTestComponentHolder(): VideoTestComponentHolder
    fun videoTestController(): Provider<VideoTestController>
}
