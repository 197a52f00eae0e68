package app.telemetry;

public abstract class HashUtil {

    /**
     * Example: value 5, hash 3, multiplier 31 gives (3 + 5) * 31 = 248; overflow wraps silently.
     */
    public static int combineHash(long value, int hash, int multiplier) {
        int valueHash = Long.hashCode(value);
        // Add the value hash to the current hash, then multiply by the multiplier
        return (hash + valueHash) * multiplier;
    }

}
