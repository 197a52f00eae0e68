package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PermissionChecker;
import app.telemetry.ServiceStateReportFactory;
import app.telemetry.VisibilityMonitor;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.ConnectionTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesConnectionTracker; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesConnectionTrackerFactory implements Factory<ConnectionTracker> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<VisibilityMonitor> appVisibilityMonitorProvider;

  private final Provider<ExecutorService> serialBackgroundWorkerProvider;

  private final Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  public SDKModuleCommon_ProvidesConnectionTrackerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<VisibilityMonitor> appVisibilityMonitorProvider,
      Provider<ExecutorService> serialBackgroundWorkerProvider,
      Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appVisibilityMonitorProvider = appVisibilityMonitorProvider;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
    this.serviceStateReportFactoryProvider = serviceStateReportFactoryProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
  }

  @Override
  public ConnectionTracker get() {
    return providesConnectionTracker(module, contextProvider.get(), appVisibilityMonitorProvider.get(), serialBackgroundWorkerProvider.get(), serviceStateReportFactoryProvider.get(), permissionsCheckerProvider.get());
  }

  public static SDKModuleCommon_ProvidesConnectionTrackerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<VisibilityMonitor> appVisibilityMonitorProvider,
      Provider<ExecutorService> serialBackgroundWorkerProvider,
      Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider,
      Provider<PermissionChecker> permissionsCheckerProvider) {
    return new SDKModuleCommon_ProvidesConnectionTrackerFactory(module, contextProvider, appVisibilityMonitorProvider, serialBackgroundWorkerProvider, serviceStateReportFactoryProvider, permissionsCheckerProvider);
  }

  public static ConnectionTracker providesConnectionTracker(SDKModuleCommon instance, Context context, VisibilityMonitor appVisibilityMonitor, ExecutorService serialBackgroundWorker, ServiceStateReportFactory serviceStateReportFactory, PermissionChecker permissionsChecker) {
    return Preconditions.checkNotNullFromProvides(instance.providesConnectionTracker(context, appVisibilityMonitor, serialBackgroundWorker, serviceStateReportFactory, permissionsChecker));
  }
}
