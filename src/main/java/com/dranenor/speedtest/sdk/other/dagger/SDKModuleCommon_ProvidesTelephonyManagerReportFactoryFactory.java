package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.PermissionChecker;
import app.telemetry.ServiceStateReportFactory;
import app.telemetry.SignalStrengthMonitor;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesTelephonyManagerReportFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory implements Factory<TelephonyInfoCollector> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<SignalStrengthMonitor> signalStrengthMonitorProvider;

  private final Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider;

  public SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SignalStrengthMonitor> signalStrengthMonitorProvider,
      Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.signalStrengthMonitorProvider = signalStrengthMonitorProvider;
    this.serviceStateReportFactoryProvider = serviceStateReportFactoryProvider;
  }

  @Override
  public TelephonyInfoCollector get() {
    return providesTelephonyManagerReportFactory(module, contextProvider.get(), permissionCheckerProvider.get(), signalStrengthMonitorProvider.get(), serviceStateReportFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<SignalStrengthMonitor> signalStrengthMonitorProvider,
      Provider<ServiceStateReportFactory> serviceStateReportFactoryProvider) {
    return new SDKModuleCommon_ProvidesTelephonyManagerReportFactoryFactory(module, contextProvider, permissionCheckerProvider, signalStrengthMonitorProvider, serviceStateReportFactoryProvider);
  }

  public static TelephonyInfoCollector providesTelephonyManagerReportFactory(SDKModuleCommon instance, Context context, PermissionChecker permissionChecker, SignalStrengthMonitor signalStrengthMonitor, ServiceStateReportFactory serviceStateReportFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesTelephonyManagerReportFactory(context, permissionChecker, signalStrengthMonitor, serviceStateReportFactory));
  }
}
