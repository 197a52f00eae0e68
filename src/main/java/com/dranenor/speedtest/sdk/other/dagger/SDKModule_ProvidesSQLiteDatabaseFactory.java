package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.SDKSQLiteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModule.providesSQLiteDatabase; every get() asks the module again.
 */
public final class SDKModule_ProvidesSQLiteDatabaseFactory implements Factory<SDKSQLiteDatabase> {
  private final SDKModule module;

  private final Provider<Context> contextProvider;

  public SDKModule_ProvidesSQLiteDatabaseFactory(SDKModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SDKSQLiteDatabase get() {
    return providesSQLiteDatabase(module, contextProvider.get());
  }

  public static SDKModule_ProvidesSQLiteDatabaseFactory create(SDKModule module,
      Provider<Context> contextProvider) {
    return new SDKModule_ProvidesSQLiteDatabaseFactory(module, contextProvider);
  }

  public static SDKSQLiteDatabase providesSQLiteDatabase(SDKModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesSQLiteDatabase(context));
  }
}
