package com.dranenor.speedtest.sdk.internal;

/**
 * Device information the native engine asks for around a test: the start and end reports, the
 * connection ticks of the download and upload stages, and location, network and call changes.
 */
public interface DeviceInfo {
    void requestDeviceInfo(DeviceInfoHandler handler, DeviceInfoCollectionState state, boolean isBackground);

    void addDeviceIpInfo(String ip, String externalIp, DeviceInfoCollectionState state);

    void addDeviceStateHandler(DeviceStateChangeHandler handler);

    void removeDeviceStateHandler(DeviceStateChangeHandler handler);

    void clear();

    /**
     * True when the SDK options deny location to the engine.
     */
    boolean shouldDenyLocation();
}
