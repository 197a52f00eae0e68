package app.telemetry

import java.util.concurrent.Callable

internal object CallUtils {
    /**
     * Call a block that may throw safely. When an exception is thrown, it will report it and return null.
     */
    fun <T> callSafely(block: Callable<T>): T? {
        // Catches Exception only, so Errors still propagate; a block that legally returns null
        // looks the same as a failure.
        return try {
            block.call()
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }

    /**
     * Converts a hex string to a byte array. String must be even length.
     */
    fun hexToBytes(str: String): ByteArray {
        val len = str.length
        // An odd length throws, for example "abc" of length 3; an empty string gives an empty
        // array.
        if (len % 2 != 0) {
            throw IllegalArgumentException("Cannot convert to byte array length=${str.length}")
        }
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // Character.digit returns -1 for a non-hex char, which is not rejected; "1f" gives (1
            // shl 4) + 15 = 31.
            data[i / 2] = ((Character.digit(str[i], 16) shl 4) + Character.digit(str[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }
}
