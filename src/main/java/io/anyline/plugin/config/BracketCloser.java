/*
 * Closes the field list of a generated toString: the separator written after the last field is
 * replaced by the closing bracket. The builder's char {@code fromEnd} places from its end becomes
 * {@code bracket}; the method names are those the result and config classes call.
 */
package io.anyline.plugin.config;

public final class BracketCloser {

    private BracketCloser() {
    }

    public static void close(StringBuilder builder, int fromEnd, char bracket) {
        builder.setCharAt(builder.length() - fromEnd, bracket);
    }

    public static void closeBracket(StringBuilder builder, int fromEnd, char bracket) {
        close(builder, fromEnd, bracket);
    }

    public static void replaceFromEnd(StringBuilder builder, int fromEnd, char bracket) {
        close(builder, fromEnd, bracket);
    }

    public static void replaceLast(StringBuilder builder, int fromEnd, char bracket) {
        close(builder, fromEnd, bracket);
    }

    public static void replaceLastChar(StringBuilder builder, int fromEnd, char bracket) {
        close(builder, fromEnd, bracket);
    }

    public static void replaceTrailing(StringBuilder builder, int fromEnd, char bracket) {
        close(builder, fromEnd, bracket);
    }

    public static void setCharFromEnd(StringBuilder builder, int fromEnd, char bracket) {
        close(builder, fromEnd, bracket);
    }
}
