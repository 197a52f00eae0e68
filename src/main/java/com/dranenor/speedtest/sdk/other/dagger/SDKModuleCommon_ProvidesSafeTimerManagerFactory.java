package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.Clock;
import app.telemetry.ScreenStateSource;
import app.telemetry.TimerManager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSafeTimerManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSafeTimerManagerFactory implements Factory<TimerManager> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ScreenStateSource> idleMonitorProvider;

  public SDKModuleCommon_ProvidesSafeTimerManagerFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Clock> clockProvider,
      Provider<ScreenStateSource> idleMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.idleMonitorProvider = idleMonitorProvider;
  }

  @Override
  public TimerManager get() {
    return providesSafeTimerManager(module, contextProvider.get(), clockProvider.get(), idleMonitorProvider.get());
  }

  public static SDKModuleCommon_ProvidesSafeTimerManagerFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<Clock> clockProvider,
      Provider<ScreenStateSource> idleMonitorProvider) {
    return new SDKModuleCommon_ProvidesSafeTimerManagerFactory(module, contextProvider, clockProvider, idleMonitorProvider);
  }

  public static TimerManager providesSafeTimerManager(SDKModuleCommon instance, Context context, Clock clock, ScreenStateSource idleMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.providesSafeTimerManager(context, clock, idleMonitor));
  }
}
