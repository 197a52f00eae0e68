package app.telemetry;

/**
 * Holds the {@link JsonBuilder2} that scan results are written with, logged under
 * "ScanResultToJson".
 */
final class ScanResultSerializer {
    final JsonBuilder2 serializer = new JsonBuilder2("ScanResultToJson");
}
