package com.dranenor.speedtest.sdk.other.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Factory for the binding of SDKModuleCommon.providesOkHttpClient; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesOkHttpClientFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(module);
  }

  public static SDKModuleCommon_ProvidesOkHttpClientFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesOkHttpClientFactory(module);
  }

  public static OkHttpClient providesOkHttpClient(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient());
  }
}
