package com.dranenor.tools.logging;

import java.util.Map;

/**
 * An event reporter: receives named events, with their attributes or with a single label.
 */
public interface O2EventLogger {
    void logEvent(String name, Map<String, ?> attributes);

    void logEvent(String name, String label);
}
