package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.ErrorReporter;
import app.telemetry.Value;
import app.telemetry.ValueSupplier;

import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/**
 * The street address of a report's location, found by reverse geocoding.
 */
public final class AddressReport {

    private AddressReport() {
    }

    public static final class Resolver {

        private Resolver() {
        }

        /**
         * The parts of one address the geocoder found.
         */
        public static final class Address extends Value {
            private final String countryCode;
            private final String countryName;
            private final String adminArea;
            private final String subAdminArea;
            private final String locality;
            private final String subLocality;
            private final String postalCode;
            private final String thoroughfare;
            private final String subThoroughfare;

            private Address(android.location.Address address) {
                countryCode = address.getCountryCode();
                countryName = address.getCountryName();
                adminArea = address.getAdminArea();
                subAdminArea = address.getSubAdminArea();
                locality = address.getLocality();
                subLocality = address.getSubLocality();
                postalCode = address.getPostalCode();
                thoroughfare = address.getThoroughfare();
                subThoroughfare = address.getSubThoroughfare();
            }

            /**
             * Asks the geocoder the supplier makes for the address at the coordinates; null when
             * there is none or the lookup fails. Blocks on the geocoder.
             */
            @SuppressWarnings("deprecation")
            public static Address resolve(ValueSupplier geocoderFactory, Double latitude, Double longitude) {
                if (latitude == null || longitude == null || !Geocoder.isPresent()) {
                    return null;
                }
                try {
                    Geocoder geocoder = (Geocoder) geocoderFactory.get();
                    List<android.location.Address> found = geocoder.getFromLocation(latitude, longitude, 1);
                    return found == null || found.isEmpty() ? null : new Address(found.get(0));
                } catch (IOException | IllegalArgumentException e) {
                    ErrorReporter.report(e);
                    return null;
                }
            }
        }
    }
}
