package com.dranenor.speedtestengine.reporting.bgreports.policy;

import app.telemetry.Optional;

import android.location.Location;

import io.reactivex.Single;

/**
 * Source of the last location the device knows, empty when it knows none.
 */
public interface LastLocationProvider {

    /**
     * ask for the last location from the fused location provider
     */
    Single<Optional<Location>> getLastLocation();
}
