package app.telemetry

class FileLogger(
    private val file: String
) {
    companion object {
        /**
         * A level is logged only when its numeric value is at least INFO's.
         */
        internal fun isLoggable(logLevel: LogLevel2) = (logLevel.level >= LogLevel2.INFO.level)
    }

    /**
     * Written only when DEBUG passes the isLoggable threshold.
     */
    fun debug(message: String) {
        if (isLoggable(LogLevel2.DEBUG)) {
            LogWriter.write(file, message, LogLevel2.DEBUG)
        }
    }

    fun error(message: String) {
        if (isLoggable(LogLevel2.ERROR)) {
            LogWriter.write(file, message, LogLevel2.ERROR)
        }
    }
}
