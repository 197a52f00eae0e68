/*
 * Supplies a MainThreadHandler from SDKModule.providesMainThreadHandler, which needs no inputs;
 * get() calls the module each time and throws NullPointerException if it returns null.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.MainThreadHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvidesMainThreadHandlerFactory implements Factory<MainThreadHandler> {
  private final SDKModule module;

  public SDKModule_ProvidesMainThreadHandlerFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public MainThreadHandler get() {
    // The module field is the only state, so repeated calls differ only by what the module
    // returns.
    return providesMainThreadHandler(module);
  }

  public static SDKModule_ProvidesMainThreadHandlerFactory create(SDKModule module) {
    return new SDKModule_ProvidesMainThreadHandlerFactory(module);
  }

  public static MainThreadHandler providesMainThreadHandler(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainThreadHandler());
  }
}
