package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SessionController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesSpeedtestVpnStatusProvider; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory implements Factory<SessionController> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public SessionController get() {
    return providesSpeedtestVpnStatusProvider(module);
  }

  public static SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesSpeedtestVpnStatusProviderFactory(module);
  }

  public static SessionController providesSpeedtestVpnStatusProvider(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSpeedtestVpnStatusProvider());
  }
}
