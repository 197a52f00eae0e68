package com.dranenor.speedtestengine.reporting;

import app.telemetry.PermissionChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.util.ArrayUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

/**
 * Requests location data from Android and provides it as an RX {@link Observable}.
 *
 * The observable provides an error if any of the following conditions are met:
 * <ul>
 *     <li>Location permissions are not granted.</li>
 *     <li>There is more than one active subscriber.</li>
 *     <li>The provider is not one of {@link #PROVIDERS}.</li>
 *     <li>The Android provider fails to register for updates.</li>
 * </ul>
 */
public class LocationProvider {

    static final String ACTION_LOCATION = "com.dranenor.speedtestengine.reporting.ACTION_LOCATION";

    static final String ACTION_LOCATION_LOCAL = "com.dranenor.speedtestengine.reporting." +
            "ACTION_LOCATION_LOCAL";

    private static final int DEFAULT_LIMIT = 10;

    /**
     * The supported Android providers.
     */
    static final String[] PROVIDERS = {
            LocationManager.PASSIVE_PROVIDER,
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER
    };

    LocationReceiver receiver;

    /**
     * Receives updates from the Android location provider while subscribed.
     */
    LocationListener listener;

    final Context context;

    private final PermissionChecker permissions;

    public LocationProvider(Context context, PermissionChecker permissions) {
        // specifying the application context prevents memory leaks by preventing the provider
        // from keeping a reference to the main activity (a context object).
        this.context = context.getApplicationContext();
        this.permissions = permissions;
    }

    /**
     * Requests location updates at the provided interval or distance.
     *
     * @param intervalMillis The minimum time between updates from the Android provider.
     * @param distanceMeters The minimum distance between updates from the Android provider.
     * @param provider One of {@link #PROVIDERS}.
     * @return the observable
     */
    public Observable<Location> observeLocation(final long intervalMillis,
                                                final float distanceMeters,
                                                final String provider) {

        // Only one subscription may be live at a time; the listener field doubles as the "already
        // subscribed" flag and is cleared on dispose or on a failed registration.
        if (listener != null) {
            return Observable.error(new Exception("multiple simultaneous listeners not supported"));
        }

        // This gate is the permission check for the whole observable; the location manager call
        // below relies on it having passed.
        if (!permissions.hasLocationPermission()) {
            return Observable.error(new Exception("location permissions not granted"));
        }

        // Any provider name outside PROVIDERS, including null, is rejected before any Android call
        // is made.
        if (!ArrayUtils.contains(PROVIDERS, provider)) {
            return Observable.error(new Exception("Unsupported android provider. See javadoc"));
        }

        // Nothing is registered until subscription, so the three checks above run at call time,
        // not at subscribe time.
        return Observable.create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(final ObservableEmitter<Location> emitter) {

                listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Null locations are dropped so downstream never sees a null item, which
                        // RxJava would reject.
                        if (location != null) {
                            emitter.onNext(location);
                        }
                    }

                    @Override
                    public void onProviderDisabled(String s) {
                    }

                    @Override
                    public void onProviderEnabled(String s) {
                    }

                    @Override
                    public void onStatusChanged(String s, int status, Bundle extras) {
                    }
                };

                // Updates are delivered on the main looper, so onNext runs on the main thread
                // whatever thread subscribes.
                try {
                    // allowed by permission checking, warnings are suppressed
                    //noinspection MissingPermission
                    getLocationManager().requestLocationUpdates(provider,
                            intervalMillis,
                            distanceMeters,
                            listener,
                            context.getMainLooper());
                } catch (Exception ex) {
                    // Clearing the listener here lets a later call subscribe again after a failed
                    // registration.
                    listener = null;
                    // tryOnError avoids an undeliverable-error crash if the downstream has already
                    // disposed.
                    emitter.tryOnError(ex);
                }
            }

        }).doOnDispose(new Action() {
            @Override
            public void run() {
                // Removal must happen before the field is cleared, or the system keeps a listener
                // that still holds the emitter.
                getLocationManager().removeUpdates(listener);
                listener = null;
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The manager is looked up on every call rather than cached, so subclasses can supply a
     * different one.
     */
    LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(context);
    }

    private static class LocationReceiver extends BroadcastReceiver {

        /**
         * Location events received are sent here.
         */
        final ObservableEmitter<Location> emitter;

        LocationReceiver(ObservableEmitter<Location> emitter) {
            this.emitter = emitter;
        }

        /**
         * Broadcasts with neither a location nor a provider-enabled flag are ignored; only a
         * non-null location is forwarded.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // If the provider has been disabled ignore it.
            if (intent.hasExtra(LocationManager.KEY_PROVIDER_ENABLED) &&
                    !intent.getBooleanExtra(LocationManager.KEY_PROVIDER_ENABLED, false)) {
                return;
            }

            if (!intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
                return;
            }

            final Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);

            if (location == null) {
                return;
            }

            emitter.onNext(location);
        }
    }

    public @interface ProviderType { }
}
