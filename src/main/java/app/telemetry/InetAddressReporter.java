package app.telemetry;

/**
 * Holds a {@link ReportLogger} named {@code InetAddressToJson}.
 */
public final class InetAddressReporter {
    /**
     * All serialization is logged under "InetAddressToJson".
     */
    protected final ReportLogger json;

    /**
     * Constructs a new {@code InetAddressReporter} with an internal {@link ReportLogger}.
     */
    public InetAddressReporter() {
        ReportLogger logger = new ReportLogger("InetAddressToJson");
        json = logger;
    }
}
