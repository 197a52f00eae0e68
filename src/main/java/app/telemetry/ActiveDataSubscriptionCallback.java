package app.telemetry;

import android.telephony.TelephonyCallback;

/**
 * Base for active data subscription listeners built on TelephonyCallback (API 31 and later).
 */
abstract class ActiveDataSubscriptionCallback extends TelephonyCallback implements TelephonyCallback.ActiveDataSubscriptionIdListener {
}
