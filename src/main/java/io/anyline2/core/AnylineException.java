/*
 * Thrown by the native core when processing fails (a scan controller that can't be built from its
 * config, an image that can't be cropped or processed). Carries the reason.
 */
package io.anyline2.core;

public class AnylineException extends Exception {
    private final String reason;

    public AnylineException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String reason() {
        return reason;
    }
}
