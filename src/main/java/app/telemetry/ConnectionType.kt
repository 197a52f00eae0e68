package app.telemetry

/**
 * The legacy connection type of the active network: the cellular technologies in the order of
 * their TelephonyManager network type codes (1 to 20), then Wi-Fi and Unknown.
 */
enum class ConnectionType {
    Gprs,
    Edge,
    Umts,
    Cdma,
    Evdo0,
    EvdoA,
    OnexRTT,
    Hsdpa,
    Hsupa,
    Hspa,
    Iden,
    EvdoB,
    Lte,
    Ehrpd,
    Hspap,
    Gsm,
    TdScdma,
    Iwlan,
    LteCa,
    Nr,
    Wifi,
    Unknown
}
