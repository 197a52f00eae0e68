/*
 * Four-slot table sized by IntArrays.copyPrefix(4); slots 0 and 1 hold 1 and 2, and slots 2 and 3
 * stay 0.
 */
package app.telemetry;

public abstract class RangeIndexMap {
    public final static int[] indexMap;

    static {
        int length = IntArrays.copyPrefix(4).length;
        indexMap = new int[length];
        indexMap[0] = 1;
        indexMap[1] = 2;

    }
}
