package com.dranenor.speedtestengine.reporting;

import app.telemetry.BackgroundReportProvider;
import app.telemetry.ErrorReporter;
import app.telemetry.ForegroundProvider;
import app.telemetry.CastGuard;
import app.telemetry.ObservableProvider;
import app.telemetry.PermissionChecker;
import app.telemetry.ResultCallback;

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig;
import com.dranenor.speedtestengine.reporting.bgreports.BgReportManager;

import android.location.Location;
import android.location.LocationManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Subscribes to motion, passive location and app-foreground sources as the current background
 * report config asks, and records each event as a trigger.
 */
public class BackgroundReportTrigger implements ResultCallback {

    private final ObservableProvider motionMonitor;
    private final LocationProvider locationSource;
    private final ForegroundProvider foregroundMonitor;

    final BgReportManager manager;
    final PermissionChecker policy;

    Disposable motionDisposable;
    Disposable locationDisposable;
    Disposable foregroundDisposable;

    BackgroundReportProvider provider;

    public BackgroundReportTrigger(
            BgReportManager manager,
            PermissionChecker policy,
            ObservableProvider motionMonitor,
            LocationProvider locationSource,
            ForegroundProvider foregroundMonitor) {
        this.manager = manager;
        this.policy = policy;
        this.motionMonitor = motionMonitor;
        this.locationSource = locationSource;
        this.foregroundMonitor = foregroundMonitor;
    }

    public void handleReport(BackgroundReportProvider provider) {

        // A null report leaves the manager and all subscriptions unchanged.
        BackgroundReportConfig report = provider.getReport();
        if (report == null) {
            return;
        }

        manager.apply(report);
        // Subscriptions are synced only after apply, so they follow the new config.
        updateSubscriptions(manager.isEnabled(), manager.getReport());
        updateForegroundSubscription(manager.getReport());
    }

    DisposableObserver<Boolean> createMotionObserver() {
        return new DisposableObserver<Boolean>() {

            @Override
            public void onNext(Boolean significantMotion) {
                manager.recordTrigger("motion");
            }

            @Override
            public void onComplete() {
                ErrorReporter.log("Somehow completed the observable that was watching significant motion", null, null, 14);
                // The source should never end; the dead subscription is released so a later sync
                // can make a new one.
                disposeIfActive(motionDisposable);
            }

            @Override
            public void onError(final Throwable e) {
                ErrorReporter.report(e);
                disposeIfActive(motionDisposable);
            }
        };
    }

    @Override
    public void onResult(Object result) {
        // Only a null result is expected; the update then goes through handleReport with the
        // provider being tracked.
        CastGuard.requireNull(result);
        handleReport(provider);
    }

    public void beginTracking(BackgroundReportProvider provider) {

        this.provider = provider;
        // Both sides reset before subscribing so updates start from a clean config.
        provider.reset();
        manager.reset();
        // Each config update re-syncs all trigger subscriptions on the main thread.
        manager
                .observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Boolean updated) -> {
                            updateSubscriptions(manager.isEnabled(), manager.getReport());
                            updateForegroundSubscription(manager.getReport());
                        }
                );
    }

    private void updateLocationSubscription(boolean enabled, long minTimeMillis,
                                            float minDistanceMeters) {

        // Returns early when the subscription already matches the desired state or was just
        // disposed.
        if (syncSubscription(enabled, locationDisposable)) {
            return;
        }

        // A new location subscription is made only while the network is available; it is retried
        // on the next config update.
        if (!policy.isNetworkAvailable()) {
            return;
        }

        // The passive provider only receives fixes other apps request, so it asks for no fixes of
        // its own.
        locationDisposable = locationSource
                .observeLocation(minTimeMillis, minDistanceMeters, LocationManager.PASSIVE_PROVIDER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createLocationObserver());
    }

    private void updateSubscriptions(boolean enabled, BackgroundReportConfig report) {

        // Each trigger is subscribed only when reporting is enabled and that trigger name is
        // configured.
        updateMotionSubscription(enabled && report.isTriggered("motion"));
        updateLocation(
                enabled && report.isTriggered("location updated callback"),
                report.getMaxSampleFrequency(), report.getMinSampleDistance()
        );
    }

    private void updateLocation(boolean enabled, long minTimeMillis, float minDistanceMeters) {

        updateLocationSubscription(enabled, minTimeMillis, minDistanceMeters);
    }

    private void updateMotionSubscription(boolean enabled) {

        if (syncSubscription(enabled, motionDisposable)) {
            return;
        }

        motionDisposable = motionMonitor
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createMotionObserver());
    }

    DisposableObserver<Location> createLocationObserver() {
        return new DisposableObserver<Location>() {

            @Override
            public void onNext(Location location) {
                manager.recordTrigger("location updated callback");
            }

            @Override
            public void onComplete() {
                ErrorReporter.log("Somehow completed the observable that was watching passive location callback updates.", null,
                        null, 14);
                disposeIfActive(locationDisposable);
            }

            @Override
            public void onError(final Throwable e) {
                ErrorReporter.report(e);
                disposeIfActive(locationDisposable);
            }
        };
    }

    /**
     * If an {@link Disposable} is active this disposes of it
     *
     * @param o Disposable to conditionally dispose
     */
    static void disposeIfActive(Disposable o) {
        // Null or already disposed disposables are skipped, so this is safe to call repeatedly.
        if (isActive(o)) {
            o.dispose();
        }
    }

    private void updateForegroundSubscription(BackgroundReportConfig report) {
        // Like the other triggers, this checks isEnabled and disposes an existing subscription
        // that is no longer wanted.
        if (syncSubscription(manager.isEnabled() && report.isTriggered("appForeground"),
                foregroundDisposable)) {
            return;
        }
        if(!foregroundMonitor.isAvailable()) {
            return;
        }
        // A new foregroundDisposable is made only when no active one exists.
        foregroundDisposable = foregroundMonitor
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createForegroundObserver());
    }

    DisposableObserver<Boolean> createForegroundObserver() {
        return new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean appInForeground) {
                manager.recordTrigger("appForeground");
            }

            @Override
            public void onComplete() {
                ErrorReporter.log("Somehow completed the observable that was watching app foreground.", null, null, 14);
                disposeIfActive(foregroundDisposable);
            }

            @Override
            public void onError(final Throwable e) {
                ErrorReporter.report(e);
                disposeIfActive(foregroundDisposable);
            }
        };
    }

    /**
     * Disposes of the given tracked subscription object if it is active but should not be.
     *
     * @param desiredState target activity state
     * @param o            resource to manage
     * @return true if the caller does not need to create a new subscription
     */
    private static boolean syncSubscription(boolean desiredState, Disposable o) {
        // Covers null and disposed as inactive, so a missing subscription wanted off needs
        // nothing.
        if (desiredState == isActive(o)) {
            // Already in desired state
            return true;
        }
        // Here o is known active, so dispose cannot hit null.
        if (!desiredState) {
            o.dispose();
            return true;
        }
        // Needs to track o
        return false;
    }

    private static boolean isActive(Disposable o) {
        return o != null && !o.isDisposed();
    }


}
