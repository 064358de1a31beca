/*
 * Declares the native entry points of the JSON validator, which checks a configuration against
 * the SDK's JSON schemas, and of its result record. The bodies come from the native core
 * (anylineCore), which AnylineSdk loads.
 */
package io.anyline2.core;

public class json_validatorJNI {
	public final static native long new_JsonValidator();
	public final static native void delete_JsonValidator(long jarg1);
	public final static native long JsonValidator_validate(String jarg1, String jarg2, String jarg3);
	public final static native long new_JsonValidationResult();
	public final static native void delete_JsonValidationResult(long jarg1);
	public final static native void JsonValidationResult_success_set(long jarg1, JsonValidationResult jarg1_, boolean jarg2);
	public final static native boolean JsonValidationResult_success_get(long jarg1, JsonValidationResult jarg1_);
	public final static native void JsonValidationResult_error_set(long jarg1, JsonValidationResult jarg1_, String jarg2);
	public final static native String JsonValidationResult_error_get(long jarg1, JsonValidationResult jarg1_);
}
