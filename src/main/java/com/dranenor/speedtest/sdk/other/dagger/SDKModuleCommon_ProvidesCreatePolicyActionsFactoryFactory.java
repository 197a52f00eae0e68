package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BgReportLocationProvider;
import app.telemetry.PolicyFactory;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesCreatePolicyActionsFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory implements Factory<PolicyFactory> {
  private final SDKModuleCommon module;

  private final Provider<BGReportDataStore> dataStoreProvider;

  private final Provider<BgReportLocationProvider> locationRequestFactoryProvider;

  public SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory(SDKModuleCommon module,
      Provider<BGReportDataStore> dataStoreProvider,
      Provider<BgReportLocationProvider> locationRequestFactoryProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.locationRequestFactoryProvider = locationRequestFactoryProvider;
  }

  @Override
  public PolicyFactory get() {
    return providesCreatePolicyActionsFactory(module, dataStoreProvider.get(), locationRequestFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory create(SDKModuleCommon module,
      Provider<BGReportDataStore> dataStoreProvider,
      Provider<BgReportLocationProvider> locationRequestFactoryProvider) {
    return new SDKModuleCommon_ProvidesCreatePolicyActionsFactoryFactory(module, dataStoreProvider, locationRequestFactoryProvider);
  }

  public static PolicyFactory providesCreatePolicyActionsFactory(SDKModuleCommon instance, BGReportDataStore dataStore, BgReportLocationProvider locationRequestFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesCreatePolicyActionsFactory(dataStore, locationRequestFactory));
  }
}
