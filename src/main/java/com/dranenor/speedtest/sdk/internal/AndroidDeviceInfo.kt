package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.model.DeviceCallInfo
import com.dranenor.speedtest.sdk.model.DeviceCallState
import com.dranenor.speedtest.sdk.model.Time

/**
 * Copies the call id into callHandle and tags the result with the given time.
 */
internal fun CallInfo.toDeviceCallInfo(time: Time): DeviceCallInfo =
    DeviceCallInfo(
        callState = callState.toDeviceCallState(),
        callHandle = callId,
        time = time,
    )

/**
 * An exhaustive when, so adding a CallState value without a mapping fails to compile.
 */
private fun CallState.toDeviceCallState(): DeviceCallState =
    when (this) {
        CallState.IDLE -> DeviceCallState.IDLE
        CallState.RINGING -> DeviceCallState.RINGING
        CallState.OFFHOOK -> DeviceCallState.OFFHOOK
    }
