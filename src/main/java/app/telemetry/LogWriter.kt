package app.telemetry

import android.util.Log

/**
 * Writes FileLogger lines to the platform log, tagged with the source file name.
 */
object LogWriter {
    fun write(file: String, message: String, level: LogLevel2) {
        val priority = when (level) {
            LogLevel2.DEBUG -> Log.DEBUG
            LogLevel2.INFO -> Log.INFO
            LogLevel2.WARN -> Log.WARN
            LogLevel2.ERROR -> Log.ERROR
        }
        Log.println(priority, file, message)
    }
}
