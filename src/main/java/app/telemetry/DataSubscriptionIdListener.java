/*
 * Same bridge as ActiveSubscriptionListener but built on ActiveDataSubscriptionCallback: each new
 * data subscription id goes to the callback.
 */
package app.telemetry;

import kotlin.jvm.functions.Function1;

public final class DataSubscriptionIdListener extends ActiveDataSubscriptionCallback {
    final Function1 callback;

    DataSubscriptionIdListener(Function1 callback) {
        this.callback = callback;
    }

    public final void onActiveDataSubscriptionIdChanged(int i) {
        callback.invoke(i);
    }
}
