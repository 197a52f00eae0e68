package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.LocaleReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesLocaleReportFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesLocaleReportFactoryFactory implements Factory<LocaleReport.Factory> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesLocaleReportFactoryFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocaleReport.Factory get() {
    return providesLocaleReportFactory(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesLocaleReportFactoryFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesLocaleReportFactoryFactory(module, contextProvider);
  }

  public static LocaleReport.Factory providesLocaleReportFactory(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesLocaleReportFactory(context));
  }
}
