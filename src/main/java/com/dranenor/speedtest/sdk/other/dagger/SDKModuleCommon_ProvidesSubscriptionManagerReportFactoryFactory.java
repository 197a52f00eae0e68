package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.telephony.SubscriptionManagerReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSubscriptionManagerReportFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSubscriptionManagerReportFactoryFactory implements Factory<SubscriptionManagerReportFactory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesSubscriptionManagerReportFactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionManagerReportFactory get() {
    return providesSubscriptionManagerReportFactory(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesSubscriptionManagerReportFactoryFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesSubscriptionManagerReportFactoryFactory(module, contextProvider);
  }

  public static SubscriptionManagerReportFactory providesSubscriptionManagerReportFactory(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSubscriptionManagerReportFactory(context));
  }
}
