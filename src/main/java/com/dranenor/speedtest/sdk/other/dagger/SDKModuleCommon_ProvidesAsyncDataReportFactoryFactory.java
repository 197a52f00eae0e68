package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ConfigResolver;
import app.telemetry.SensorListenerRegistry;

import android.hardware.SensorManager;

import com.dranenor.speedtestengine.reporting.asyncbuilder.AsyncReportBuilder;
import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesAsyncDataReportFactory; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory implements Factory<AsyncReportBuilder> {
  private final SDKModuleCommon module;

  private final Provider<ConfigResolver> configProviderProvider;

  private final Provider<SensorReportFactory> sensorBuilderFactoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorListenerRegistry> sensorListenerManagerProvider;

  public SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory(SDKModuleCommon module,
      Provider<ConfigResolver> configProviderProvider,
      Provider<SensorReportFactory> sensorBuilderFactoryProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorListenerRegistry> sensorListenerManagerProvider) {
    this.module = module;
    this.configProviderProvider = configProviderProvider;
    this.sensorBuilderFactoryProvider = sensorBuilderFactoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.sensorListenerManagerProvider = sensorListenerManagerProvider;
  }

  @Override
  public AsyncReportBuilder get() {
    return providesAsyncDataReportFactory(module, configProviderProvider.get(), sensorBuilderFactoryProvider.get(), sensorManagerProvider.get(), sensorListenerManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory create(SDKModuleCommon module,
      Provider<ConfigResolver> configProviderProvider,
      Provider<SensorReportFactory> sensorBuilderFactoryProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<SensorListenerRegistry> sensorListenerManagerProvider) {
    return new SDKModuleCommon_ProvidesAsyncDataReportFactoryFactory(module, configProviderProvider, sensorBuilderFactoryProvider, sensorManagerProvider, sensorListenerManagerProvider);
  }

  public static AsyncReportBuilder providesAsyncDataReportFactory(SDKModuleCommon instance, ConfigResolver configProvider, SensorReportFactory sensorBuilderFactory, SensorManager sensorManager, SensorListenerRegistry sensorListenerManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesAsyncDataReportFactory(configProvider, sensorBuilderFactory, sensorManager, sensorListenerManager));
  }
}
