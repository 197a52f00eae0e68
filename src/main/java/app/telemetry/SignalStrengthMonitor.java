/*
 * Keeps the latest signal strength per subscription id, along with the time it arrived.
 * startListening creates the history, registers a listener on the default telephony manager under
 * key -1 and, on API 24 and later, adds one listener per subscription from
 * SubscriptionUtil.buildSubIdMap; each listener writes through recordSignal. Reads and writes of
 * the history are synchronized on the monitor, and the getters need startListening to have created
 * the history first.
 */
package app.telemetry;

import android.content.Context;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Date;

public final class SignalStrengthMonitor {
    private SparseArray signalHistory;

    public final synchronized SignalStrengthSnapshot getCurrentSnapshot() {
        // -1 is the default listener's key; before that listener's first update the snapshot is
        // empty.
        Pair pair = getSignalPair(-1);
        if (pair == null) {
            return new SignalStrengthSnapshot();
        }
        SignalStrength first = (SignalStrength) pair.first;
        return new SignalStrengthSnapshot(first);
    }

    public final synchronized Pair getSignalPair(int i) {
        return (Pair) signalHistory.get(i);
    }

    protected final synchronized void recordSignal(int i, SignalStrength signalStrength) {
        // append acts as put for a key already present, so a repeated id replaces its older pair
        // and only the newest reading per id is kept.
        signalHistory.append(i, new Pair<>(signalStrength, new Date()));
    }

    public final void startListening(Context context) {
        TelephonyManager systemService = (TelephonyManager) context.getSystemService("phone");
        // Without a telephony service nothing is registered and the history stays unset.
        if (systemService == null) {
            return;
        }
        synchronized (this) {
            // A second call throws; the check runs under the lock, so two concurrent calls cannot
            // both get past it.
            if (signalHistory != null) {
                throw new IllegalStateException("Already listening");
            }
            signalHistory = new SparseArray<>();
        }

        systemService.listen(new SignalStrengthListener(this, -1), 256);
        if (Build.VERSION.SDK_INT >= 24) {
            SubscriptionManager manager = SubscriptionManager.from(context);
            if (manager == null) {
                return;
            }
            SparseIntArray array = SubscriptionUtil.buildSubIdMap(manager);
            for (int i = 0; i < array.size(); i++) {
                int keyAt = array.keyAt(i);
                systemService.
                        createForSubscriptionId(keyAt).
                        listen(new SignalStrengthListener(this, keyAt), 256);
            }
        }
    }
}
