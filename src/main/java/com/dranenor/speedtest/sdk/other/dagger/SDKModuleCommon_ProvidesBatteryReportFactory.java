package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BatteryReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesBatteryReport; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBatteryReportFactory implements Factory<BatteryReporter> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesBatteryReportFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public BatteryReporter get() {
    return providesBatteryReport(module);
  }

  public static SDKModuleCommon_ProvidesBatteryReportFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesBatteryReportFactory(module);
  }

  public static BatteryReporter providesBatteryReport(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBatteryReport());
  }
}
