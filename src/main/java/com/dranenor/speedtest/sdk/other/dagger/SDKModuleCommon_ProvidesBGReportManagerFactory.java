package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import app.telemetry.BackgroundReportStore;
import app.telemetry.SignificantMotionMonitor;
import app.telemetry.PermissionChecker;
import app.telemetry.VisibilityMonitor;

import com.dranenor.speedtestengine.reporting.ReportTaskFactory;
import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy;
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager;
import com.dranenor.speedtestengine.reporting.bgreports.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;
import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesBGReportManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBGReportManagerFactory implements Factory<BgReportManager> {
  private final SDKModuleCommon module;

  private final Provider<Executor> mainThreadExecutorProvider;

  private final Provider<BackgroundReportStore> reportPersistenceProvider;

  private final Provider<ReportTaskFactory> reportBuilderFactoryProvider;

  private final Provider<JobScheduler> jobSchedulerProvider;

  private final Provider<BGReportCreatePolicy> bgReportCreatePolicyProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  private final Provider<SignificantMotionMonitor> significantMotionMonitorProvider;

  private final Provider<VisibilityMonitor> appVisibilityMonitorProvider;

  public SDKModuleCommon_ProvidesBGReportManagerFactory(SDKModuleCommon module,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<BackgroundReportStore> reportPersistenceProvider,
      Provider<ReportTaskFactory> reportBuilderFactoryProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<BGReportCreatePolicy> bgReportCreatePolicyProvider,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<SignificantMotionMonitor> significantMotionMonitorProvider,
      Provider<VisibilityMonitor> appVisibilityMonitorProvider) {
    this.module = module;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.reportPersistenceProvider = reportPersistenceProvider;
    this.reportBuilderFactoryProvider = reportBuilderFactoryProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.bgReportCreatePolicyProvider = bgReportCreatePolicyProvider;
    this.contextProvider = contextProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.significantMotionMonitorProvider = significantMotionMonitorProvider;
    this.appVisibilityMonitorProvider = appVisibilityMonitorProvider;
  }

  @Override
  public BgReportManager get() {
    return providesBGReportManager(module, mainThreadExecutorProvider.get(), reportPersistenceProvider.get(), reportBuilderFactoryProvider.get(), jobSchedulerProvider.get(), bgReportCreatePolicyProvider.get(), contextProvider.get(), permissionsCheckerProvider.get(), significantMotionMonitorProvider.get(), appVisibilityMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportManagerFactory create(SDKModuleCommon module,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<BackgroundReportStore> reportPersistenceProvider,
      Provider<ReportTaskFactory> reportBuilderFactoryProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<BGReportCreatePolicy> bgReportCreatePolicyProvider,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<SignificantMotionMonitor> significantMotionMonitorProvider,
      Provider<VisibilityMonitor> appVisibilityMonitorProvider) {
    return new SDKModuleCommon_ProvidesBGReportManagerFactory(module, mainThreadExecutorProvider, reportPersistenceProvider, reportBuilderFactoryProvider, jobSchedulerProvider, bgReportCreatePolicyProvider, contextProvider, permissionsCheckerProvider, significantMotionMonitorProvider, appVisibilityMonitorProvider);
  }

  public static BgReportManager providesBGReportManager(SDKModuleCommon instance, Executor mainThreadExecutor, BackgroundReportStore reportPersistence, ReportTaskFactory reportBuilderFactory, JobScheduler jobScheduler, BGReportCreatePolicy bgReportCreatePolicy, Context context, PermissionChecker permissionsChecker, SignificantMotionMonitor significantMotionMonitor, VisibilityMonitor appVisibilityMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportManager(mainThreadExecutor, reportPersistence, reportBuilderFactory, jobScheduler, bgReportCreatePolicy, context, permissionsChecker, significantMotionMonitor, appVisibilityMonitor));
  }
}
