package app.telemetry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the idle mode change broadcast and has the monitor read the idle state again.
 */
final class ScreenEventRelay extends BroadcastReceiver {
    final DeviceIdleMonitor owner;

    ScreenEventRelay(DeviceIdleMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.refreshIdleState();
    }
}
