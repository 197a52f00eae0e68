package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SensorListenerRegistry;
import app.telemetry.TimerManager;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSensorListenerManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSensorListenerManagerFactory implements Factory<SensorListenerRegistry> {
  private final SDKModuleCommon module;

  private final Provider<TimerManager> safeTimerManagerProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public SDKModuleCommon_ProvidesSensorListenerManagerFactory(SDKModuleCommon module,
      Provider<TimerManager> safeTimerManagerProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.module = module;
    this.safeTimerManagerProvider = safeTimerManagerProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public SensorListenerRegistry get() {
    return providesSensorListenerManager(module, safeTimerManagerProvider.get(), sensorManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesSensorListenerManagerFactory create(SDKModuleCommon module,
      Provider<TimerManager> safeTimerManagerProvider,
      Provider<SensorManager> sensorManagerProvider) {
    return new SDKModuleCommon_ProvidesSensorListenerManagerFactory(module, safeTimerManagerProvider, sensorManagerProvider);
  }

  public static SensorListenerRegistry providesSensorListenerManager(SDKModuleCommon instance, TimerManager safeTimerManager, SensorManager sensorManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesSensorListenerManager(safeTimerManager, sensorManager));
  }
}
