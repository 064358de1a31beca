/*
 * Declares the native entry points of the licence exception module: the integer values of the
 * licence error codes, read once by license_error_codes. The bodies come from the native core
 * (anylineCore), which AnylineSdk loads.
 */
package io.anyline2.core;

public class license_exceptionJNI {
	public final static native int LicenseKeyInvalid_get();
	public final static native int LicenseKeyExpired_get();
	public final static native int LicenseNotInitialized_get();
	public final static native int LicenseOfflineLimitExceeded_get();
	public final static native int LicenseNotAuthorized_get();
	public final static native int LicenseCallNotVerified_get();
	public final static native int LicenseInvalid_get();
	public final static native int LicenseBarbarianInvalid_get();
	public final static native int LicenseOnlineCheckFailed_get();
}
