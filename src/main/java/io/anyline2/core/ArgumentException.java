/*
 * Thrown by the native core when a call gets an argument it can't use (e.g. malformed reporting
 * values).
 */
package io.anyline2.core;

public class ArgumentException extends AnylineException {
    public ArgumentException(String reason) {
        super(reason);
    }
}
