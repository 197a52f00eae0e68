/*
 * Two-valued app state: foreground or background.
 */
package app.telemetry;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}
