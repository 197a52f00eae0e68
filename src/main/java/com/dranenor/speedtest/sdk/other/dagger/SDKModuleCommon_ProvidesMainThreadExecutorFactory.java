package com.dranenor.speedtest.sdk.other.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Factory for the binding of SDKModuleCommon.providesMainThreadExecutor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesMainThreadExecutorFactory implements Factory<Executor> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesMainThreadExecutorFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return providesMainThreadExecutor(module);
  }

  public static SDKModuleCommon_ProvidesMainThreadExecutorFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesMainThreadExecutorFactory(module);
  }

  public static Executor providesMainThreadExecutor(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainThreadExecutor());
  }
}
