package com.dranenor.speedtestengine.reporting.models;

import org.json.JSONObject;

public final class AddressSerializer {

    private AddressSerializer() {
    }

    /**
     * Null for no address.
     */
    public static JSONObject toJson(AddressReport.Resolver.Address address) {
        return ModelJson.toJsonObject(address);
    }
}
