package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.NetworkInfoMapper;
import app.telemetry.ServiceStateMonitor;
import app.telemetry.SubtypeOverrideBroadcaster;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesTelephonyNetworkTypeOverride; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory implements Factory<NetworkInfoMapper> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<SubtypeOverrideBroadcaster> overrideDispatcher5GProvider;

  private final Provider<ServiceStateMonitor> serviceStateMonitorProvider;

  public SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<SubtypeOverrideBroadcaster> overrideDispatcher5GProvider,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.overrideDispatcher5GProvider = overrideDispatcher5GProvider;
    this.serviceStateMonitorProvider = serviceStateMonitorProvider;
  }

  @Override
  public NetworkInfoMapper get() {
    return providesTelephonyNetworkTypeOverride(module, contextProvider.get(), overrideDispatcher5GProvider.get(), serviceStateMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<SubtypeOverrideBroadcaster> overrideDispatcher5GProvider,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider) {
    return new SDKModuleCommon_ProvidesTelephonyNetworkTypeOverrideFactory(module, contextProvider, overrideDispatcher5GProvider, serviceStateMonitorProvider);
  }

  public static NetworkInfoMapper providesTelephonyNetworkTypeOverride(SDKModuleCommon instance, Context context, SubtypeOverrideBroadcaster overrideDispatcher5G, ServiceStateMonitor serviceStateMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesTelephonyNetworkTypeOverride(context, overrideDispatcher5G, serviceStateMonitor));
  }
}
