package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BgReportPolicyMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesUpdateLocationConfigTransformer; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory implements Factory<BgReportPolicyMapper> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public BgReportPolicyMapper get() {
    return providesUpdateLocationConfigTransformer(module);
  }

  public static SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesUpdateLocationConfigTransformerFactory(module);
  }

  public static BgReportPolicyMapper providesUpdateLocationConfigTransformer(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesUpdateLocationConfigTransformer());
  }
}
