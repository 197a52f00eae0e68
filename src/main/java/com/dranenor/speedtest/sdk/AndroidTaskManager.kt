/*
 * Wraps another TaskManager and forwards each overridden call to it. Only cancel is posted to the
 * executor, so it may run later and on another thread; the other calls run on the caller's thread
 * and return the proxy's result directly.
 */
package com.dranenor.speedtest.sdk

import java.util.concurrent.Executor

class AndroidTaskManager(private val executor: Executor, private val proxy: TaskManager) :
    TaskManager() {

    override fun applicationWillBeBackgrounded() {
        proxy.applicationWillBeBackgrounded()
    }

    override fun cancel() {
        executor.execute {
            proxy.cancel()
        }
    }

    override fun isStarted(): Boolean {
        return proxy.isStarted
    }

    override fun setSupplementalData(data: ByteArray): Boolean {
        return proxy.setSupplementalData(data)
    }

    override fun start(): TaskStatus {
        return proxy.start()
    }

    override fun startNextStage() {
        proxy.startNextStage()
    }
}
