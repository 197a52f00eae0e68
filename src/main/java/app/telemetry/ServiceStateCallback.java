/*
 * Abstract TelephonyCallback that subclasses complete by implementing ServiceStateListener's
 * callback.
 */
package app.telemetry;

import android.telephony.TelephonyCallback;

public abstract class ServiceStateCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener {
}
