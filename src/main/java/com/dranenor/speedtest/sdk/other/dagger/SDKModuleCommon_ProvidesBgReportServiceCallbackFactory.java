package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BgReportCallback;
import app.telemetry.BgReportCallbackHub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesBgReportServiceCallback; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBgReportServiceCallbackFactory implements Factory<BgReportCallback> {
  private final SDKModuleCommon module;

  private final Provider<BgReportCallbackHub> implProvider;

  public SDKModuleCommon_ProvidesBgReportServiceCallbackFactory(SDKModuleCommon module,
      Provider<BgReportCallbackHub> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public BgReportCallback get() {
    return providesBgReportServiceCallback(module, implProvider.get());
  }

  public static SDKModuleCommon_ProvidesBgReportServiceCallbackFactory create(SDKModuleCommon module,
      Provider<BgReportCallbackHub> implProvider) {
    return new SDKModuleCommon_ProvidesBgReportServiceCallbackFactory(module, implProvider);
  }

  public static BgReportCallback providesBgReportServiceCallback(SDKModuleCommon instance, BgReportCallbackHub impl) {
    return Preconditions.checkNotNullFromProvides(instance.providesBgReportServiceCallback(impl));
  }
}
