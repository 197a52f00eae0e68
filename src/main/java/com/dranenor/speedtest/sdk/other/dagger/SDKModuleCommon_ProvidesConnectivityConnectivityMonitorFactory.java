package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ConnectivityMonitor;
import app.telemetry.NetworkInfoMapper;
import app.telemetry.ServiceStateMonitor;
import app.telemetry.ActiveCellNetworkChangeMonitor;
import app.telemetry.SubtypeOverrideBroadcaster;
import app.telemetry.TelephonyDisplayInfoMonitor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesConnectivityConnectivityMonitor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory implements Factory<ConnectivityMonitor> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<SubtypeOverrideBroadcaster> overrideDispatcher5GProvider;

  private final Provider<ServiceStateMonitor> serviceStateMonitorProvider;

  private final Provider<NetworkInfoMapper> telephonyNetworkTypeOverrideProvider;

  private final Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider;

  private final Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider;

  public SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<SubtypeOverrideBroadcaster> overrideDispatcher5GProvider,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider,
      Provider<NetworkInfoMapper> telephonyNetworkTypeOverrideProvider,
      Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider,
      Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.overrideDispatcher5GProvider = overrideDispatcher5GProvider;
    this.serviceStateMonitorProvider = serviceStateMonitorProvider;
    this.telephonyNetworkTypeOverrideProvider = telephonyNetworkTypeOverrideProvider;
    this.telephonyDisplayInfoMonitorProvider = telephonyDisplayInfoMonitorProvider;
    this.combinedActiveCellNetworkChangeMonitorProvider = combinedActiveCellNetworkChangeMonitorProvider;
  }

  @Override
  public ConnectivityMonitor get() {
    return providesConnectivityConnectivityMonitor(module, contextProvider.get(), overrideDispatcher5GProvider.get(), serviceStateMonitorProvider.get(), telephonyNetworkTypeOverrideProvider.get(), telephonyDisplayInfoMonitorProvider.get(), combinedActiveCellNetworkChangeMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<SubtypeOverrideBroadcaster> overrideDispatcher5GProvider,
      Provider<ServiceStateMonitor> serviceStateMonitorProvider,
      Provider<NetworkInfoMapper> telephonyNetworkTypeOverrideProvider,
      Provider<TelephonyDisplayInfoMonitor> telephonyDisplayInfoMonitorProvider,
      Provider<ActiveCellNetworkChangeMonitor> combinedActiveCellNetworkChangeMonitorProvider) {
    return new SDKModuleCommon_ProvidesConnectivityConnectivityMonitorFactory(module, contextProvider, overrideDispatcher5GProvider, serviceStateMonitorProvider, telephonyNetworkTypeOverrideProvider, telephonyDisplayInfoMonitorProvider, combinedActiveCellNetworkChangeMonitorProvider);
  }

  public static ConnectivityMonitor providesConnectivityConnectivityMonitor(SDKModuleCommon instance, Context context, SubtypeOverrideBroadcaster overrideDispatcher5G, ServiceStateMonitor serviceStateMonitor, NetworkInfoMapper telephonyNetworkTypeOverride, TelephonyDisplayInfoMonitor telephonyDisplayInfoMonitor, ActiveCellNetworkChangeMonitor combinedActiveCellNetworkChangeMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesConnectivityConnectivityMonitor(context, overrideDispatcher5G, serviceStateMonitor, telephonyNetworkTypeOverride, telephonyDisplayInfoMonitor, combinedActiveCellNetworkChangeMonitor));
  }
}
