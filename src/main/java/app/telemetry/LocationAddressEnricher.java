package app.telemetry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;
import com.dranenor.speedtestengine.reporting.models.AddressReport;
import com.dranenor.speedtestengine.reporting.models.AddressSerializer;

public class LocationAddressEnricher {
    /**
     * Passed to the address resolver.
     */
    private final ValueSupplier locationSource;
    /**
     * Path to the location object in the report; read as-is and copied before extending.
     */
    private final List<String> fieldNames;
    /**
     * Null until readCoordinates succeeds; applyAddressPolicy passes these on unchecked.
     */
    private Double latitude;
    private Double longitude;
    private AddressReport.Resolver.Address address;

    /**
     * Construct an enricher instance for a field associated with particular location fields.
     * <p>
     * Example:
     * <code>
     * List<String> actualLocation = {"ACTUAL", "location"}
     * LocationAddressEnricher enricher = new LocationAddressEnricher(this.locationSource, actualLocation);
     * </code>
     * The above enricher would look for location at {"ACTUAL": {"location": {"latitude": , "longitude": }}
     * in the supplied JSON.
     *
     * @param source   used to resolve the address
     * @param fieldMap path to the location object in the report
     */
    public LocationAddressEnricher(@NonNull ValueSupplier source, List<String> fieldMap) {
        fieldNames = fieldMap;
        locationSource = source;
    }

    public boolean readLocation(JsonReportSink jsonSink) {
        JSONObject report = jsonSink.toJson();
        // Assumes the path resolves to an object; if it does not, getValue's result is cast and
        // passed on as is.
        QueryResult location = JsonValueLookup.lookupPath(report, JSONObject.class, fieldNames.toArray(new String[fieldNames.size()]));
        return readCoordinates((JSONObject) location.getValue());
    }

    private boolean readCoordinates(JSONObject locationJson) {
        // Both coordinates must be numbers, else nothing is stored and false is returned.
        QueryResult maybeLon = JsonValueLookup.lookupPath(locationJson, Number.class, new String[]{"longitude"});
        QueryResult maybeLat = JsonValueLookup.lookupPath(locationJson, Number.class, new String[]{"latitude"});
        if (!(maybeLon.hasValue() && maybeLat.hasValue())) {
            return false;
        }
        // Fields are set only when both are present, so they are never half-updated.
        latitude = ((Number) maybeLat.getValue()).doubleValue();
        longitude = ((Number) maybeLon.getValue()).doubleValue();
        return true;
    }

    /**
     * Must follow a successful readLocation so the coordinates are set. Null or false policy skips
     * resolution.
     */
    public boolean applyAddressPolicy(@Nullable Boolean tcPolicy) {
        // Only resolve the address when the policy explicitly allows it.
        if (!Boolean.TRUE.equals(tcPolicy)) {
            return false;
        }
        // The result is stored for the later enrichWithAddress call.
        address = AddressReport.Resolver.Address.resolve(locationSource, latitude, longitude);
        return true;
    }


    /**
     * Call after applyAddressPolicy with the same policy, otherwise the stored address may be
     * null.
     */
    public void enrichWithAddress(@Nullable Boolean tcPolicy, JsonReportSink jsonSink) {
        // Only enrich when the policy explicitly allows it.
        if (!Boolean.TRUE.equals(tcPolicy)) {
            return;
        }

        // get a copy because we are mutably adding to the list which is normally complete
        ArrayList<String> fullPath = new ArrayList<>(fieldNames);
        fullPath.add("address");


        // Read, merge and write back; any change to the sink between read and write is
        // overwritten.
        JSONObject report = jsonSink.toJson();
        JsonReportBuilder builder = new JsonReportBuilder(report);
        // The address lands at the location path plus "address", e.g. ACTUAL/location/address.
        JSONObject addrReport = JsonReportBuilder.build(AddressSerializer.toJson(address), fullPath.toArray(new String[fullPath.size()]));
        builder.merge(addrReport);
        jsonSink.write(builder.toJson());
    }
}
