package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BgReportCallbackHub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesBGReportServiceStatePublisherImpl; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory implements Factory<BgReportCallbackHub> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public BgReportCallbackHub get() {
    return providesBGReportServiceStatePublisherImpl(module);
  }

  public static SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesBGReportServiceStatePublisherImplFactory(module);
  }

  public static BgReportCallbackHub providesBGReportServiceStatePublisherImpl(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportServiceStatePublisherImpl());
  }
}
