/*
 * Helpers over a fixed four-value sequence: a prefix copier and a decrement that rejects zero.
 */
package app.telemetry;

public abstract class IntArrays {
    public static final int[] SEQUENCE = {1, 2, 3, 4};

    public static int decrement(int point) {
        if (point == 0) {
            // Throwing null raises a NullPointerException.
            throw null;
        }

        return point - 1;
    }

    public static int[] copyPrefix(int size) {
        int[] bar = new int[size];
        // A size above 4 makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(SEQUENCE, 0, bar, 0, size);
        return bar;
    }
}
