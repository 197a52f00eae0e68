/*
 * Player phases; valuesCopy returns an array that callers may modify freely.
 */
package app.telemetry;

public enum PlaybackState {
    LOADING,
    PLAYBACK;

    public static PlaybackState[] valuesCopy() {
        return (PlaybackState[]) values().clone();
    }
}
