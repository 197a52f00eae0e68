package com.dranenor.speedtestengine.reporting.bgreports;

import app.telemetry.PreferencesSettingsDb;
import app.telemetry.SettingsDb;

import android.location.Location;

/**
 * Keeps the last background report's time and place in the settings store.
 */
public class BGReportDataStoreImpl implements BGReportDataStore {

    private static final String TIME_KEY = "bgReportLastReportMillis:Long";
    private static final String LATITUDE_KEY = "bgReportLastLatitude:String";
    private static final String LONGITUDE_KEY = "bgReportLastLongitude:String";

    private final SettingsDb settings;

    public BGReportDataStoreImpl(SettingsDb settings) {
        this.settings = settings;
    }

    @Override
    public long getLastReportMillis() {
        return ((PreferencesSettingsDb) settings).getLong(0, TIME_KEY);
    }

    @Override
    public Location getLastReportLocation() {
        PreferencesSettingsDb store = (PreferencesSettingsDb) settings;
        String latitude = store.getString(LATITUDE_KEY, null);
        String longitude = store.getString(LONGITUDE_KEY, null);
        if (latitude == null || longitude == null) {
            return null;
        }
        Location location = new Location("bgReport");
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        return location;
    }

    @Override
    public void saveLastReport(long timeMillis, Location location) {
        PreferencesSettingsDb store = (PreferencesSettingsDb) settings;
        store.putLong(timeMillis, TIME_KEY);
        store.putString(LATITUDE_KEY, Double.toString(location.getLatitude()));
        store.putString(LONGITUDE_KEY, Double.toString(location.getLongitude()));
    }
}
