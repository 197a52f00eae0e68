package com.dranenor.speedtest.sdk.model;

/**
 * Phone call state of the device, as reported in a {@link DeviceCallInfo}.
 */
public enum DeviceCallState {
    IDLE,
    RINGING,
    OFFHOOK,
    ;
}
