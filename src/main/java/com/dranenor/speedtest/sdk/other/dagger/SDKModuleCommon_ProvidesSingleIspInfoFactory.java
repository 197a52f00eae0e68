package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.IspInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;
import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSingleIspInfo; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSingleIspInfoFactory implements Factory<IspInfo.IspInfoProvider> {
  private final SDKModuleCommon module;

  private final Provider<IspInfo.HasIspInfo> ispInfoProviderProvider;

  private final Provider<Executor> serialBackgroundWorkerProvider;

  public SDKModuleCommon_ProvidesSingleIspInfoFactory(SDKModuleCommon module,
      Provider<IspInfo.HasIspInfo> ispInfoProviderProvider,
      Provider<Executor> serialBackgroundWorkerProvider) {
    this.module = module;
    this.ispInfoProviderProvider = ispInfoProviderProvider;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
  }

  @Override
  public IspInfo.IspInfoProvider get() {
    return providesSingleIspInfo(module, ispInfoProviderProvider.get(), serialBackgroundWorkerProvider.get());
  }

  public static SDKModuleCommon_ProvidesSingleIspInfoFactory create(SDKModuleCommon module,
      Provider<IspInfo.HasIspInfo> ispInfoProviderProvider,
      Provider<Executor> serialBackgroundWorkerProvider) {
    return new SDKModuleCommon_ProvidesSingleIspInfoFactory(module, ispInfoProviderProvider, serialBackgroundWorkerProvider);
  }

  public static IspInfo.IspInfoProvider providesSingleIspInfo(SDKModuleCommon instance, IspInfo.HasIspInfo ispInfoProvider, Executor serialBackgroundWorker) {
    return Preconditions.checkNotNullFromProvides(instance.providesSingleIspInfo(ispInfoProvider, serialBackgroundWorker));
  }
}
