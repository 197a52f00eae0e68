/*
 * Holds the thread name prefix that PrefixedThreadFactory puts in front of each name.
 */
package app.telemetry;

public final class ThreadNamePrefix {
    final String prefix;

    ThreadNamePrefix(String prefix) {
        this.prefix = prefix;
    }
}
