/*
 * Produces the location subreport as a JSONObject using RxJava Singles. getLocationReport merges
 * two parts. One part runs a LocationCollector against the LocationManager on the computation
 * scheduler. The other wraps the LocationSingleSource's last known location in a one-element
 * array. Both JSON objects are folded into one with array merging.
 */
package com.dranenor.speedtestengine.reporting.subreports;

import app.telemetry.Clock;
import app.telemetry.SafeJsonBuilder;
import app.telemetry.LocationCollector;
import app.telemetry.LocationSingleSource;
import app.telemetry.Optional;
import app.telemetry.PermissionChecker;

import android.location.LocationManager;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the location subreport
 */
public class LocationSubreport {
    private final LocationManager locationManager;
    private final LocationSingleSource locationSource;
    /**
     * Passed to every LocationCollector created in createLocationCollector.
     */
    private final PermissionChecker settings;
    /**
     * Adds the last known location to the array in getLastKnownLocations.
     */
    private final SafeJsonBuilder reporter;

    public LocationSubreport(
            LocationManager locationManager, LocationSingleSource locationSource,
            PermissionChecker settings) {
        this.locationManager = locationManager;
        this.locationSource = locationSource;
        this.settings = settings;

        this.reporter = new SafeJsonBuilder("LocationReport");
    }

    /**
     * collectLocation runs only on subscription, on a computation thread because of subscribeOn;
     * Single.create delivers an exception thrown there as onError.
     */
    private Single<JSONObject> createLocationSingle() {
        Single<JSONObject> locationReport =
                Single.create(new SingleOnSubscribe<JSONObject>() {
                    @Override
                    public void subscribe(SingleEmitter<JSONObject> emitter) {
                        emitter.onSuccess(collectLocation());
                    }
                });

        return locationReport.subscribeOn(Schedulers.computation());
    }

    /**
     * A present location becomes a one-element array under "lastKnownLocations"; an absent one
     * yields an empty object, which adds no keys to the merge.
     */
    public Single<JSONObject> getLastKnownLocations() {
        return locationSource
                .locate()
                .map(new Function<Optional, JSONObject>() {
                    @Override
                    public JSONObject apply(Optional input) {
                        if (input.isPresent()) {
                            // We have a location, add to the last known locations array
                            final JSONArray lastKnown = new JSONArray();
                            reporter.addValue(lastKnown, 0, input.get());
                            return JsonReportBuilder.build(lastKnown, "lastKnownLocations");

                        } else {
                            final JSONObject locationReport = new JSONObject();
                            return locationReport;
                        }
                    }
                });
    }


    /**
     * Protected and overridable; a new collector is created on each collectLocation call.
     */
    protected LocationCollector createLocationCollector() {
        return new LocationCollector(Clock.getInstance(), settings);
    }

    public JSONObject collectLocation() {
        final LocationCollector collector = createLocationCollector();
        final JSONObject locations = collector.collect(locationManager);
        return locations;
    }

    /**
     * Main function for Location Reporting
     *
     * @return Single that emits when all subreport components are ready
     */
    public Single<JSONObject> getLocationReport() {
        // mergeWith subscribes to both Singles, so parts can arrive in either order. reduce starts
        // from a JSONObject made once per getLocationReport call and merges each part into it with
        // MERGE_ARRAYS.
        return createLocationSingle()
                .mergeWith(getLastKnownLocations())
                .reduce(new JSONObject(), new BiFunction<JSONObject, JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject result, JSONObject part) {
                        return JsonReportBuilder.wrap(result)
                                .setMode(JsonReportBuilder.MergeMode.MERGE_ARRAYS)
                                .merge(part)
                                .toJson();
                    }
                });
    }
}
