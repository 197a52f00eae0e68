package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BackgroundReportStore;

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

  public SDKModuleCommon_ProvidesBGReportManagerFactory(SDKModuleCommon module,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<BackgroundReportStore> reportPersistenceProvider,
      Provider<ReportTaskFactory> reportBuilderFactoryProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<BGReportCreatePolicy> bgReportCreatePolicyProvider) {
    this.module = module;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
    this.reportPersistenceProvider = reportPersistenceProvider;
    this.reportBuilderFactoryProvider = reportBuilderFactoryProvider;
    this.jobSchedulerProvider = jobSchedulerProvider;
    this.bgReportCreatePolicyProvider = bgReportCreatePolicyProvider;
  }

  @Override
  public BgReportManager get() {
    return providesBGReportManager(module, mainThreadExecutorProvider.get(), reportPersistenceProvider.get(), reportBuilderFactoryProvider.get(), jobSchedulerProvider.get(), bgReportCreatePolicyProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportManagerFactory create(SDKModuleCommon module,
      Provider<Executor> mainThreadExecutorProvider,
      Provider<BackgroundReportStore> reportPersistenceProvider,
      Provider<ReportTaskFactory> reportBuilderFactoryProvider,
      Provider<JobScheduler> jobSchedulerProvider,
      Provider<BGReportCreatePolicy> bgReportCreatePolicyProvider) {
    return new SDKModuleCommon_ProvidesBGReportManagerFactory(module, mainThreadExecutorProvider, reportPersistenceProvider, reportBuilderFactoryProvider, jobSchedulerProvider, bgReportCreatePolicyProvider);
  }

  public static BgReportManager providesBGReportManager(SDKModuleCommon instance, Executor mainThreadExecutor, BackgroundReportStore reportPersistence, ReportTaskFactory reportBuilderFactory, JobScheduler jobScheduler, BGReportCreatePolicy bgReportCreatePolicy) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportManager(mainThreadExecutor, reportPersistence, reportBuilderFactory, jobScheduler, bgReportCreatePolicy));
  }
}
