package app.telemetry;

import android.util.Log;

/**
 * Formats a throwable for the error log.
 */
public final class ExceptionFormatter {
    private ExceptionFormatter() {
    }

    /**
     * The stack trace of the throwable and its causes.
     */
    public static String format(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
