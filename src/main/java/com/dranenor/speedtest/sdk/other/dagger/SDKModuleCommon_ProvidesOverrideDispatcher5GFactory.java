/*
 * Provides a SubtypeOverrideBroadcaster from the module's providesOverrideDispatcher5G, whose only
 * input is a Context. The Context provider is kept from construction and queried only when get
 * runs.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SubtypeOverrideBroadcaster;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesOverrideDispatcher5GFactory implements Factory<SubtypeOverrideBroadcaster> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  public SDKModuleCommon_ProvidesOverrideDispatcher5GFactory(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubtypeOverrideBroadcaster get() {
    // Resolves the Context on each call and does not cache the broadcaster between calls.
    return providesOverrideDispatcher5G(module, contextProvider.get());
  }

  public static SDKModuleCommon_ProvidesOverrideDispatcher5GFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider) {
    return new SDKModuleCommon_ProvidesOverrideDispatcher5GFactory(module, contextProvider);
  }

  public static SubtypeOverrideBroadcaster providesOverrideDispatcher5G(SDKModuleCommon instance,
      Context context) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesOverrideDispatcher5G(context));
  }
}
