/*
 * Passes each active data subscription id the platform reports, boxed, to a Kotlin callback and
 * drops the callback's return value.
 */
package app.telemetry;

import android.telephony.PhoneStateListener;

import kotlin.jvm.functions.Function1;

public final class ActiveSubscriptionListener extends PhoneStateListener {
    final Function1 callback;

    ActiveSubscriptionListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onActiveDataSubscriptionIdChanged(int i) {
        callback.invoke(i);
    }
}
