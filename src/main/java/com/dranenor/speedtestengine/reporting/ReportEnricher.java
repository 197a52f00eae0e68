/*
 * Adds address data to a report's start and end locations, then hands the report to the session
 * store. Each location goes through three steps: reading it from the report on the given
 * scheduler, resolving addresses with a Geocoder on the io scheduler, and writing them back on the
 * given scheduler. The report is stored only after both lookups complete.
 */
package com.dranenor.speedtestengine.reporting;

import app.telemetry.JsonReportSink;
import app.telemetry.LocationAddressEnricher;
import app.telemetry.Observers;
import app.telemetry.ReportSession;
import app.telemetry.ValueSupplier;

import android.content.Context;
import android.location.Geocoder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class ReportEnricher {

    private final Scheduler scheduler;
    private final ReportSession reportStore;
    private final ValueSupplier geocoderFactory;

    public ReportEnricher(final Context context,
                          ExecutorService service,
                          ReportSession reports) {
        // The supplier builds Geocoders with a US locale, and the executor becomes the scheduler
        // used to read from and write to the report.
        this(Schedulers.from(service), reports, () -> new Geocoder(context, Locale.US));
    }

    public void processReport(final JsonReportSink report) {

        final List<String> paths = Arrays.asList(ReportKeys.START, ReportKeys.END);
        final Observable<String> keys = Observable.fromArray(paths.toArray(new String[]{}));

        // Yields two queries, for the paths start/location and end/location.
        final Observable<LocationAddressEnricher> queries =
                keys.map(key -> createLocationQuery(Arrays.asList(key, ReportKeys.LOCATION)));

        // flatMapCompletable subscribes to both enrichments without waiting for either to finish,
        // so they can run concurrently. It completes after both do, and an error from either one
        // skips the store step below.
        final Completable enriched = queries.flatMapCompletable(query -> enrichReport(query, report));

        enriched.observeOn(scheduler)
                .doOnComplete(() -> reportStore.addReport(report))
                .subscribe(Observers.completableObserver(true));
    }

    ReportEnricher(Scheduler scheduler,
                   ReportSession reportStore,
                   ValueSupplier factory) {
        this.scheduler = scheduler;
        this.reportStore = reportStore;
        this.geocoderFactory = factory;
    }

    protected LocationAddressEnricher createLocationQuery(List<String> path) {
        return new LocationAddressEnricher(geocoderFactory, path);
    }

    Completable enrichReport(final LocationAddressEnricher enricher,
                             final JsonReportSink report) {
        return Single.fromCallable(() -> enricher.readLocation(report)).subscribeOn(scheduler)
                // the geocoder lookup runs on the io scheduler
                .flatMap(location -> Single.fromCallable(() -> enricher.applyAddressPolicy(location))
                        .subscribeOn(Schedulers.io()))
                .flatMapCompletable(addresses -> Completable.fromAction(
                        () -> enricher.enrichWithAddress(addresses, report)).subscribeOn(scheduler));
    }
}
