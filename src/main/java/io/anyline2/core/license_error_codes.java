/*
 * Maps native license error codes to a fixed set of Java constants, each pairing a name with an
 * integer read from native code. swigToEnum turns a number received from native code back into one
 * of these constants, and toString returns the constant's name.
 */
package io.anyline2.core;

public final class license_error_codes {
	/**
	 * Each value is fetched through license_exceptionJNI while this class initializes, so loading
	 * the class needs the native library; if a fetch fails, class initialization fails.
	 */
	public final static license_error_codes LicenseKeyInvalid = new license_error_codes("LicenseKeyInvalid", license_exceptionJNI.LicenseKeyInvalid_get());
	public final static license_error_codes LicenseKeyExpired = new license_error_codes("LicenseKeyExpired", license_exceptionJNI.LicenseKeyExpired_get());
	public final static license_error_codes LicenseNotInitialized = new license_error_codes("LicenseNotInitialized", license_exceptionJNI.LicenseNotInitialized_get());
	public final static license_error_codes LicenseOfflineLimitExceeded = new license_error_codes("LicenseOfflineLimitExceeded", license_exceptionJNI.LicenseOfflineLimitExceeded_get());
	public final static license_error_codes LicenseNotAuthorized = new license_error_codes("LicenseNotAuthorized", license_exceptionJNI.LicenseNotAuthorized_get());
	public final static license_error_codes LicenseCallNotVerified = new license_error_codes("LicenseCallNotVerified", license_exceptionJNI.LicenseCallNotVerified_get());
	public final static license_error_codes LicenseInvalid = new license_error_codes("LicenseInvalid", license_exceptionJNI.LicenseInvalid_get());
	public final static license_error_codes LicenseBarbarianInvalid = new license_error_codes("LicenseBarbarianInvalid", license_exceptionJNI.LicenseBarbarianInvalid_get());
	public final static license_error_codes LicenseOnlineCheckFailed = new license_error_codes("LicenseOnlineCheckFailed", license_exceptionJNI.LicenseOnlineCheckFailed_get());

	public final int swigValue() {
		return swigValue;
	}

	public String toString() {
		return swigName;
	}

	/**
	 * First tries the number as an array index and accepts it only if the constant there carries
	 * that value; for example, if the native codes ran 0 to 8 in declaration order, 3 would return
	 * LicenseOfflineLimitExceeded without a scan. Otherwise it scans every constant, so negative
	 * or sparse values still resolve, and a value no constant carries raises
	 * IllegalArgumentException.
	 */
	public static license_error_codes swigToEnum(int swigValue) {
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (int i = 0; i < swigValues.length; i++)
			if (swigValues[i].swigValue == swigValue)
				return swigValues[i];
		throw new IllegalArgumentException("No enum " + license_error_codes.class + " with value " + swigValue);
	}

	private license_error_codes(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
	}

	/**
	 * Must stay declared after the constants, because static fields initialize in source order and
	 * an earlier array would be filled with nulls.
	 */
	private static license_error_codes[] swigValues = { LicenseKeyInvalid, LicenseKeyExpired, LicenseNotInitialized, LicenseOfflineLimitExceeded, LicenseNotAuthorized, LicenseCallNotVerified, LicenseInvalid, LicenseBarbarianInvalid, LicenseOnlineCheckFailed };
	private final int swigValue;
	private final String swigName;
}
