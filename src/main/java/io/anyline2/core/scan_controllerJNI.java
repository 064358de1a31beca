/*
 * Declares the native calls for a rectangular region of interest and for the scan controller,
 * which is built from three strings and a long, validates JSON, processes input, reports its state
 * and can be cancelled. Each ROI or controller made by a new_ call must be released exactly once
 * by its delete_ call.
 */
package io.anyline2.core;

public class scan_controllerJNI {
	/**
	 * The ROI position and size are plain ints with no range checks on the Java side.
	 */
	public final static native long new_ROI();
	public final static native void ROI_x_set(long jarg1, ROI jarg1_, int jarg2);
	public final static native int ROI_x_get(long jarg1, ROI jarg1_);
	public final static native void ROI_y_set(long jarg1, ROI jarg1_, int jarg2);
	public final static native int ROI_y_get(long jarg1, ROI jarg1_);
	public final static native void ROI_width_set(long jarg1, ROI jarg1_, int jarg2);
	public final static native int ROI_width_get(long jarg1, ROI jarg1_);
	public final static native void ROI_height_set(long jarg1, ROI jarg1_, int jarg2);
	public final static native int ROI_height_get(long jarg1, ROI jarg1_);
	public final static native void delete_ROI(long jarg1);
	/**
	 * The two overloads differ by the trailing boolean; either may throw AnylineException or
	 * LicenseException, so construction itself can fail on licensing.
	 */
	public final static native long new_ScanController__SWIG_0(String jarg1, String jarg2, String jarg3, long jarg4, boolean jarg5) throws AnylineException, LicenseException;
	public final static native long new_ScanController__SWIG_1(String jarg1, String jarg2, String jarg3, long jarg4) throws AnylineException, LicenseException;
	public final static native boolean ScanController_isFastProcessModeEnabled(long jarg1, ScanController jarg1_);
	public final static native long ScanController_getROI(long jarg1, ScanController jarg1_);
	public final static native void ScanController_setROI(long jarg1, ScanController jarg1_, long jarg2, ROI jarg2_);
	/**
	 * Takes an address and a boolean; isProcessing and cancel act on the same controller address.
	 */
	public final static native void ScanController_process(long jarg1, ScanController jarg1_, long jarg2, boolean jarg3) throws AnylineException;
	/**
	 * Static and takes only a JSON string, so it can be called before any controller exists.
	 */
	public final static native int ScanController_getPluginTypeForJsonConfig(String jarg1);
	public final static native void ScanController_validateJson(long jarg1, ScanController jarg1_, String jarg2, String jarg3, String jarg4);
	public final static native String ScanController_getID(long jarg1, ScanController jarg1_);
	public final static native int ScanController_getPluginType(long jarg1, ScanController jarg1_);
	public final static native int ScanController_getResultType(long jarg1, ScanController jarg1_);
	public final static native boolean ScanController_isProcessing(long jarg1, ScanController jarg1_);
	public final static native void ScanController_cancel(long jarg1, ScanController jarg1_);
	public final static native void ScanController_addReportingValues(long jarg1, ScanController jarg1_, String jarg2) throws PluginException, ArgumentException;
	public final static native void ScanController_setAssetPath(long jarg1, ScanController jarg1_, String jarg2);
	public final static native void delete_ScanController(long jarg1);
}
