package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.bgreports.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesBackgroundBGReportJobInfo; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory implements Factory<JobScheduler.JobInfo> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public JobScheduler.JobInfo get() {
    return providesBackgroundBGReportJobInfo(module);
  }

  public static SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesBackgroundBGReportJobInfoFactory(module);
  }

  public static JobScheduler.JobInfo providesBackgroundBGReportJobInfo(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBackgroundBGReportJobInfo());
  }
}
