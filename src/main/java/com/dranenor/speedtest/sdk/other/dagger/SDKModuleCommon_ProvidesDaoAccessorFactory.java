package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ReportSessionProvider;

import com.dranenor.speedtest.sdk.internal.SDKSQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesDaoAccessor; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesDaoAccessorFactory implements Factory<ReportSessionProvider> {
  private final SDKModuleCommon module;

  private final Provider<SDKSQLiteDatabase> dbProvider;

  public SDKModuleCommon_ProvidesDaoAccessorFactory(SDKModuleCommon module,
      Provider<SDKSQLiteDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ReportSessionProvider get() {
    return providesDaoAccessor(module, dbProvider.get());
  }

  public static SDKModuleCommon_ProvidesDaoAccessorFactory create(SDKModuleCommon module,
      Provider<SDKSQLiteDatabase> dbProvider) {
    return new SDKModuleCommon_ProvidesDaoAccessorFactory(module, dbProvider);
  }

  public static ReportSessionProvider providesDaoAccessor(SDKModuleCommon instance, SDKSQLiteDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.providesDaoAccessor(db));
  }
}
