package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.bgreports.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesBGReportJobScheduler; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBGReportJobSchedulerFactory implements Factory<JobScheduler> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<JobScheduler.JobInfo> backgroundInfoProvider;

  private final Provider<JobScheduler.JobInfo> networkInfoProvider;

  public SDKModuleCommon_ProvidesBGReportJobSchedulerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<JobScheduler.JobInfo> backgroundInfoProvider,
      Provider<JobScheduler.JobInfo> networkInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.backgroundInfoProvider = backgroundInfoProvider;
    this.networkInfoProvider = networkInfoProvider;
  }

  @Override
  public JobScheduler get() {
    return providesBGReportJobScheduler(module, contextProvider.get(), backgroundInfoProvider.get(), networkInfoProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportJobSchedulerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<JobScheduler.JobInfo> backgroundInfoProvider,
      Provider<JobScheduler.JobInfo> networkInfoProvider) {
    return new SDKModuleCommon_ProvidesBGReportJobSchedulerFactory(module, contextProvider, backgroundInfoProvider, networkInfoProvider);
  }

  public static JobScheduler providesBGReportJobScheduler(SDKModuleCommon instance, Context context, JobScheduler.JobInfo backgroundInfo, JobScheduler.JobInfo networkInfo) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportJobScheduler(context, backgroundInfo, networkInfo));
  }
}
