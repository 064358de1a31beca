/*
 * Declares the native entry points of the process-wide app environment the native core works in:
 * set up from a JSON string, reset, and each value read back. The bodies come from the native core
 * (anylineCore), which AnylineSdk loads.
 */
package io.anyline2.core;

public class app_environmentJNI {
	public final static native void delete_AppEnvironment(long jarg1);
	public final static native void AppEnvironment_initWithJsonString(String jarg1);
	public final static native void AppEnvironment_reset();
	public final static native String AppEnvironment_platform();
	public final static native String AppEnvironment_wrapperName();
	public final static native String AppEnvironment_wrapperPluginVersion();
	public final static native long AppEnvironment_maxRunMetricCollectionSize();
	public final static native String AppEnvironment_anylineVersionNumber();
	public final static native String AppEnvironment_anylineBuildNumber();
	public final static native String AppEnvironment_appVersionNumber();
	public final static native String AppEnvironment_appBundleId();
	public final static native String AppEnvironment_deviceType();
	public final static native String AppEnvironment_osVersion();
	public final static native String AppEnvironment_uuid();
	public final static native String AppEnvironment_envPath();
}
