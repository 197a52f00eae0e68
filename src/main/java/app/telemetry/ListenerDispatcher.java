package app.telemetry;

import java.util.List;

final class ListenerDispatcher extends com.dranenor.framework.ListenerSet<BooleanListener> {
    public ListenerDispatcher() {
        super(true);
    }

    /**
     * The finally block hands the acquired list back even when a listener throws.
     */
    public final void dispatch(boolean state) {
        List<BooleanListener> listeners = this.acquireListeners();

        try {
            for (BooleanListener listener : listeners) {
                listener.onChanged(state);
            }
        } finally {
            this.releaseListeners(listeners);
        }
    }
}
