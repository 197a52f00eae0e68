/*
 * Entry point that returns the SignificantMotionSource implementation for a context.
 */
package app.telemetry;

import android.content.Context;

public abstract class SignificantMotionMonitorFactory {
    public static SignificantMotionMonitor create(Context context) {
        return new SignificantMotionSource(context);
    }
}
