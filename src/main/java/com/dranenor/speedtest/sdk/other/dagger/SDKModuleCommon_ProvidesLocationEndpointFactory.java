/*
 * Builds a BgReportLocationProvider by passing three resolved dependencies to the module's
 * providesLocationEndpoint: a LocationSource2, a LocationPolicy and a BgReportPolicyMapper. The
 * factory holds only providers, and the dependencies are looked up when get is called, in the
 * order the fields are declared. The result passes a non-null check before it is returned.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.BgReportLocationProvider;
import app.telemetry.LocationSource2;
import app.telemetry.BgReportPolicyMapper;

import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesLocationEndpointFactory implements Factory<BgReportLocationProvider> {
  private final SDKModuleCommon module;

  /**
   * Yields the LocationSource2 passed as the module method's first argument.
   */
  private final Provider<LocationSource2> getLastKnownLocationProvider;

  /**
   * Yields the LocationPolicy passed as the second argument.
   */
  private final Provider<LocationPolicy> updateCurrentLocationProvider;

  /**
   * Yields the BgReportPolicyMapper passed as the third argument. The three argument types all
   * differ, so the compiler rejects any mix-up of their positions.
   */
  private final Provider<BgReportPolicyMapper> updateLocationConfigTransformerProvider;

  public SDKModuleCommon_ProvidesLocationEndpointFactory(SDKModuleCommon module,
      Provider<LocationSource2> getLastKnownLocationProvider,
      Provider<LocationPolicy> updateCurrentLocationProvider,
      Provider<BgReportPolicyMapper> updateLocationConfigTransformerProvider) {
    this.module = module;
    this.getLastKnownLocationProvider = getLastKnownLocationProvider;
    this.updateCurrentLocationProvider = updateCurrentLocationProvider;
    this.updateLocationConfigTransformerProvider = updateLocationConfigTransformerProvider;
  }

  @Override
  public BgReportLocationProvider get() {
    return providesLocationEndpoint(module, getLastKnownLocationProvider.get(), updateCurrentLocationProvider.get(), updateLocationConfigTransformerProvider.get());
  }

  public static SDKModuleCommon_ProvidesLocationEndpointFactory create(SDKModuleCommon module,
      Provider<LocationSource2> getLastKnownLocationProvider,
      Provider<LocationPolicy> updateCurrentLocationProvider,
      Provider<BgReportPolicyMapper> updateLocationConfigTransformerProvider) {
    return new SDKModuleCommon_ProvidesLocationEndpointFactory(module, getLastKnownLocationProvider, updateCurrentLocationProvider, updateLocationConfigTransformerProvider);
  }

  public static BgReportLocationProvider providesLocationEndpoint(SDKModuleCommon instance,
      LocationSource2 getLastKnownLocation, LocationPolicy updateCurrentLocation,
      BgReportPolicyMapper updateLocationConfigTransformer) {
    // Static, so the component can call it directly with values it has already resolved, without
    // going through a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationEndpoint(getLastKnownLocation, updateCurrentLocation, updateLocationConfigTransformer));
  }
}
