/*
 * Adapts AndroidDeviceInfo.handleCallInfo to a function type, passing each CallInfo straight
 * through.
 */
package com.dranenor.speedtest.sdk.internal

internal class CallInfoHandler(private val deviceInfo: AndroidDeviceInfo) : (CallInfo) -> Unit {
    override fun invoke(callInfo: CallInfo) {
        deviceInfo.handleCallInfo(callInfo)
    }
}
