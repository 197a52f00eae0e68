package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ScreenStateReceiver;

import android.app.KeyguardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesDeviceLockedStatusBroadcastReceiver; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory implements Factory<ScreenStateReceiver> {
  private final SDKModuleCommon module;

  private final Provider<KeyguardManager> keyguardManagerProvider;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory(SDKModuleCommon module,
      Provider<KeyguardManager> keyguardManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.keyguardManagerProvider = keyguardManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenStateReceiver get() {
    return providesDeviceLockedStatusBroadcastReceiver(module, keyguardManagerProvider.get(), contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory create(SDKModuleCommon module,
      Provider<KeyguardManager> keyguardManagerProvider,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesDeviceLockedStatusBroadcastReceiverFactory(module, keyguardManagerProvider, contextProvider);
  }

  public static ScreenStateReceiver providesDeviceLockedStatusBroadcastReceiver(SDKModuleCommon instance, KeyguardManager keyguardManager, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceLockedStatusBroadcastReceiver(keyguardManager, context));
  }
}
