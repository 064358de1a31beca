/*
 * Writes a class's fully qualified name and then one separator char into the caller's builder, and
 * returns that builder for chaining.
 */
package io.anyline.plugin.config;

/**
 * Appends a class name followed by a separator to a builder.
 */
public final class ToStringHelper {

    public static StringBuilder appendClassName(Class clazz, StringBuilder builder, char separator) {
        builder.append(clazz.getName());
        builder.append(separator);
        return builder;
    }
}
