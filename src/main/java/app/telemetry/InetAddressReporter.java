package app.telemetry;

/**
 * Holds a {@link JsonBuilder2} named {@code InetAddressToJson}.
 */
public final class InetAddressReporter {
    /**
     * All serialization is logged under "InetAddressToJson".
     */
    protected final JsonBuilder2 json;

    /**
     * Constructs a new {@code InetAddressReporter} with an internal {@link JsonBuilder2}.
     */
    public InetAddressReporter() {
        JsonBuilder2 logger = new JsonBuilder2("InetAddressToJson");
        json = logger;
    }
}
