/*
 * Runnable that, when executed, hands the stored payload's location and provider to the target's
 * onLocationUpdate.
 */
package app.telemetry;

final class LocationUpdateDispatch implements Runnable {
    final CurrentLocationManager target;
    final LocationWithProvider payload;

    LocationUpdateDispatch(CurrentLocationManager target, LocationWithProvider payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        this.target.onLocationUpdate(this.payload.getLocation(), this.payload.getProvider());
    }
}
