package com.dranenor.speedtest.sdk.other.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

/**
 * Factory for the binding of SDKModuleCommon.providesSerialBackgroundWorkerExecutorService; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSerialBackgroundWorkerExecutorServiceFactory implements Factory<ExecutorService> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesSerialBackgroundWorkerExecutorServiceFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    return providesSerialBackgroundWorkerExecutorService(module);
  }

  public static SDKModuleCommon_ProvidesSerialBackgroundWorkerExecutorServiceFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesSerialBackgroundWorkerExecutorServiceFactory(module);
  }

  public static ExecutorService providesSerialBackgroundWorkerExecutorService(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSerialBackgroundWorkerExecutorService());
  }
}
