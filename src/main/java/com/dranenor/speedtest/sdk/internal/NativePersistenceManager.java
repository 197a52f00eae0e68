package com.dranenor.speedtest.sdk.internal;

import java.util.ArrayList;

/**
 * Key-value store the native engine keeps its state in.
 */
public interface NativePersistenceManager {
    /**
     * Null when nothing is stored under key.
     */
    PersistencePayload get(String key);

    ArrayList<PersistencePayload> getAll();

    void put(String key, PersistencePayload value);

    boolean remove(String key);

    boolean removeAll();
}
