/*
 * Maps each PlaybackState ordinal to a case number: LOADING to 1, PLAYBACK to 2.
 */
package app.telemetry;

public abstract class PlaybackSwitchMap {
    public static final int[] $SwitchMap$OKL$PlaybackState;

    static {
        int[] map = new int[PlaybackState.valuesCopy().length];
        map[0] = 1;
        map[1] = 2;
        $SwitchMap$OKL$PlaybackState = map;
    }
}
