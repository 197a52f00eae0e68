package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ReportLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesReportLogger; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesReportLoggerFactory implements Factory<ReportLogger> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesReportLoggerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public ReportLogger get() {
    return providesReportLogger(module);
  }

  public static SDKModuleCommon_ProvidesReportLoggerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesReportLoggerFactory(module);
  }

  public static ReportLogger providesReportLogger(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportLogger());
  }
}
