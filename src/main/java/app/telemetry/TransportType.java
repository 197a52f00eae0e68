package app.telemetry;

/**
 * The transport a network runs over, named after NetworkCapabilities.TRANSPORT_*.
 */
public enum TransportType {
    TRANSPORT_CELLULAR,
    TRANSPORT_WIFI,
    TRANSPORT_BLUETOOTH,
    TRANSPORT_ETHERNET,
    TRANSPORT_VPN,
    TRANSPORT_USB,
    TRANSPORT_THREAD,
    TRANSPORT_SATELLITE,
    TRANSPORT_UNKNOWN
}
