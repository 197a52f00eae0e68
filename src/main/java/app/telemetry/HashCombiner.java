package app.telemetry;

/**
 * Utility class for combining hashes.
 */
public abstract class HashCombiner {

    /**
     * Adds the hash of the string to oldHashCode and multiplies the sum
     * by the multiplier.
     *
     * @param newObjectString    The string whose hashCode contributes to the hash.
     * @param oldHashCode        The previous hashCode to combine with.
     * @param multiplier         The value the sum is multiplied by.
     * @return the hash composed of the two values.
     */
    public static int combineHash(String newObjectString, int oldHashCode, int multiplier) {
        // Example: oldHashCode 1, hash of "a" 97, multiplier 31 gives (1 + 97) * 31 = 3038.
        // Overflow wraps silently.
        int result = oldHashCode;
        // A null string throws NullPointerException here.
        result += newObjectString.hashCode();
        result *= multiplier;
        return result;
    }
}
