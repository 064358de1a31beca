/*
 * Declares the native entry points of the trainer utilities (project configs, auth tokens and
 * corrected-result reports over a NetworkInterface), of the trainer context they take, of asset
 * versions, and the key names of the trainer's JSON. The bodies come from the native core
 * (anylineCore), which AnylineSdk loads.
 */
package io.anyline2.core;

/**
 * Three native types are served here: TrainerUtil through static calls, TrainerContext as a record
 * of strings and versions, and Version. Each object is handled as a long address, passed with its
 * Java wrapper on instance calls, and freed by its delete_ entry point.
 */
public class trainer_utilsJNI {
	public final static native long new_TrainerUtil();
	public final static native void delete_TrainerUtil(long jarg1);
	/**
	 * getAuthToken, getProjectConfig and reportCorrectedResult each have two overloads: SWIG_0
	 * starts with a String, while SWIG_1 takes a TrainerContext's address and wrapper. The
	 * trailing long of each is another native object's address, and all of them return a String.
	 */
	public final static native String TrainerUtil_getAuthToken__SWIG_0(String jarg1, long jarg2);
	public final static native String TrainerUtil_getAuthToken__SWIG_1(long jarg1, TrainerContext jarg1_, long jarg2);
	public final static native String TrainerUtil_getProjectConfig__SWIG_0(String jarg1, long jarg2);
	public final static native String TrainerUtil_getProjectConfig__SWIG_1(long jarg1, TrainerContext jarg1_, long jarg2);
	/**
	 * Builds a TrainerContext from a String and returns its address, which is the form the SWIG_1
	 * overloads and the TrainerContext accessors take.
	 */
	public final static native long TrainerUtil_parseContext(String jarg1);
	/**
	 * Two more Strings sit between the context and the trailing long here.
	 */
	public final static native String TrainerUtil_reportCorrectedResult__SWIG_0(String jarg1, String jarg2, String jarg3, long jarg4);
	public final static native String TrainerUtil_reportCorrectedResult__SWIG_1(long jarg1, TrainerContext jarg1_, String jarg2, String jarg3, long jarg4);

	/**
	 * These are string constants held by the native core: three file names, two cache folder
	 * names, default values for the auth header and URL, and key names. ProjectContext,
	 * ProductContext and their base put their JSON under TrainerUtil.k_apiKey, k_stage, k_assetID,
	 * k_projectID and k_productName, which share their names with these getters.
	 */
	public final static native String TrainerUtil_k_infoFileName_get();
	public final static native String TrainerUtil_k_tokenFileName_get();
	public final static native String TrainerUtil_k_configFileName_get();
	public final static native String TrainerUtil_k_apiKey_get();
	public final static native String TrainerUtil_k_projectID_get();
	public final static native String TrainerUtil_k_stage_get();
	public final static native String TrainerUtil_k_auth_header_get();
	public final static native String TrainerUtil_k_auth_header_default_value_get();
	public final static native String TrainerUtil_k_url_get();
	public final static native String TrainerUtil_k_assetID_get();
	public final static native String TrainerUtil_k_assetVersion_get();
	public final static native String TrainerUtil_k_anylineVersion_get();
	public final static native String TrainerUtil_k_url_default_value_get();
	/**
	 * Both cache folder constants have a TrainerContext field of the same name.
	 */
	public final static native String TrainerUtil_k_tokenCacheDirectory_get();
	public final static native String TrainerUtil_k_configCacheDirectory_get();
	public final static native String TrainerUtil_k_productName_get();

	/**
	 * Each field has a get/set pair. Most fields are Strings, but anylineVersion and assetVersion
	 * are Versions, so their getter returns an address and their setter takes an address with its
	 * Version wrapper.
	 */
	public final static native long new_TrainerContext();
	public final static native void delete_TrainerContext(long jarg1);
	public final static native long TrainerContext_anylineVersion_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_anylineVersion_set(long jarg1, TrainerContext jarg1_, long jarg2, Version jarg2_);
	public final static native String TrainerContext_apiKey_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_apiKey_set(long jarg1, TrainerContext jarg1_, String jarg2);
	public final static native String TrainerContext_apiUrl_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_apiUrl_set(long jarg1, TrainerContext jarg1_, String jarg2);
	public final static native String TrainerContext_assetID_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_assetID_set(long jarg1, TrainerContext jarg1_, String jarg2);
	public final static native long TrainerContext_assetVersion_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_assetVersion_set(long jarg1, TrainerContext jarg1_, long jarg2, Version jarg2_);
	public final static native String TrainerContext_authHeader_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_authHeader_set(long jarg1, TrainerContext jarg1_, String jarg2);
	public final static native String TrainerContext_configCacheDirectory_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_configCacheDirectory_set(long jarg1, TrainerContext jarg1_, String jarg2);
	public final static native String TrainerContext_productName_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_productName_set(long jarg1, TrainerContext jarg1_, String jarg2);
	public final static native String TrainerContext_projectID_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_projectID_set(long jarg1, TrainerContext jarg1_, String jarg2);
	public final static native String TrainerContext_stage_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_stage_set(long jarg1, TrainerContext jarg1_, String jarg2);
	public final static native String TrainerContext_tokenCacheDirectory_get(long jarg1, TrainerContext jarg1_);
	public final static native void TrainerContext_tokenCacheDirectory_set(long jarg1, TrainerContext jarg1_, String jarg2);

	/**
	 * A Version is made empty or from a String. compare takes a second Version as address and
	 * wrapper and returns an int.
	 */
	public final static native long new_Version__SWIG_0();
	public final static native long new_Version__SWIG_1(String jarg1);
	public final static native void delete_Version(long jarg1);
	public final static native int Version_compare(long jarg1, Version jarg1_, long jarg2, Version jarg2_);
	/**
	 * major, minor and patch are ints and suffix is a String, and each is read and written on its
	 * own.
	 */
	public final static native int Version_major_get(long jarg1, Version jarg1_);
	public final static native void Version_major_set(long jarg1, Version jarg1_, int jarg2);
	public final static native int Version_minor_get(long jarg1, Version jarg1_);
	public final static native void Version_minor_set(long jarg1, Version jarg1_, int jarg2);
	public final static native int Version_patch_get(long jarg1, Version jarg1_);
	public final static native void Version_patch_set(long jarg1, Version jarg1_, int jarg2);
	public final static native String Version_suffix_get(long jarg1, Version jarg1_);
	public final static native void Version_suffix_set(long jarg1, Version jarg1_, String jarg2);
	/**
	 * getSuffixIteration returns an int. isDefinite and isUndefined are two separate native
	 * checks, and toDefinite returns nothing, so it changes the version it is called on.
	 */
	public final static native int Version_getSuffixIteration(long jarg1, Version jarg1_);
	public final static native boolean Version_isDefinite(long jarg1, Version jarg1_);
	public final static native boolean Version_isUndefined(long jarg1, Version jarg1_);
	public final static native void Version_toDefinite(long jarg1, Version jarg1_);
	public final static native String Version_toString(long jarg1, Version jarg1_);
}
