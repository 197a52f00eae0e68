package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ActiveNetworkProbe;
import app.telemetry.SessionController;
import app.telemetry.VpnStatusSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesReportVpnInfo; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesReportVpnInfoFactory implements Factory<VpnStatusSource> {
  private final SDKModuleCommon module;

  private final Provider<ActiveNetworkProbe> vpnStatusProviderProvider;

  private final Provider<SessionController> speedtestVpnStatusProviderProvider;

  public SDKModuleCommon_ProvidesReportVpnInfoFactory(SDKModuleCommon module,
      Provider<ActiveNetworkProbe> vpnStatusProviderProvider,
      Provider<SessionController> speedtestVpnStatusProviderProvider) {
    this.module = module;
    this.vpnStatusProviderProvider = vpnStatusProviderProvider;
    this.speedtestVpnStatusProviderProvider = speedtestVpnStatusProviderProvider;
  }

  @Override
  public VpnStatusSource get() {
    return providesReportVpnInfo(module, vpnStatusProviderProvider.get(), speedtestVpnStatusProviderProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportVpnInfoFactory create(SDKModuleCommon module,
      Provider<ActiveNetworkProbe> vpnStatusProviderProvider,
      Provider<SessionController> speedtestVpnStatusProviderProvider) {
    return new SDKModuleCommon_ProvidesReportVpnInfoFactory(module, vpnStatusProviderProvider, speedtestVpnStatusProviderProvider);
  }

  public static VpnStatusSource providesReportVpnInfo(SDKModuleCommon instance, ActiveNetworkProbe vpnStatusProvider, SessionController speedtestVpnStatusProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportVpnInfo(vpnStatusProvider, speedtestVpnStatusProvider));
  }
}
