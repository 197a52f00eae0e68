package app.telemetry;

/**
 * VisibilityMonitor passes its foreground flag through this single method.
 */
public interface BooleanListener {
    void onChanged(boolean state);
}
