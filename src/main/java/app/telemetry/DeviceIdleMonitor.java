package app.telemetry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.PowerManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link ScreenStateSource} that reports whether the device is in Doze (idle) mode.
 * <p>
 * This class listens for changes to the system's {@link PowerManager} idle state and emits updates
 * through a {@link BehaviorSubject}. It registers a broadcast receiver for
 * {@link PowerManager#ACTION_DEVICE_IDLE_MODE_CHANGED} and exposes the idle state via
 * {@link #getStateSubject()}.
 */
public final class DeviceIdleMonitor implements ScreenStateSource {
    /**
     * Starts at false so subscribers receive a value at once, before any refresh.
     */
    private final BehaviorSubject<Boolean> stateSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Holds the single registered receiver; null means reset has not run yet.
     */
    final AtomicReference<BroadcastReceiver> receiverRef = new AtomicReference<>();
    final Context context;
    /**
     * Mirrors the last emitted value so only real changes are emitted.
     */
    private final AtomicReference<Boolean> lastIdleState = new AtomicReference<>(Boolean.FALSE);

    /**
     * Constructs a new {@code DeviceIdleMonitor} and stores the provided context.
     *
     * @param context the context used for registering the broadcast receiver
     */
    public DeviceIdleMonitor(Context context) {
        this.context = context;
    }

    /**
     * Updates the cached idle state and emits a new value if it has changed.
     */
    protected final void refreshIdleState() {
        // The value is read fresh from the system each call rather than taken from the broadcast.
        boolean isIdle = ((PowerManager) this.context.getSystemService("power")).isDeviceIdleMode();
        // getAndSet swaps the value atomically, so two concurrent refreshes emit a given change
        // only once.
        if (((Boolean) this.lastIdleState.getAndSet(isIdle)).booleanValue() != isIdle) {
            this.stateSubject.onNext(isIdle);
        }
    }

    @Override
    public final BehaviorSubject<Boolean> getStateSubject() {
        return this.stateSubject;
    }

    /**
     * Registers a {@link BroadcastReceiver} to listen for idle mode changes and refreshes the idle state.
     *
     * @throws IllegalStateException if the receiver is already registered
     */
    @Override
    public final void reset() {
        ScreenEventRelay newReceiver = new ScreenEventRelay(this);
        // The receiver is stored before the check, so a second call throws but has already
        // replaced the stored receiver.
        if (this.receiverRef.getAndSet(newReceiver) != null) {
            throw new IllegalStateException("Already registered");
        }
        // Register receiver on the main thread
        AndroidSchedulers.mainThread().scheduleDirect(
                new IdleReceiverRegistrar(this)
        );
    }
}
