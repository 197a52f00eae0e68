package com.dranenor.speedtestengine.reporting.models;

import org.json.JSONObject;

/**
 * The report's "device" section: what the device is and how it is set up.
 */
public interface DeviceReport {

    JSONObject toJson();

    /**
     * Makes the device section of one report.
     */
    interface Factory {
        DeviceReport create();
    }
}
