package app.telemetry

import android.util.Log
import com.dranenor.tools.logging.DevMetricsMarker
import com.dranenor.tools.logging.O2DevMetricsLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * The SDK's sink for errors and dev-metrics entries. Every entry is written to the Android log and
 * handed, on a background thread, to each registered reporter. It never throws.
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    private val reporters = ConcurrentHashMap<String, O2DevMetricsLogger>()

    /**
     * One thread, so reporters receive entries in the order they were reported.
     */
    private val executor: Executor = ExecutorFactory.newThreadPool()

    /**
     * The registered reporters by name; the tasks match their keys against these names.
     */
    @JvmStatic
    fun getReporters(): ConcurrentHashMap<String, O2DevMetricsLogger> = reporters

    @JvmStatic
    fun addReporter(name: String, reporter: O2DevMetricsLogger) {
        reporters[name] = reporter
    }

    @JvmStatic
    fun removeReporter(name: String) {
        reporters.remove(name)
    }

    @JvmStatic
    fun report(error: Throwable) {
        Log.e(TAG, error.message, error)
        // No keys: every registered reporter receives it.
        executor.execute(DevMetricsReporter(error, emptyArray()))
    }

    @JvmStatic
    fun report(error: Throwable, message: String) {
        report(DevMetricsMarker(message, error))
    }

    @JvmStatic
    fun report(message: String) {
        report(DevMetricsMarker(message, null))
    }

    @JvmStatic
    fun logException(error: Throwable) {
        report(error)
    }

    /**
     * A tagged entry with an optional detail, passed to the reporters as key (tag), value
     * (message) and extra (detail). [level] is the caller's severity code.
     */
    @JvmStatic
    @JvmOverloads
    fun report(tag: String?, message: String?, extra: String? = null, level: Int = 0) {
        Log.println(Log.ERROR, tag ?: TAG, text(message, extra))
        executor.execute(ExportTask(tag, message, extra, emptyArray()))
    }

    @JvmStatic
    fun log(tag: String?, message: String?, extra: String?, level: Int) {
        entry(Log.WARN, tag, message, extra)
    }

    @JvmStatic
    fun logMessage(tag: String?, message: String?, extra: String?, level: Int) {
        entry(Log.INFO, tag, message, extra)
    }

    @JvmStatic
    fun logError(tag: String?, message: String?, extra: String?, level: Int) {
        entry(Log.ERROR, tag, message, extra)
    }

    @JvmStatic
    fun logFailure(tag: String?, message: String?, extra: String?, level: Int) {
        entry(Log.ERROR, tag, message, extra)
    }

    private fun entry(priority: Int, tag: String?, message: String?, extra: String?) {
        Log.println(priority, tag ?: TAG, text(message, extra))
        executor.execute(UploadTask(tag, message, extra, emptyArray()))
    }

    private fun text(message: String?, extra: String?): String =
        if (extra == null) message.toString() else "$message: $extra"
}
