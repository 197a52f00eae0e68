package com.dranenor.speedtest.sdk.other.dagger;

import android.app.KeyguardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesKeyguardManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesKeyguardManagerFactory implements Factory<KeyguardManager> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesKeyguardManagerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyguardManager get() {
    return providesKeyguardManager(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesKeyguardManagerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesKeyguardManagerFactory(module, contextProvider);
  }

  public static KeyguardManager providesKeyguardManager(SDKModuleCommon instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesKeyguardManager(context));
  }
}
