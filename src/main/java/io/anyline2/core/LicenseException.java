/*
 * Thrown when the licence check refuses: by the native licence check at SDK initialization, when a
 * scan controller is created, and by the SDK where it needs an initialized licence. It carries the
 * error code (one of license_error_codes) and the reason.
 */
package io.anyline2.core;

public class LicenseException extends Exception {
    private final int errorCode;
    private final String reason;

    public LicenseException(int errorCode, String reason) {
        super(reason);
        this.errorCode = errorCode;
        this.reason = reason;
    }

    public int errorCode() {
        return errorCode;
    }

    public String reason() {
        return reason;
    }

}
