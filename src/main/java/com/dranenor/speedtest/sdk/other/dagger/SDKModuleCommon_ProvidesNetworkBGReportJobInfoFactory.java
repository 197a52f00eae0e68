package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.bgreports.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesNetworkBGReportJobInfo; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory implements Factory<JobScheduler.JobInfo> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public JobScheduler.JobInfo get() {
    return providesNetworkBGReportJobInfo(module);
  }

  public static SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesNetworkBGReportJobInfoFactory(module);
  }

  public static JobScheduler.JobInfo providesNetworkBGReportJobInfo(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkBGReportJobInfo());
  }
}
