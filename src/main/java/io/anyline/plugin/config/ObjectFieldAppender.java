/*
 * Writes the last field of a generated toString: the field's value, then the separator, and
 * returns the builder's char {@code fromEnd} places from its end, which tells the caller whether
 * the field list ends in a separator that BracketCloser turns into the closing bracket. The method
 * names are those the result and config classes call.
 */
package io.anyline.plugin.config;

public final class ObjectFieldAppender {

    private ObjectFieldAppender() {
    }

    public static char appendAndGetLast(StringBuilder builder, Object value, char separator, int fromEnd) {
        builder.append(value);
        builder.append(separator);
        return builder.charAt(builder.length() - fromEnd);
    }

    public static char appendField(StringBuilder builder, Object value, char separator, int fromEnd) {
        return appendAndGetLast(builder, value, separator, fromEnd);
    }

    public static char appendObject(StringBuilder builder, Object value, char separator, int fromEnd) {
        return appendAndGetLast(builder, value, separator, fromEnd);
    }

    public static char appendValue(StringBuilder builder, Object value, char separator, int fromEnd) {
        return appendAndGetLast(builder, value, separator, fromEnd);
    }

    public static char appendWithSeparator(StringBuilder builder, Object value, char separator, int fromEnd) {
        return appendAndGetLast(builder, value, separator, fromEnd);
    }
}
