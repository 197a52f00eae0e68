package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ScreenMarker;

import android.app.KeyguardManager;

import com.dranenor.speedtestengine.reporting.models.KeyguardReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesKeyguardManagerReportFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory implements Factory<KeyguardReport> {
  private final SDKModuleCommon module;

  private final Provider<KeyguardManager> managerProvider;

  private final Provider<ScreenMarker> statusTimestampProvider;

  public SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory(SDKModuleCommon module,
      Provider<KeyguardManager> managerProvider,
      Provider<ScreenMarker> statusTimestampProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.statusTimestampProvider = statusTimestampProvider;
  }

  @Override
  public KeyguardReport get() {
    return providesKeyguardManagerReportFactory(module, managerProvider.get(), statusTimestampProvider.get());
  }

  public static SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory create(SDKModuleCommon module,
      Provider<KeyguardManager> managerProvider,
      Provider<ScreenMarker> statusTimestampProvider) {
    return new SDKModuleCommon_ProvidesKeyguardManagerReportFactoryFactory(module, managerProvider, statusTimestampProvider);
  }

  public static KeyguardReport providesKeyguardManagerReportFactory(SDKModuleCommon instance, KeyguardManager manager, ScreenMarker statusTimestamp) {
    return Preconditions.checkNotNullFromProvides(instance.providesKeyguardManagerReportFactory(manager, statusTimestamp));
  }
}
