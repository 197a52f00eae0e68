package com.dranenor.speedtest.sdk

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.SpeedTestServer

/**
 * What the tests of the SDK's background work share: the test server stand-in (the engine
 * stand-in finds it through its system property), WorkManager set up as the app would (library
 * manifests, with WorkManager's own initializer, are not merged here), the SDK started with an API
 * key, and waits that keep the main looper turning.
 */
class SdkHarness {
    val app: Application = RuntimeEnvironment.getApplication()
    var server: SpeedTestServer = SpeedTestServer.start(0)
        private set

    /** The runs of WorkManager's workers, held until a test lets one go with [runWorker]. */
    private val workerRuns = LinkedBlockingQueue<Runnable>()

    init {
        System.setProperty(SpeedTestServer.SETTING, server.url())
    }

    fun startWorkManager() {
        // Robolectric's application info names no process, so WorkManager is told which one is
        // the app's; in any other it runs no work in-process.
        val config = Configuration.Builder()
            .setDefaultProcessName(app.packageName)
            .setExecutor { workerRuns.add(it) }
            .build()
        // A new WorkManager for this test's application, its database in memory.
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true),
        )
    }

    fun initSdk(apiKey: String, options: SpeedtestOptions? = null): SpeedtestSDK {
        var initialised = false
        val sdk = SpeedtestSDK.initSDK(app, apiKey, options, onInit = { initialised = true })
        await("the SDK's init") { initialised }
        return sdk
    }

    /** Lets the next worker run that WorkManager started go, on a thread of its own. */
    fun runWorker() {
        var run: Runnable? = null
        await("a worker run") { run = workerRuns.poll(); run != null }
        Thread(run).start()
    }

    /** The engine's setting then points at a port where nothing answers. */
    fun stopServer() {
        server.stop()
    }

    /** A new server, on a new port, and the engine's setting pointed at it. */
    fun restartServer() {
        server = SpeedTestServer.start(0)
        System.setProperty(SpeedTestServer.SETTING, server.url())
    }

    /**
     * The SDK's report queue table: guid to upload attempts, of every report or (waiting) of those
     * not checked out for upload (state 1).
     */
    fun queuedReports(waiting: Boolean = false): Map<String, Int> {
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("SpeedtestSDK").path, null, SQLiteDatabase.OPEN_READONLY)
        val query = "SELECT GUID, ATTEMPTED_COUNT FROM REPORT" + if (waiting) " WHERE STATE = 1" else ""
        return db.use {
            it.rawQuery(query, null).use { rows ->
                val reports = LinkedHashMap<String, Int>()
                while (rows.moveToNext()) {
                    reports[rows.getString(0)] = rows.getInt(1)
                }
                reports
            }
        }
    }

    fun stop() {
        try {
            SpeedtestSDK.getInstance().terminate()
        } catch (notInitialised: RuntimeException) {
            // the test never started the SDK
        }
        server.stop()
        System.clearProperty(SpeedTestServer.SETTING)
        // The next test's application starts without a WorkManager, as one that sets up none.
        WorkManagerImpl.setDelegate(null)
    }

    companion object {
        /**
         * Waits up to about 30 s of real time; the looper's clock moves on 100 ms a turn, for the
         * SDK's timers on it (a location request's timeout, say).
         */
        fun await(what: String, condition: () -> Boolean) {
            var turns = 0
            while (!condition()) {
                assertTrue("timed out waiting for $what", turns++ < 1000)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
    }
}
