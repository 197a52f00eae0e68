/*
 * Supplies a ForegroundServiceManager by resolving a Context, a persistence manager, a
 * foreground-service switch and a visibility monitor from their providers and passing them to
 * SDKModule.providesForegroundServiceManager. The providers are stored at construction and only
 * invoked inside get(), in the order they are listed, and each get() repeats the whole resolution
 * and module call. The static providesForegroundServiceManager method makes the same module call
 * with dependencies already in hand and rejects a null result.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.VisibilityMonitor;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager;
import com.dranenor.speedtest.sdk.internal.ForegroundServiceManager;
import com.dranenor.speedtest.sdk.internal.ForegroundServiceSwitch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvidesForegroundServiceManagerFactory implements Factory<ForegroundServiceManager> {
  private final SDKModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AndroidPersistenceManager> persistenceManagerProvider;

  private final Provider<ForegroundServiceSwitch> foregroundServiceSwitchProvider;

  private final Provider<VisibilityMonitor> visibilityMonitorProvider;

  public SDKModule_ProvidesForegroundServiceManagerFactory(
      SDKModule module,
      Provider<Context> contextProvider,
      Provider<AndroidPersistenceManager> persistenceManagerProvider,
      Provider<ForegroundServiceSwitch> foregroundServiceSwitchProvider,
      Provider<VisibilityMonitor> visibilityMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.foregroundServiceSwitchProvider = foregroundServiceSwitchProvider;
    this.visibilityMonitorProvider = visibilityMonitorProvider;
  }

  @Override
  public ForegroundServiceManager get() {
    // Every get() asks each provider anew, so the switch handed to the manager is whatever
    // foregroundServiceSwitchProvider returns at that moment.
    return providesForegroundServiceManager(
        module,
        contextProvider.get(),
        persistenceManagerProvider.get(),
        foregroundServiceSwitchProvider.get(),
        visibilityMonitorProvider.get());
  }

  public static SDKModule_ProvidesForegroundServiceManagerFactory create(
      SDKModule module,
      Provider<Context> contextProvider,
      Provider<AndroidPersistenceManager> persistenceManagerProvider,
      Provider<ForegroundServiceSwitch> foregroundServiceSwitchProvider,
      Provider<VisibilityMonitor> visibilityMonitorProvider) {
    return new SDKModule_ProvidesForegroundServiceManagerFactory(module, contextProvider, persistenceManagerProvider, foregroundServiceSwitchProvider, visibilityMonitorProvider);
  }

  public static ForegroundServiceManager providesForegroundServiceManager(
      SDKModule instance,
      Context context,
      AndroidPersistenceManager persistenceManager,
      ForegroundServiceSwitch foregroundServiceSwitch,
      VisibilityMonitor visibilityMonitor) {
    // A null from the module becomes a NullPointerException here instead of a null manager
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesForegroundServiceManager(context, persistenceManager, foregroundServiceSwitch, visibilityMonitor));
  }
}
