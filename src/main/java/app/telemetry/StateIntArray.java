/*
 * Default state array sized by IntArrays.copyPrefix(3), first entry 1, rest 0.
 */
package app.telemetry;

public abstract class StateIntArray {
    public static final int[] defaultStates;

    static {
        int[] states = new int[IntArrays.copyPrefix(3).length];
        states[0] = 1;
        defaultStates = states;
    }
}
