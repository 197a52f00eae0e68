/*
 * Reports a fixed input state: no UI automation, no virtual input device and a zero touch
 * duration.
 */
package com.dranenor.speedtest.sdk.other

import app.telemetry.DeviceInputState

internal class AutomationUsageDataSourceNoOp : DeviceInputState {
    override fun isUsingUiAutomation(): Boolean { return false }
    override fun isInputDeviceVirtual(): Boolean { return false }
    override fun touchDurationMillis(): Long {return 0L}
}
