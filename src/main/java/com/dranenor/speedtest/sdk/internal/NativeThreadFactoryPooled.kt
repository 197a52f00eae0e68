/*
 * Runs each requested native thread function on a cached thread pool, renaming the worker to
 * name:active while it runs and name:idle after it returns normally.
 */
package com.dranenor.speedtest.sdk.internal

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class NativeThreadFactoryPooled : NativeThreadFactory {
    val executor: ExecutorService = Executors.newCachedThreadPool()

    override fun createThread(name: String, func: ThreadRunnable?) {
        executor.execute {
            Thread.currentThread().name = name+":active"
            func?.run()
            Thread.currentThread().name = name+":idle"
        }
    }
}
