/*
 * Formats each log message as one line of timestamp, a one-letter level code, B or F for
 * background or foreground, and the text, then appends it to an app-private file. Any exception
 * while writing the file is caught, and the bare message still goes to logcat.
 */
package com.dranenor.speedtest.sdk.internal

import android.content.Context
import android.util.Log
import com.dranenor.speedtest.sdk.SimpleLogHandler
import com.dranenor.speedtest.sdk.handler.LogHandler
import com.dranenor.speedtest.sdk.model.LogLevel
import java.text.SimpleDateFormat
import java.util.Calendar

/***
 * A log handler that appends each message to a file and to logcat
 */
class FileLogHandler(private val context: Context, private val isBackgrounded: Boolean = false) : LogHandler {
    val simpleLogger: SimpleLogHandler = SimpleLogHandler()

    @Suppress("TooGenericExceptionCaught")
    override fun onLogMessage(message: String, level: LogLevel) {
        try {
            // The pattern gives month-day and then the time down to milliseconds, with no year, so
            // a line reads as date, time, E, F and the message.
            val date = SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(Calendar.getInstance().time)

            val levelCode = when (level) {
                LogLevel.DEBUG -> "D"
                LogLevel.ERROR -> "E"
                LogLevel.INFO -> "I"
                LogLevel.WARNING -> "W"
            }

            val forOrBack = if (isBackgrounded) {
                "B"
            } else {
                "F"
            }


            // MODE_APPEND keeps earlier lines, so the file grows with every call.
            val fos = context.openFileOutput("SpeedtestSDKLogOutput", Context.MODE_APPEND)
            fos.write("$date $levelCode $forOrBack $message\n".encodeToByteArray())

            fos.close()
        } catch (e: Exception) {
            Log.d("SpeedtestSDK", "Could not write to log file")
        }

        // This sits outside the try, so logcat gets the message even when the file write failed.
        Log.d("SpeedtestSDK", message)
    }
}
