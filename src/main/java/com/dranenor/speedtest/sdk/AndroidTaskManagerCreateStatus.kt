/*
 * Wraps a TaskManagerCreateStatus, forwarding didExist and wrapping any task manager so it shares
 * this executor.
 */
package com.dranenor.speedtest.sdk

import java.util.concurrent.Executor

class AndroidTaskManagerCreateStatus(private val executor: Executor, private val proxy: TaskManagerCreateStatus) :
    TaskManagerCreateStatus() {
    override fun didExist(): Boolean = proxy.didExist()

    override fun getTaskManager(): AndroidTaskManager? {
        // Null stays null; otherwise each call builds a new wrapper.
        return proxy.taskManager?.let { AndroidTaskManager(executor, it) }
    }
}
