package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModule.provideVideoTestViewSourceHolder; every get() asks the module again.
 */
public final class SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory implements Factory<VideoTestComponentHolder> {
  private final SDKModule module;

  public SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public VideoTestComponentHolder get() {
    return provideVideoTestViewSourceHolder(module);
  }

  public static SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory create(SDKModule module) {
    return new SDKModule_ProvideVideoTestViewSourceHolder$sdk_releaseFactory(module);
  }

  public static VideoTestComponentHolder provideVideoTestViewSourceHolder(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoTestViewSourceHolder$coverage());
  }
}
