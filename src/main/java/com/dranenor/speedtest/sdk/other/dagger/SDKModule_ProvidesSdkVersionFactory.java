package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.SdkVersionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModule.providesSdkVersion; every get() asks the module again.
 */
public final class SDKModule_ProvidesSdkVersionFactory implements Factory<SdkVersionDataSource> {
  private final SDKModule module;

  public SDKModule_ProvidesSdkVersionFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public SdkVersionDataSource get() {
    return providesSdkVersion(module);
  }

  public static SDKModule_ProvidesSdkVersionFactory create(SDKModule module) {
    return new SDKModule_ProvidesSdkVersionFactory(module);
  }

  public static SdkVersionDataSource providesSdkVersion(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSdkVersion());
  }
}
