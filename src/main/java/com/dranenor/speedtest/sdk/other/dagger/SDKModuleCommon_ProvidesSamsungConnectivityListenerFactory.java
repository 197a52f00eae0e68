package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.Clock;
import app.telemetry.PolicyObservable;
import app.telemetry.SamsungConnectivityListener;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSamsungConnectivityListener; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory implements Factory<SamsungConnectivityListener> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<PolicyObservable> deviceSpecificConnectivityListenerPolicyProvider;

  public SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Clock> clockProvider,
      Provider<PolicyObservable> deviceSpecificConnectivityListenerPolicyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.deviceSpecificConnectivityListenerPolicyProvider = deviceSpecificConnectivityListenerPolicyProvider;
  }

  @Override
  public SamsungConnectivityListener get() {
    return providesSamsungConnectivityListener(module, contextProvider.get(), clockProvider.get(), deviceSpecificConnectivityListenerPolicyProvider.get());
  }

  public static SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Clock> clockProvider,
      Provider<PolicyObservable> deviceSpecificConnectivityListenerPolicyProvider) {
    return new SDKModuleCommon_ProvidesSamsungConnectivityListenerFactory(module, contextProvider, clockProvider, deviceSpecificConnectivityListenerPolicyProvider);
  }

  public static SamsungConnectivityListener providesSamsungConnectivityListener(SDKModuleCommon instance, Context context, Clock clock, PolicyObservable deviceSpecificConnectivityListenerPolicy) {
    return Preconditions.checkNotNullFromProvides(instance.providesSamsungConnectivityListener(context, clock, deviceSpecificConnectivityListenerPolicy));
  }
}
