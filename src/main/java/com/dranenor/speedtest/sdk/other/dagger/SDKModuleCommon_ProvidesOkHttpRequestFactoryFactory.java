package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.OkHttpRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Factory for the binding of SDKModuleCommon.providesOkHttpRequestFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory implements Factory<OkHttpRequestFactory> {
  private final SDKModuleCommon module;

  private final Provider<OkHttpClient> clientProvider;

  public SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory(SDKModuleCommon module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpRequestFactory get() {
    return providesOkHttpRequestFactory(module, clientProvider.get());
  }

  public static SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory create(SDKModuleCommon module,
      Provider<OkHttpClient> clientProvider) {
    return new SDKModuleCommon_ProvidesOkHttpRequestFactoryFactory(module, clientProvider);
  }

  public static OkHttpRequestFactory providesOkHttpRequestFactory(SDKModuleCommon instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpRequestFactory(client));
  }
}
