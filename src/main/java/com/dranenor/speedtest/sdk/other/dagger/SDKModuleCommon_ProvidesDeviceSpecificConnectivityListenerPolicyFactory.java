package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PolicyObservable;
import app.telemetry.VisibilityMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesDeviceSpecificConnectivityListenerPolicy; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory implements Factory<PolicyObservable> {
  private final SDKModuleCommon module;

  private final Provider<VisibilityMonitor> appVisibilityMonitorProvider;

  public SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory(SDKModuleCommon module,
      Provider<VisibilityMonitor> appVisibilityMonitorProvider) {
    this.module = module;
    this.appVisibilityMonitorProvider = appVisibilityMonitorProvider;
  }

  @Override
  public PolicyObservable get() {
    return providesDeviceSpecificConnectivityListenerPolicy(module, appVisibilityMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory create(SDKModuleCommon module,
      Provider<VisibilityMonitor> appVisibilityMonitorProvider) {
    return new SDKModuleCommon_ProvidesDeviceSpecificConnectivityListenerPolicyFactory(module, appVisibilityMonitorProvider);
  }

  public static PolicyObservable providesDeviceSpecificConnectivityListenerPolicy(SDKModuleCommon instance, VisibilityMonitor appVisibilityMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceSpecificConnectivityListenerPolicy(appVisibilityMonitor));
  }
}
