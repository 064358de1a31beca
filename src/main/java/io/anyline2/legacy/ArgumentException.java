/*
 * Thrown by the native asset service when it is set up with an argument it can't use (e.g. an
 * asset context without a project or product).
 */
package io.anyline2.legacy;

public class ArgumentException extends Exception {
    public ArgumentException(String message) {
        super(message);
    }
}
