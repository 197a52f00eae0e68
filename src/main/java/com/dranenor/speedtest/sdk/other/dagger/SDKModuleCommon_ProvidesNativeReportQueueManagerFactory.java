/*
 * Supplies a NativeReportQueueManagerImpl by calling the module's providesNativeReportQueueManager
 * with a ReportQueue and a ReportSessionProvider. Both providers are held until get runs. get
 * resolves them and routes the call through the static helper for the non-null check.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ReportSessionProvider;

import com.dranenor.speedtest.sdk.internal.NativeReportQueueManagerImpl;
import com.dranenor.speedtestengine.reporting.ReportQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesNativeReportQueueManagerFactory implements Factory<NativeReportQueueManagerImpl> {
  private final SDKModuleCommon module;

  private final Provider<ReportQueue> reportQueueProvider;

  /**
   * Supplies the ReportSessionProvider that the module receives as its second argument.
   */
  private final Provider<ReportSessionProvider> daoAccessorProvider;

  public SDKModuleCommon_ProvidesNativeReportQueueManagerFactory(SDKModuleCommon module,
      Provider<ReportQueue> reportQueueProvider,
      Provider<ReportSessionProvider> daoAccessorProvider) {
    this.module = module;
    this.reportQueueProvider = reportQueueProvider;
    this.daoAccessorProvider = daoAccessorProvider;
  }

  @Override
  public NativeReportQueueManagerImpl get() {
    // The ReportQueue is resolved before the ReportSessionProvider, following Java's left-to-right
    // argument evaluation. Both are looked up again on every call.
    return providesNativeReportQueueManager(module, reportQueueProvider.get(), daoAccessorProvider.get());
  }

  public static SDKModuleCommon_ProvidesNativeReportQueueManagerFactory create(SDKModuleCommon module,
      Provider<ReportQueue> reportQueueProvider,
      Provider<ReportSessionProvider> daoAccessorProvider) {
    return new SDKModuleCommon_ProvidesNativeReportQueueManagerFactory(module, reportQueueProvider, daoAccessorProvider);
  }

  public static NativeReportQueueManagerImpl providesNativeReportQueueManager(SDKModuleCommon instance,
      ReportQueue reportQueue, ReportSessionProvider daoAccessor) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesNativeReportQueueManager(reportQueue, daoAccessor));
  }
}
