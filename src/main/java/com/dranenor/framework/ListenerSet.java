package com.dranenor.framework;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners that are notified from a snapshot: acquireListeners gives a copy to iterate, so a
 * listener may add others while being notified, and releaseListeners hands the copy back for
 * reuse. Safe to use from several threads.
 */
public class ListenerSet<T> {
    private final boolean unique;
    private final List<T> listeners = new ArrayList<>();
    private final ArrayDeque<List<T>> spareLists = new ArrayDeque<>();

    /**
     * @param unique whether a listener already in the set is left out when added again
     */
    public ListenerSet(boolean unique) {
        this.unique = unique;
    }

    public synchronized void addListener(T listener) {
        if (this.unique && this.listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * A snapshot already acquired still holds the listener.
     */
    public synchronized void removeListener(T listener) {
        this.listeners.remove(listener);
    }

    /**
     * A copy of the current listeners, in the order they were added.
     */
    public synchronized List<T> acquireListeners() {
        List<T> snapshot = this.spareLists.poll();
        if (snapshot == null) {
            snapshot = new ArrayList<>(this.listeners.size());
        }
        snapshot.addAll(this.listeners);
        return snapshot;
    }

    /**
     * Takes back a list from acquireListeners; it must not be used afterwards.
     */
    public synchronized void releaseListeners(List<T> snapshot) {
        snapshot.clear();
        this.spareLists.push(snapshot);
    }
}
