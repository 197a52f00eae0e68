package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.Clock;
import app.telemetry.PolicyFactory;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportCreatePolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesBGReportCreatePolicy; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBGReportCreatePolicyFactory implements Factory<BGReportCreatePolicy> {
  private final SDKModuleCommon module;

  private final Provider<Clock> clockProvider;

  private final Provider<PolicyFactory> policyActionsFactoryProvider;

  public SDKModuleCommon_ProvidesBGReportCreatePolicyFactory(SDKModuleCommon module,
      Provider<Clock> clockProvider,
      Provider<PolicyFactory> policyActionsFactoryProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
    this.policyActionsFactoryProvider = policyActionsFactoryProvider;
  }

  @Override
  public BGReportCreatePolicy get() {
    return providesBGReportCreatePolicy(module, clockProvider.get(), policyActionsFactoryProvider.get());
  }

  public static SDKModuleCommon_ProvidesBGReportCreatePolicyFactory create(SDKModuleCommon module,
      Provider<Clock> clockProvider,
      Provider<PolicyFactory> policyActionsFactoryProvider) {
    return new SDKModuleCommon_ProvidesBGReportCreatePolicyFactory(module, clockProvider, policyActionsFactoryProvider);
  }

  public static BGReportCreatePolicy providesBGReportCreatePolicy(SDKModuleCommon instance, Clock clock, PolicyFactory policyActionsFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesBGReportCreatePolicy(clock, policyActionsFactory));
  }
}
