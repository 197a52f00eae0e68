package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BatteryReporter;
import app.telemetry.PowerReportCollector;
import app.telemetry.VisibilityMonitor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesPowerReport; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesPowerReportFactory implements Factory<PowerReportCollector> {
  private final SDKModuleCommon module;

  private final Provider<Context> appContextProvider;

  private final Provider<BatteryReporter> batteryReportProvider;

  private final Provider<VisibilityMonitor> appVisibilityMonitorProvider;

  public SDKModuleCommon_ProvidesPowerReportFactory(SDKModuleCommon module,
      Provider<Context> appContextProvider,
      Provider<BatteryReporter> batteryReportProvider,
      Provider<VisibilityMonitor> appVisibilityMonitorProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.batteryReportProvider = batteryReportProvider;
    this.appVisibilityMonitorProvider = appVisibilityMonitorProvider;
  }

  @Override
  public PowerReportCollector get() {
    return providesPowerReport(module, appContextProvider.get(), batteryReportProvider.get(), appVisibilityMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesPowerReportFactory create(SDKModuleCommon module,
      Provider<Context> appContextProvider,
      Provider<BatteryReporter> batteryReportProvider,
      Provider<VisibilityMonitor> appVisibilityMonitorProvider) {
    return new SDKModuleCommon_ProvidesPowerReportFactory(module, appContextProvider, batteryReportProvider, appVisibilityMonitorProvider);
  }

  public static PowerReportCollector providesPowerReport(SDKModuleCommon instance, Context appContext, BatteryReporter batteryReport, VisibilityMonitor appVisibilityMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesPowerReport(appContext, batteryReport, appVisibilityMonitor));
  }
}
