/*
 * Adapts the module's providesLegacyDeviceIdDataSource method to Dagger's Factory interface, so
 * the component can get a LegacyDeviceIdSource on demand. The constructor or create stores the
 * module and a Context provider. get resolves the Context and hands it to the static helper, which
 * calls the module and rejects a null result.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.LegacyDeviceIdSource;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory implements Factory<LegacyDeviceIdSource> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyDeviceIdSource get() {
    // The Context is fetched from its provider on every call, and this class caches no result
    // between calls.
    return providesLegacyDeviceIdDataSource(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesLegacyDeviceIdDataSourceFactory(module, contextProvider);
  }

  public static LegacyDeviceIdSource providesLegacyDeviceIdDataSource(SDKModuleCommon instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesLegacyDeviceIdDataSource(context));
  }
}
