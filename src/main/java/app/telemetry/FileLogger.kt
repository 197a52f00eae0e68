/*
 * Writes messages to one named file through LogWriter, but only at levels whose numeric value is
 * at least INFO's.
 */
package app.telemetry

class FileLogger(
    private val file: String
) {
    companion object {
        /**
         * Compares numeric levels, so whether debug or error output is written depends only on how
         * DEBUG and ERROR rank against INFO.
         */
        internal fun isLoggable(logLevel: FileLogLevel) = (logLevel.level >= FileLogLevel.INFO.level)
    }

    fun debug(message: String) {
        if (isLoggable(FileLogLevel.DEBUG)) {
            LogWriter.write(file, message, FileLogLevel.DEBUG)
        }
    }

    fun error(message: String) {
        if (isLoggable(FileLogLevel.ERROR)) {
            LogWriter.write(file, message, FileLogLevel.ERROR)
        }
    }
}
