package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.NotifyingReportManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesReportManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesReportManagerFactory implements Factory<NotifyingReportManager> {
  private final SDKModuleCommon module;

  private final Provider<ExecutorService> serialBackgroundWorkerProvider;

  public SDKModuleCommon_ProvidesReportManagerFactory(SDKModuleCommon module,
      Provider<ExecutorService> serialBackgroundWorkerProvider) {
    this.module = module;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
  }

  @Override
  public NotifyingReportManager get() {
    return providesReportManager(module, serialBackgroundWorkerProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportManagerFactory create(SDKModuleCommon module,
      Provider<ExecutorService> serialBackgroundWorkerProvider) {
    return new SDKModuleCommon_ProvidesReportManagerFactory(module, serialBackgroundWorkerProvider);
  }

  public static NotifyingReportManager providesReportManager(SDKModuleCommon instance, ExecutorService serialBackgroundWorker) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportManager(serialBackgroundWorker));
  }
}
