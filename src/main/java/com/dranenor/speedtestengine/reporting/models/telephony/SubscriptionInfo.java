package com.dranenor.speedtestengine.reporting.models.telephony;

import app.telemetry.Value;

import java.util.List;

/**
 * One subscription (SIM) as the telephony manager reports it.
 */
public class SubscriptionInfo extends Value {

    private Class<?> sourceClass;
    private Integer slotIndex;
    private Integer subscriptionId;
    private String networkOperator;
    private String networkOperatorName;
    private Boolean networkRoaming;
    private Integer phoneType;
    private String networkCountryIso;
    private String simCountryIso;
    private String simOperator;
    private String simOperatorName;
    private Integer simState;
    private String groupIdLevel1;
    private Boolean dtmfToneLengthChangeable;
    private Integer carrierId;
    private String carrierName;
    private Integer simCarrierId;
    private String simCarrierIdName;
    private Integer subDataState;
    private String subscriptionLabel;
    private String simSerialNumber;
    private String iccId;
    private String iccIdCompat;
    private Boolean hasIccCard;
    private Boolean subAvailable;
    private Boolean worldPhone;
    private SignalSnapshot signalSnapshot;
    private Boolean voiceAvailable;
    private Integer cellType;
    private Integer dataNetworkType;
    private String deviceSoftwareVersion;
    private List<String> equivalentPlmns;
    private List<String> forbiddenPlmns;
    private String slotOperatorCode;
    private String slotOperatorName;
    private Integer voiceNetworkType;
    private ServiceStateReport serviceState;
    private Boolean defaultSubscription;
    private Boolean dataEnabled;
    private Boolean dataConnected;
    private Boolean smsEnabled;
    private Boolean dataRoaming;

    private SubscriptionInfo() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final SubscriptionInfo model = new SubscriptionInfo();

        private Builder() {
        }

        public Builder setSourceClass(Class<?> sourceClass) {
            model.sourceClass = sourceClass;
            return this;
        }

        public Builder setSlotIndex(Integer slotIndex) {
            model.slotIndex = slotIndex;
            return this;
        }

        public Builder setSubscriptionId(Integer subscriptionId) {
            model.subscriptionId = subscriptionId;
            return this;
        }

        public Builder setNetworkOperator(String networkOperator) {
            model.networkOperator = networkOperator;
            return this;
        }

        public Builder setNetworkOperatorName(String networkOperatorName) {
            model.networkOperatorName = networkOperatorName;
            return this;
        }

        public Builder setNetworkRoaming(Boolean networkRoaming) {
            model.networkRoaming = networkRoaming;
            return this;
        }

        public Builder setPhoneType(Integer phoneType) {
            model.phoneType = phoneType;
            return this;
        }

        public Builder setNetworkCountryIso(String networkCountryIso) {
            model.networkCountryIso = networkCountryIso;
            return this;
        }

        public Builder setSimCountryIso(String simCountryIso) {
            model.simCountryIso = simCountryIso;
            return this;
        }

        public Builder setSimOperator(String simOperator) {
            model.simOperator = simOperator;
            return this;
        }

        public Builder setSimOperatorName(String simOperatorName) {
            model.simOperatorName = simOperatorName;
            return this;
        }

        public Builder setSimState(Integer simState) {
            model.simState = simState;
            return this;
        }

        public Builder setGroupIdLevel1(String groupIdLevel1) {
            model.groupIdLevel1 = groupIdLevel1;
            return this;
        }

        public Builder setDtmfToneLengthChangeable(Boolean dtmfToneLengthChangeable) {
            model.dtmfToneLengthChangeable = dtmfToneLengthChangeable;
            return this;
        }

        public Builder setCarrierId(Integer carrierId) {
            model.carrierId = carrierId;
            return this;
        }

        public Builder setCarrierName(String carrierName) {
            model.carrierName = carrierName;
            return this;
        }

        public Builder setSimCarrierId(Integer simCarrierId) {
            model.simCarrierId = simCarrierId;
            return this;
        }

        public Builder setSimCarrierIdName(String simCarrierIdName) {
            model.simCarrierIdName = simCarrierIdName;
            return this;
        }

        public Builder setSubDataState(Integer subDataState) {
            model.subDataState = subDataState;
            return this;
        }

        public Builder setSubscriptionLabel(String subscriptionLabel) {
            model.subscriptionLabel = subscriptionLabel;
            return this;
        }

        public Builder setSimSerialNumber(String simSerialNumber) {
            model.simSerialNumber = simSerialNumber;
            return this;
        }

        public Builder setIccId(String iccId) {
            model.iccId = iccId;
            return this;
        }

        public Builder setIccIdCompat(String iccIdCompat) {
            model.iccIdCompat = iccIdCompat;
            return this;
        }

        public Builder setHasIccCard(Boolean hasIccCard) {
            model.hasIccCard = hasIccCard;
            return this;
        }

        public Builder setSubAvailable(Boolean subAvailable) {
            model.subAvailable = subAvailable;
            return this;
        }

        public Builder setWorldPhone(Boolean worldPhone) {
            model.worldPhone = worldPhone;
            return this;
        }

        public Builder setSignalSnapshot(SignalSnapshot signalSnapshot) {
            model.signalSnapshot = signalSnapshot;
            return this;
        }

        public Builder setVoiceAvailable(Boolean voiceAvailable) {
            model.voiceAvailable = voiceAvailable;
            return this;
        }

        public Builder setCellType(Integer cellType) {
            model.cellType = cellType;
            return this;
        }

        public Builder setDataNetworkType(Integer dataNetworkType) {
            model.dataNetworkType = dataNetworkType;
            return this;
        }

        public Builder setDeviceSoftwareVersion(String deviceSoftwareVersion) {
            model.deviceSoftwareVersion = deviceSoftwareVersion;
            return this;
        }

        public Builder setEquivalentPlmns(List<String> equivalentPlmns) {
            model.equivalentPlmns = equivalentPlmns;
            return this;
        }

        public Builder setForbiddenPlmns(List<String> forbiddenPlmns) {
            model.forbiddenPlmns = forbiddenPlmns;
            return this;
        }

        public Builder setSlotOperatorCode(String slotOperatorCode) {
            model.slotOperatorCode = slotOperatorCode;
            return this;
        }

        public Builder setSlotOperatorName(String slotOperatorName) {
            model.slotOperatorName = slotOperatorName;
            return this;
        }

        public Builder setVoiceNetworkType(Integer voiceNetworkType) {
            model.voiceNetworkType = voiceNetworkType;
            return this;
        }

        public Builder setServiceState(ServiceStateReport serviceState) {
            model.serviceState = serviceState;
            return this;
        }

        public Builder setDefaultSubscription(Boolean defaultSubscription) {
            model.defaultSubscription = defaultSubscription;
            return this;
        }

        public Builder setDataEnabled(Boolean dataEnabled) {
            model.dataEnabled = dataEnabled;
            return this;
        }

        public Builder setDataConnected(Boolean dataConnected) {
            model.dataConnected = dataConnected;
            return this;
        }

        public Builder setSmsEnabled(Boolean smsEnabled) {
            model.smsEnabled = smsEnabled;
            return this;
        }

        public Builder setDataRoaming(Boolean dataRoaming) {
            model.dataRoaming = dataRoaming;
            return this;
        }

        public SubscriptionInfo build() {
            return model;
        }
    }
}
