/*
 * Makes threads from the default factory, lowers them to minimum priority and prefixes their
 * names, so prefix upload gives names like upload-pool-3-thread-1.
 */
package app.telemetry;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class PrefixedThreadFactory implements ThreadFactory {
    final ThreadNamePrefix holder;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        // The prefix is read at each call, so every thread takes the holder's value at the time it
        // is created.
        thread.setName(holder.prefix + "-" + thread.getName());
        thread.setPriority(1);
        return thread;
    }

    PrefixedThreadFactory(ThreadNamePrefix holder) {
        this.holder = holder;
    }
}
