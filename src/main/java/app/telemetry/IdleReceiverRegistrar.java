/*
 * Main-thread task scheduled by DeviceIdleMonitor.reset: it registers the stored receiver for
 * idle-mode change broadcasts, then refreshes the idle state.
 */
package app.telemetry;

import android.content.IntentFilter;

final class IdleReceiverRegistrar implements Runnable {
    final DeviceIdleMonitor owner;

    IdleReceiverRegistrar(DeviceIdleMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.context.registerReceiver(owner.receiverRef.get(), new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
        owner.refreshIdleState();
    }
}
