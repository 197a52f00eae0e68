package com.dranenor.speedtest.sdk.other.dagger

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaggerSDKComponentTest {

    @Test
    fun everyAccessorHandsOutItsObject() {
        val application: Application = RuntimeEnvironment.getApplication()
        // On a device WorkManager's startup initializer does this; the manifest here has none.
        WorkManager.initialize(application, Configuration.Builder().build())
        val component = DaggerSDKComponent.builder()
            .sDKModule(SDKModule(application))
            .sDKModuleCommon(SDKModuleCommon(application))
            .build()

        assertSame(application, component.context())
        val providers = listOf(
            component.configParameterCollector(),
            component.deviceInfo(),
            component.nativeCaptureDeviceTask(),
            component.androidCaptureDeviceTask(),
            component.nativePersistenceManager(),
            component.significationMotionMonitor(),
            component.workManager(),
            component.okHttpRequestFactory(),
            component.nonSystemLocationPermissionController(),
            component.bgReportManager(),
            component.nativeReportQueueManager(),
            component.sdkAnalyticsBridge(),
            component.nativeBackgroundService(),
            component.periodicNotifier(),
            component.nativeThreadFactoryPooled(),
            component.videoTestController(),
        )
        providers.forEach { assertNotNull(it.get()) }
        assertNotNull(component.foregroundServiceManager())
        assertNotNull(component.videoTestComponentHolder())

        // Every binding is held once per component: the capture task behind both of its accessors
        // is the same object.
        assertSame(component.androidCaptureDeviceTask().get(), component.nativeCaptureDeviceTask().get())
        assertSame(component.deviceInfo().get(), component.deviceInfo().get())
    }
}
