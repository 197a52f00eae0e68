package app.telemetry;

/**
 * The id this device is known by in reports.
 */
public interface DeviceIdProvider {
    String getDeviceGuid();
}
