package com.dranenor.speedtestengine.reporting.models.telephony;

import app.telemetry.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * The report model of one android.telephony.ServiceState, public and hidden fields alike.
 */
public class ServiceStateReport extends Value {

    private Class<?> sourceClass;
    private Boolean isManualSelection;
    private String operatorAlphaLong;
    private String operatorAlphaShort;
    private String operatorNumeric;
    private Boolean roaming;
    private Integer state;
    private String toString;
    private List<Integer> cellBandwidths;
    private Integer cdmaNetworkId;
    private Integer cdmaSystemId;
    private Integer channelNumber;
    private Integer duplexMode;
    private Boolean isSearching;
    private Integer voiceRoamingType;
    private Integer dataRoamingType;
    private String operatorAlphaLongRaw;
    private String operatorAlphaShortRaw;
    private Boolean isEmergencyOnly;
    private Integer rilVoiceRadioTechnology;
    private Integer rilDataRadioTechnology;
    private Integer lteEarfcnRsrpBoost;
    private Integer nrFrequencyRange;
    private Integer nrState;
    private Integer nrStatus;
    private Boolean isIwlanPreferred;
    private Boolean isDataRoamingFromRegistration;
    private Boolean isUsingCarrierAggregation;
    private Integer dataRegState;
    private List<NetworkRegistrationInfoReport> networkRegistrationInfos;

    private ServiceStateReport() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ServiceStateReport report = new ServiceStateReport();

        private Builder() {
        }

        public Builder setSourceClass(Class<?> sourceClass) {
            report.sourceClass = sourceClass;
            return this;
        }

        public Builder setIsManualSelection(Boolean isManualSelection) {
            report.isManualSelection = isManualSelection;
            return this;
        }

        public Builder setOperatorAlphaLong(String operatorAlphaLong) {
            report.operatorAlphaLong = operatorAlphaLong;
            return this;
        }

        public Builder setOperatorAlphaShort(String operatorAlphaShort) {
            report.operatorAlphaShort = operatorAlphaShort;
            return this;
        }

        public Builder setOperatorNumeric(String operatorNumeric) {
            report.operatorNumeric = operatorNumeric;
            return this;
        }

        public Builder setRoaming(Boolean roaming) {
            report.roaming = roaming;
            return this;
        }

        public Builder setState(Integer state) {
            report.state = state;
            return this;
        }

        public Builder setToString(String toString) {
            report.toString = toString;
            return this;
        }

        public Builder addCellBandwidth(int cellBandwidth) {
            if (report.cellBandwidths == null) {
                report.cellBandwidths = new ArrayList<>();
            }
            report.cellBandwidths.add(cellBandwidth);
            return this;
        }

        public Builder setCdmaNetworkId(Integer cdmaNetworkId) {
            report.cdmaNetworkId = cdmaNetworkId;
            return this;
        }

        public Builder setCdmaSystemId(Integer cdmaSystemId) {
            report.cdmaSystemId = cdmaSystemId;
            return this;
        }

        public Builder setChannelNumber(Integer channelNumber) {
            report.channelNumber = channelNumber;
            return this;
        }

        public Builder setDuplexMode(Integer duplexMode) {
            report.duplexMode = duplexMode;
            return this;
        }

        public Builder setIsSearching(Boolean isSearching) {
            report.isSearching = isSearching;
            return this;
        }

        public Builder setVoiceRoamingType(Integer voiceRoamingType) {
            report.voiceRoamingType = voiceRoamingType;
            return this;
        }

        public Builder setDataRoamingType(Integer dataRoamingType) {
            report.dataRoamingType = dataRoamingType;
            return this;
        }

        public Builder setOperatorAlphaLongRaw(String operatorAlphaLongRaw) {
            report.operatorAlphaLongRaw = operatorAlphaLongRaw;
            return this;
        }

        public Builder setOperatorAlphaShortRaw(String operatorAlphaShortRaw) {
            report.operatorAlphaShortRaw = operatorAlphaShortRaw;
            return this;
        }

        public Builder setIsEmergencyOnly(Boolean isEmergencyOnly) {
            report.isEmergencyOnly = isEmergencyOnly;
            return this;
        }

        public Builder setRilVoiceRadioTechnology(Integer rilVoiceRadioTechnology) {
            report.rilVoiceRadioTechnology = rilVoiceRadioTechnology;
            return this;
        }

        public Builder setRilDataRadioTechnology(Integer rilDataRadioTechnology) {
            report.rilDataRadioTechnology = rilDataRadioTechnology;
            return this;
        }

        public Builder setLteEarfcnRsrpBoost(Integer lteEarfcnRsrpBoost) {
            report.lteEarfcnRsrpBoost = lteEarfcnRsrpBoost;
            return this;
        }

        public Builder setNrFrequencyRange(Integer nrFrequencyRange) {
            report.nrFrequencyRange = nrFrequencyRange;
            return this;
        }

        public Builder setNrState(Integer nrState) {
            report.nrState = nrState;
            return this;
        }

        public Builder setNrStatus(Integer nrStatus) {
            report.nrStatus = nrStatus;
            return this;
        }

        public Builder setIsIwlanPreferred(Boolean isIwlanPreferred) {
            report.isIwlanPreferred = isIwlanPreferred;
            return this;
        }

        public Builder setIsDataRoamingFromRegistration(Boolean isDataRoamingFromRegistration) {
            report.isDataRoamingFromRegistration = isDataRoamingFromRegistration;
            return this;
        }

        public Builder setIsUsingCarrierAggregation(Boolean isUsingCarrierAggregation) {
            report.isUsingCarrierAggregation = isUsingCarrierAggregation;
            return this;
        }

        public Builder setDataRegState(Integer dataRegState) {
            report.dataRegState = dataRegState;
            return this;
        }

        public Builder setNetworkRegistrationInfos(List<NetworkRegistrationInfoReport> infos) {
            report.networkRegistrationInfos = infos;
            return this;
        }

        public ServiceStateReport buildForReport() {
            return report;
        }
    }
}
