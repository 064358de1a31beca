/*
 * Declares the native entry points of the asset service, which checks for and downloads updates
 * of a plug-in's assets over a NetworkInterface. The bodies come from the native core
 * (anylineCore), which AnylineSdk loads.
 */
package io.anyline2.core;

public class asset_serviceJNI {
	public final static native long new_AssetService(String jarg1, String jarg2, long jarg3, AssetDelegate jarg3_, long jarg4) throws io.anyline2.legacy.ArgumentException;
	public final static native void delete_AssetService(long jarg1);
	public final static native void AssetService_checkForUpdates(long jarg1, AssetService jarg1_) throws AnylineException;
	public final static native void AssetService_update(long jarg1, AssetService jarg1_);
	public final static native long AssetService_getFiles(long jarg1, AssetService jarg1_);
	public final static native String AssetService_getFilesJsonString(long jarg1, AssetService jarg1_);
	public final static native void AssetService_cancel(long jarg1, AssetService jarg1_);
	public final static native String AssetService_getPath(long jarg1, AssetService jarg1_);
	public final static native String AssetService_getLocalValue(long jarg1, AssetService jarg1_, String jarg2);
	public final static native String AssetService_getReportingValues(long jarg1, AssetService jarg1_);
}
