package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.SdkAnalyticsBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModule.provideSdkAnalyticsBridge; every get() asks the module again.
 */
public final class SDKModule_ProvideSdkAnalyticsBridgeFactory implements Factory<SdkAnalyticsBridge> {
  private final SDKModule module;

  public SDKModule_ProvideSdkAnalyticsBridgeFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public SdkAnalyticsBridge get() {
    return provideSdkAnalyticsBridge(module);
  }

  public static SDKModule_ProvideSdkAnalyticsBridgeFactory create(SDKModule module) {
    return new SDKModule_ProvideSdkAnalyticsBridgeFactory(module);
  }

  public static SdkAnalyticsBridge provideSdkAnalyticsBridge(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSdkAnalyticsBridge());
  }
}
