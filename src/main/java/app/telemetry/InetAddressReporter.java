package app.telemetry;

/**
 * Holds a {@link SafeJsonBuilder} named {@code InetAddressToJson}.
 */
public final class InetAddressReporter {
    /**
     * All serialization is logged under "InetAddressToJson".
     */
    protected final SafeJsonBuilder json;

    /**
     * Constructs a new {@code InetAddressReporter} with an internal {@link SafeJsonBuilder}.
     */
    public InetAddressReporter() {
        SafeJsonBuilder logger = new SafeJsonBuilder("InetAddressToJson");
        json = logger;
    }
}
