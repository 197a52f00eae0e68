package app.telemetry;

/**
 * The source a location fix came from. A Gps fix always replaces the stored one; see
 * CurrentLocationManager.onLocationUpdate.
 */
public enum LocationProvider {
    Gps
}
