/*
 * Passes each service-state change from the callback-style telephony API to the given listener
 * unchanged.
 */
package app.telemetry

import android.telephony.ServiceState

internal class ServiceStateTelephonyCallback(
    private val delegate: ServiceStateChangeListener
) : ServiceStateCallback() {

    override fun onServiceStateChanged(serviceState: ServiceState) {
        delegate.onServiceStateChanged(serviceState)
    }
}
