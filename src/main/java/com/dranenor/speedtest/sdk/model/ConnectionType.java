package com.dranenor.speedtest.sdk.model;

/**
 * Transport of the active network, as handed to the native engine.
 */
public enum ConnectionType {
    UNKNOWN,
    CELLULAR,
    WIFI,
    ETHERNET,
    BLUETOOTH,
    ;
}
