package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ReportDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesConsumerReportBuilderDelegate; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory implements Factory<ReportDispatcher> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public ReportDispatcher get() {
    return providesConsumerReportBuilderDelegate(module);
  }

  public static SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesConsumerReportBuilderDelegateFactory(module);
  }

  public static ReportDispatcher providesConsumerReportBuilderDelegate(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesConsumerReportBuilderDelegate());
  }
}
