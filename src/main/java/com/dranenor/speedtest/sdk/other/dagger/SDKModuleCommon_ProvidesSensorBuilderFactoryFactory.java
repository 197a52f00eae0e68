package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.SensorListenerRegistry;

import android.hardware.SensorManager;

import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesSensorBuilderFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesSensorBuilderFactoryFactory implements Factory<SensorReportFactory> {
  private final SDKModuleCommon module;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorListenerRegistry> sensorListenerManagerProvider;

  public SDKModuleCommon_ProvidesSensorBuilderFactoryFactory(SDKModuleCommon module,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorListenerRegistry> sensorListenerManagerProvider) {
    this.module = module;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorListenerManagerProvider = sensorListenerManagerProvider;
  }

  @Override
  public SensorReportFactory get() {
    return providesSensorBuilderFactory(module, sensorManagerProvider.get(), sensorListenerManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesSensorBuilderFactoryFactory create(SDKModuleCommon module,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorListenerRegistry> sensorListenerManagerProvider) {
    return new SDKModuleCommon_ProvidesSensorBuilderFactoryFactory(module, sensorManagerProvider, sensorListenerManagerProvider);
  }

  public static SensorReportFactory providesSensorBuilderFactory(SDKModuleCommon instance, SensorManager sensorManager, SensorListenerRegistry sensorListenerManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesSensorBuilderFactory(sensorManager, sensorListenerManager));
  }
}
