package com.dranenor.speedtest.sdk.model;

import app.telemetry.HashCombiner;

/**
 * Describes the state of a call received by the device.
 *
 * <p>Holds a {@link DeviceCallState} value, a call identifier as well as the point in time when this info was recorded.
 */
public final class DeviceCallInfo {
    
    final DeviceCallState mCallState;

    final String mCallId;

    final Time mTime;
    
    public DeviceCallInfo(
        DeviceCallState callState,
        String callId,
        Time time
    ) {
        this.mCallState = callState;
        this.mCallId = callId;
        this.mTime = time;
    }
    
    /**
     * the current phone call state of the device
     */
    public DeviceCallState getCallState() {
        return mCallState;
    }
    
    /**
     * The call ID of the phone call
     */
    public String getCallId() {
        return mCallId;
    }
    
    /**
     * the point in time the call information was created
     */
    public Time getTime() {
        return mTime;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceCallInfo)) {
            return false;
        }
        DeviceCallInfo other = (DeviceCallInfo) o;
        // The call state is compared by reference; mCallId and mTime must be non-null or equals
        // throws.
        return this.mCallState == other.mCallState && this.mCallId.equals(other.mCallId) && this.mTime.equals(other.mTime);
    }
    
    @Override
    public int hashCode() {
        // A null call state throws here. The seed 527 is 17 * 31; for a state hashing to 3 this
        // gives (3 + 527) * 31 = 16430.
        int h = (mCallState.hashCode() + 527) * 31;
        h = HashCombiner.combineHash(this.mCallId, h, 31);
        // mTime must be non-null, and its own hash is added last with no further multiply.
        return mTime.hashCode() + h;
    }
    
    @Override
    public String toString() {
        return "DeviceCallInfo{" +
                "mCallState=" + mCallState + "," +
                "mCallId=" + mCallId + "," +
                "mTime=" + mTime +
        "}";
    }
}
