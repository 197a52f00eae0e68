/*
 * Builds executors: a one-worker background pool and one that runs tasks on the main thread.
 */
package app.telemetry;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorFactory {
    public static ThreadPoolExecutor newThreadPool() {
        // With a core size of 0 and an unbounded queue, tasks queue up and run one at a time in
        // submission order on at most one thread, which ends after 60 idle seconds.
        return new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory());
    }

    public static Executor mainThreadExecutor() {
        // Each task is posted through a new Handler on the main looper, so it runs later on the
        // main thread and never inline.
        return runnable -> new Handler(Looper.getMainLooper()).post(runnable);
    }
}
