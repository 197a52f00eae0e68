package app.telemetry

import android.util.Log

/**
 * Writes FileLogger lines to the platform log, tagged with the source file name.
 */
object LogWriter {
    fun write(file: String, message: String, level: FileLogLevel) {
        val priority = when (level) {
            FileLogLevel.DEBUG -> Log.DEBUG
            FileLogLevel.INFO -> Log.INFO
            FileLogLevel.WARN -> Log.WARN
            FileLogLevel.ERROR -> Log.ERROR
        }
        Log.println(priority, file, message)
    }
}
