/*
 * Default mode array sized by IntArrays.copyPrefix(3), first entry 1, rest 0.
 */
package app.telemetry;

public abstract class ModeIntArray {
    public static final int[] defaultModes;

    static {
        int[] modes = new int[IntArrays.copyPrefix(3).length];
        modes[0] = 1;
        defaultModes = modes;
    }
}
