package com.dranenor.speedtestengine.reporting.models.telephony;

import app.telemetry.Value;

import java.util.List;

/**
 * The report's "telephonyManager" section: the phone's network and call state and its
 * subscriptions.
 */
public class TelephonyInfo extends Value {

    private Class<?> sourceClass;
    private Integer networkType;
    private Integer voiceNetworkType;
    private Integer dataActivity;
    private Integer dataState;
    private Integer phoneType;
    private Boolean roaming;
    private Boolean dataRoaming;
    private Boolean emergencyOnly;
    private Integer simCount;
    private Boolean smsCapable;
    private Boolean voiceCapable;
    private Integer callState;
    private Integer cellId;
    private Integer locationAreaCode;
    private List<SubscriptionInfo> subscriptions;

    private TelephonyInfo() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final TelephonyInfo model = new TelephonyInfo();

        private Builder() {
        }

        public Builder setSourceClass(Class<?> sourceClass) {
            model.sourceClass = sourceClass;
            return this;
        }

        public Builder setNetworkType(Integer networkType) {
            model.networkType = networkType;
            return this;
        }

        public Builder setVoiceNetworkType(Integer voiceNetworkType) {
            model.voiceNetworkType = voiceNetworkType;
            return this;
        }

        public Builder setDataActivity(Integer dataActivity) {
            model.dataActivity = dataActivity;
            return this;
        }

        public Builder setDataState(Integer dataState) {
            model.dataState = dataState;
            return this;
        }

        public Builder setPhoneType(Integer phoneType) {
            model.phoneType = phoneType;
            return this;
        }

        public Builder setRoaming(Boolean roaming) {
            model.roaming = roaming;
            return this;
        }

        public Builder setDataRoaming(Boolean dataRoaming) {
            model.dataRoaming = dataRoaming;
            return this;
        }

        public Builder setEmergencyOnly(Boolean emergencyOnly) {
            model.emergencyOnly = emergencyOnly;
            return this;
        }

        public Builder setSimCount(Integer simCount) {
            model.simCount = simCount;
            return this;
        }

        public Builder setSmsCapable(Boolean smsCapable) {
            model.smsCapable = smsCapable;
            return this;
        }

        public Builder setVoiceCapable(Boolean voiceCapable) {
            model.voiceCapable = voiceCapable;
            return this;
        }

        public Builder setCallState(Integer callState) {
            model.callState = callState;
            return this;
        }

        public Builder setCellId(Integer cellId) {
            model.cellId = cellId;
            return this;
        }

        public Builder setLocationAreaCode(Integer locationAreaCode) {
            model.locationAreaCode = locationAreaCode;
            return this;
        }

        public Builder setSubscriptions(List<SubscriptionInfo> subscriptions) {
            model.subscriptions = subscriptions;
            return this;
        }

        public TelephonyInfo build() {
            return model;
        }
    }
}
