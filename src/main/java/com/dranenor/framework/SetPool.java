package com.dranenor.framework;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * A pool of sets: acquire lends an empty set, and release takes it back, cleared, for the next
 * borrower. Safe to use from several threads.
 */
public abstract class SetPool {
    private final ArrayDeque<Set<Object>> pool = new ArrayDeque<>();

    protected SetPool() {
    }

    /**
     * An empty set; hand it back with release once done.
     */
    public synchronized Object acquire() {
        Set<Object> set = this.pool.poll();
        return set != null ? set : new HashSet<>();
    }

    @SuppressWarnings("unchecked")
    public synchronized void release(Object set) {
        Set<Object> borrowed = (Set<Object>) set;
        borrowed.clear();
        this.pool.push(borrowed);
    }
}
