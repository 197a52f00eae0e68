/*
 * Appends the tag and then the delimiter to the builder, mutating it, and returns the builder's
 * whole contents. For example, "a/" plus "b" and '/' gives "a/b/".
 */
package app.telemetry;

public abstract class StringAppender {

    public static String appendWithDelimiter(StringBuilder stringBuilder, String tag, char delimiter) {
        stringBuilder.append(tag);
        stringBuilder.append(delimiter);
        return stringBuilder.toString();
    }
}
