package app.telemetry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tables from platform codes to {@link TransportType}.
 */
public final class TransportTypeTable {
    private static final Map<Integer, TransportType> BY_NETWORK_TYPE;
    private static final Map<Integer, TransportType> BY_TRANSPORT;

    static {
        // Legacy ConnectivityManager.TYPE_* codes, in ascending order: a reverse lookup finds the
        // lowest code of a transport first (TYPE_MOBILE for cellular).
        Map<Integer, TransportType> byType = new LinkedHashMap<>();
        byType.put(0, TransportType.TRANSPORT_CELLULAR);  // TYPE_MOBILE
        byType.put(1, TransportType.TRANSPORT_WIFI);      // TYPE_WIFI
        byType.put(2, TransportType.TRANSPORT_CELLULAR);  // TYPE_MOBILE_MMS
        byType.put(3, TransportType.TRANSPORT_CELLULAR);  // TYPE_MOBILE_SUPL
        byType.put(4, TransportType.TRANSPORT_CELLULAR);  // TYPE_MOBILE_DUN
        byType.put(5, TransportType.TRANSPORT_CELLULAR);  // TYPE_MOBILE_HIPRI
        byType.put(7, TransportType.TRANSPORT_BLUETOOTH); // TYPE_BLUETOOTH
        byType.put(9, TransportType.TRANSPORT_ETHERNET);  // TYPE_ETHERNET
        byType.put(17, TransportType.TRANSPORT_VPN);      // TYPE_VPN
        BY_NETWORK_TYPE = Collections.unmodifiableMap(byType);

        // NetworkCapabilities.TRANSPORT_* codes.
        Map<Integer, TransportType> byTransport = new LinkedHashMap<>();
        byTransport.put(0, TransportType.TRANSPORT_CELLULAR);
        byTransport.put(1, TransportType.TRANSPORT_WIFI);
        byTransport.put(2, TransportType.TRANSPORT_BLUETOOTH);
        byTransport.put(3, TransportType.TRANSPORT_ETHERNET);
        byTransport.put(4, TransportType.TRANSPORT_VPN);
        byTransport.put(8, TransportType.TRANSPORT_USB);
        byTransport.put(9, TransportType.TRANSPORT_THREAD);
        byTransport.put(10, TransportType.TRANSPORT_SATELLITE);
        BY_TRANSPORT = Collections.unmodifiableMap(byTransport);
    }

    private TransportTypeTable() {
    }

    /**
     * Legacy network type (NetworkInfo.getType()) to transport. The legacy type is also the
     * thousands part of the Dranenor network code (type * 1000 + subtype).
     */
    public static Map<Integer, TransportType> byNetworkType() {
        return BY_NETWORK_TYPE;
    }

    /**
     * NetworkCapabilities transport code to transport.
     */
    public static Map<Integer, TransportType> pairTable() {
        return BY_TRANSPORT;
    }
}
