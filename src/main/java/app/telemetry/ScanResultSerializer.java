package app.telemetry;

/**
 * Holds the {@link SafeJsonBuilder} that scan results are written with, logged under
 * "ScanResultToJson".
 */
final class ScanResultSerializer {
    final SafeJsonBuilder serializer = new SafeJsonBuilder("ScanResultToJson");
}
