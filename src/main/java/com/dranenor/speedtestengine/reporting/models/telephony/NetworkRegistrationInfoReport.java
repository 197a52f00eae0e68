package com.dranenor.speedtestengine.reporting.models.telephony;

import app.telemetry.Value;

import java.util.List;

/**
 * The report model of one android.telephony.NetworkRegistrationInfo of a service state.
 */
public class NetworkRegistrationInfoReport extends Value {

    private Class<?> sourceClass;
    private Integer domain;
    private Integer transportType;
    private Integer registrationState;
    private Integer accessNetworkTechnology;
    private Integer rejectCause;
    private Boolean emergencyEnabled;
    private List<Integer> availableServices;
    private Integer roamingType;
    private String registeredPlmn;
    private String cellIdentity;
    private String toString;

    private NetworkRegistrationInfoReport() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final NetworkRegistrationInfoReport report = new NetworkRegistrationInfoReport();

        private Builder() {
        }

        public Builder setSourceClass(Class<?> sourceClass) {
            report.sourceClass = sourceClass;
            return this;
        }

        public Builder setDomain(Integer domain) {
            report.domain = domain;
            return this;
        }

        public Builder setTransportType(Integer transportType) {
            report.transportType = transportType;
            return this;
        }

        public Builder setRegistrationState(Integer registrationState) {
            report.registrationState = registrationState;
            return this;
        }

        public Builder setAccessNetworkTechnology(Integer accessNetworkTechnology) {
            report.accessNetworkTechnology = accessNetworkTechnology;
            return this;
        }

        public Builder setRejectCause(Integer rejectCause) {
            report.rejectCause = rejectCause;
            return this;
        }

        public Builder setEmergencyEnabled(Boolean emergencyEnabled) {
            report.emergencyEnabled = emergencyEnabled;
            return this;
        }

        public Builder setAvailableServices(List<Integer> availableServices) {
            report.availableServices = availableServices;
            return this;
        }

        public Builder setRoamingType(Integer roamingType) {
            report.roamingType = roamingType;
            return this;
        }

        public Builder setRegisteredPlmn(String registeredPlmn) {
            report.registeredPlmn = registeredPlmn;
            return this;
        }

        public Builder setCellIdentity(String cellIdentity) {
            report.cellIdentity = cellIdentity;
            return this;
        }

        public Builder setToString(String toString) {
            report.toString = toString;
            return this;
        }

        public NetworkRegistrationInfoReport build() {
            return report;
        }
    }
}
