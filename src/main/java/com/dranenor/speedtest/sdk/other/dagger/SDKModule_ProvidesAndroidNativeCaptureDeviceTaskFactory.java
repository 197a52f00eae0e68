package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.AppVersionManager;
import app.telemetry.SignificantMotionMonitor;
import app.telemetry.SettingsDb;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask;
import com.dranenor.speedtest.sdk.internal.FailedPartialConfigProviderImpl;
import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl;
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager;
import com.dranenor.speedtest.sdk.internal.SdkVersionDataSource;
import com.dranenor.speedtestengine.reporting.DenyList;
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModule.providesAndroidNativeCaptureDeviceTask; every get() asks the module again.
 */
public final class SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory implements Factory<AndroidCaptureDeviceTask> {
  private final SDKModule module;

  private final Provider<BgReportManager> bgrManagerProvider;

  private final Provider<SettingsDb> settingsDbProvider;

  private final Provider<SignificantMotionMonitor> significantMotionMonitorProvider;

  private final Provider<NotifyingReportManager> reportManagerProvider;

  private final Provider<NativeReportQueueManagerImpl> nativeReportQueueManagerProvider;

  private final Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderImplProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<SdkVersionDataSource> sdkVersionProvider;

  private final Provider<DenyList> reportDenyListProvider;

  public SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory(SDKModule module,
      Provider<BgReportManager> bgrManagerProvider,
      Provider<SettingsDb> settingsDbProvider,
      Provider<SignificantMotionMonitor> significantMotionMonitorProvider,
      Provider<NotifyingReportManager> reportManagerProvider,
      Provider<NativeReportQueueManagerImpl> nativeReportQueueManagerProvider,
      Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderImplProvider,
      Provider<Context> contextProvider,
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<SdkVersionDataSource> sdkVersionProvider,
      Provider<DenyList> reportDenyListProvider) {
    this.module = module;
    this.bgrManagerProvider = bgrManagerProvider;
    this.settingsDbProvider = settingsDbProvider;
    this.significantMotionMonitorProvider = significantMotionMonitorProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.nativeReportQueueManagerProvider = nativeReportQueueManagerProvider;
    this.failedPartialConfigProviderImplProvider = failedPartialConfigProviderImplProvider;
    this.contextProvider = contextProvider;
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.sdkVersionProvider = sdkVersionProvider;
    this.reportDenyListProvider = reportDenyListProvider;
  }

  @Override
  public AndroidCaptureDeviceTask get() {
    return providesAndroidNativeCaptureDeviceTask(module, bgrManagerProvider.get(), settingsDbProvider.get(), significantMotionMonitorProvider.get(), reportManagerProvider.get(), nativeReportQueueManagerProvider.get(), failedPartialConfigProviderImplProvider.get(), contextProvider.get(), appVersionManagerProvider.get(), sdkVersionProvider.get(), reportDenyListProvider.get());
  }

  public static SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory create(SDKModule module,
      Provider<BgReportManager> bgrManagerProvider,
      Provider<SettingsDb> settingsDbProvider,
      Provider<SignificantMotionMonitor> significantMotionMonitorProvider,
      Provider<NotifyingReportManager> reportManagerProvider,
      Provider<NativeReportQueueManagerImpl> nativeReportQueueManagerProvider,
      Provider<FailedPartialConfigProviderImpl> failedPartialConfigProviderImplProvider,
      Provider<Context> contextProvider,
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<SdkVersionDataSource> sdkVersionProvider,
      Provider<DenyList> reportDenyListProvider) {
    return new SDKModule_ProvidesAndroidNativeCaptureDeviceTaskFactory(module, bgrManagerProvider, settingsDbProvider, significantMotionMonitorProvider, reportManagerProvider, nativeReportQueueManagerProvider, failedPartialConfigProviderImplProvider, contextProvider, appVersionManagerProvider, sdkVersionProvider, reportDenyListProvider);
  }

  public static AndroidCaptureDeviceTask providesAndroidNativeCaptureDeviceTask(SDKModule instance, BgReportManager bgrManager, SettingsDb settingsDb, SignificantMotionMonitor significantMotionMonitor, NotifyingReportManager reportManager, NativeReportQueueManagerImpl nativeReportQueueManager, FailedPartialConfigProviderImpl failedPartialConfigProviderImpl, Context context, AppVersionManager appVersionManager, SdkVersionDataSource sdkVersion, DenyList reportDenyList) {
    return Preconditions.checkNotNullFromProvides(instance.providesAndroidNativeCaptureDeviceTask(bgrManager, settingsDb, significantMotionMonitor, reportManager, nativeReportQueueManager, failedPartialConfigProviderImpl, context, appVersionManager, sdkVersion, reportDenyList));
  }
}
