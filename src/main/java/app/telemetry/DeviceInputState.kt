/*
 * Describes how input arrives: UI automation, a virtual device, and touch duration in
 * milliseconds.
 */
package app.telemetry

interface DeviceInputState {
    fun isUsingUiAutomation(): Boolean
    fun isInputDeviceVirtual(): Boolean
    fun touchDurationMillis(): Long
}
