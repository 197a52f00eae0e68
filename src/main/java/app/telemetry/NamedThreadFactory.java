/*
 * Makes non-daemon, normal-priority threads named pool-N-thread-M, where N counts the factories
 * built in the process and M counts the threads made by this factory.
 */
package app.telemetry;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by all instances, so the first factory is pool-1 and the next is pool-2.
     */
    private static final AtomicInteger poolCounter = new AtomicInteger(1);
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final ThreadGroup group;
    private final String namePrefix;

    NamedThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        // Threads join the security manager's group when one is installed, and otherwise the
        // constructing thread's group.
        group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = "pool-" + poolCounter.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Stack size 0 asks for the default; names run pool-1-thread-1, pool-1-thread-2 and so on.
        Thread thread = new Thread(group, runnable, namePrefix + threadCounter.getAndIncrement(), 0);
        // A new thread inherits daemon status and priority from its creator, so both are reset
        // here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != 5) {
            thread.setPriority(5);
        }
        return thread;
    }
}
