package com.dranenor.speedtest.sdk.other.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSerialBackgroundWorker; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory implements Factory<Executor> {
  private final SDKModuleCommon module;

  private final Provider<ExecutorService> sbwProvider;

  public SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory(SDKModuleCommon module,
      Provider<ExecutorService> sbwProvider) {
    this.module = module;
    this.sbwProvider = sbwProvider;
  }

  @Override
  public Executor get() {
    return providesSerialBackgroundWorker(module, sbwProvider.get());
  }

  public static SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory create(SDKModuleCommon module,
      Provider<ExecutorService> sbwProvider) {
    return new SDKModuleCommon_ProvidesSerialBackgroundWorkerFactory(module, sbwProvider);
  }

  public static Executor providesSerialBackgroundWorker(SDKModuleCommon instance, ExecutorService sbw) {
    return Preconditions.checkNotNullFromProvides(instance.providesSerialBackgroundWorker(sbw));
  }
}
