/*
 * Declares the native entry points behind the license checker, the license info record and two
 * native string containers: a map from string to string vector, and a string vector. Every method
 * is static and native, so no logic runs in Java, and each call throws UnsatisfiedLinkError unless
 * the native library providing it has been loaded. Instance calls take a native address as a long,
 * followed by the Java wrapper object that holds that address. Methods returning long hand back
 * native addresses that callers wrap. An object made by a new_ method lives until the matching
 * delete_ method is called once with the same address.
 */
package io.anyline2.core;

public class license_checkJNI {
	/**
	 * Takes no object argument, so this is how callers obtain the checker address that the
	 * LicenseCheck_ calls below expect as their first argument.
	 */
	public final static native long LicenseCheck_getInstance();
	public final static native String LicenseCheck_getVersionString();
	/**
	 * Takes the checker address, five strings and a long, and reports a rejected setup only by
	 * throwing the checked LicenseException, since it returns nothing.
	 */
	public final static native void LicenseCheck_init(long jarg1, LicenseCheck jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, long jarg6, String jarg7) throws LicenseException;
	/**
	 * This is the one checker query besides reset that is not declared to throw LicenseException,
	 * so callers can test state before the calls that are.
	 */
	public final static native boolean LicenseCheck_isInitialized(long jarg1, LicenseCheck jarg1_);
	/**
	 * Returns nothing, so a failed check shows up only as a thrown LicenseException.
	 */
	public final static native void LicenseCheck_isValid(long jarg1, LicenseCheck jarg1_, String jarg2) throws LicenseException;
	public final static native void LicenseCheck_reset(long jarg1, LicenseCheck jarg1_);
	public final static native boolean LicenseCheck_showPopup(long jarg1, LicenseCheck jarg1_) throws LicenseException;
	public final static native boolean LicenseCheck_showWatermark(long jarg1, LicenseCheck jarg1_) throws LicenseException;
	/**
	 * Returns the native address of a LicenseInfo record rather than a Java object, for the caller
	 * to wrap.
	 */
	public final static native long LicenseCheck_getLicenseInfo(long jarg1, LicenseCheck jarg1_) throws LicenseException;
	public final static native String LicenseCheck_getLicenseString(long jarg1, LicenseCheck jarg1_) throws LicenseException;
	/**
	 * LicenseInfo fields come in set and get pairs keyed by the record address; container-typed
	 * fields pass and return native container addresses instead of Java collections, and a setter
	 * takes both the value's address and its wrapper.
	 */
	public final static native void LicenseInfo_scopes_set(long jarg1, LicenseInfo jarg1_, long jarg2, VectorOfString jarg2_);
	public final static native long LicenseInfo_scopes_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_platforms_set(long jarg1, LicenseInfo jarg1_, long jarg2, VectorOfString jarg2_);
	public final static native long LicenseInfo_platforms_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_appIdentifiers_set(long jarg1, LicenseInfo jarg1_, long jarg2, MapOfStringVectorString jarg2_);
	public final static native long LicenseInfo_appIdentifiers_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_validDate_set(long jarg1, LicenseInfo jarg1_, String jarg2);
	public final static native String LicenseInfo_validDate_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_showWatermark_set(long jarg1, LicenseInfo jarg1_, boolean jarg2);
	public final static native boolean LicenseInfo_showWatermark_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_showPopup_set(long jarg1, LicenseInfo jarg1_, boolean jarg2);
	public final static native boolean LicenseInfo_showPopup_get(long jarg1, LicenseInfo jarg1_);
	/**
	 * The integer and boolean fields cross as plain Java primitives, so reading one needs no
	 * wrapping.
	 */
	public final static native void LicenseInfo_debugReporting_set(long jarg1, LicenseInfo jarg1_, int jarg2);
	public final static native int LicenseInfo_debugReporting_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_maxDaysNotReported_set(long jarg1, LicenseInfo jarg1_, int jarg2);
	public final static native int LicenseInfo_maxDaysNotReported_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_toleranceDays_set(long jarg1, LicenseInfo jarg1_, int jarg2);
	public final static native int LicenseInfo_toleranceDays_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_majorVersion_set(long jarg1, LicenseInfo jarg1_, int jarg2);
	public final static native int LicenseInfo_majorVersion_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_minorVersion_set(long jarg1, LicenseInfo jarg1_, int jarg2);
	public final static native int LicenseInfo_minorVersion_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_licenseKeyMajorVersion_set(long jarg1, LicenseInfo jarg1_, int jarg2);
	public final static native int LicenseInfo_licenseKeyMajorVersion_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_licenseKeyMinorVersion_set(long jarg1, LicenseInfo jarg1_, int jarg2);
	public final static native int LicenseInfo_licenseKeyMinorVersion_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_supportedBarcodeFormats_set(long jarg1, LicenseInfo jarg1_, long jarg2, VectorOfString jarg2_);
	public final static native long LicenseInfo_supportedBarcodeFormats_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_advancedBarcode_set(long jarg1, LicenseInfo jarg1_, boolean jarg2);
	public final static native boolean LicenseInfo_advancedBarcode_get(long jarg1, LicenseInfo jarg1_);
	public final static native void LicenseInfo_multiBarcode_set(long jarg1, LicenseInfo jarg1_, boolean jarg2);
	public final static native boolean LicenseInfo_multiBarcode_get(long jarg1, LicenseInfo jarg1_);
	/**
	 * Creates a native LicenseInfo and returns its address; delete_LicenseInfo must release that
	 * address exactly once.
	 */
	public final static native long new_LicenseInfo();
	public final static native void delete_LicenseInfo(long jarg1);
	/**
	 * These four read integer constants from native code, so their values are known only at
	 * runtime; Java code should compare against what they return, not against literal numbers.
	 */
	public final static native int UNINITIALIZED_get();
	public final static native int ON_get();
	public final static native int OFF_get();
	public final static native int PING_get();
	/**
	 * getKey and getValue read the entry at an iterator, getNextUnchecked returns the address of
	 * the next position, and isNot compares two iterators; a loop runs from begin and stops when
	 * isNot against end returns false.
	 */
	public final static native String MapOfStringVectorString_Iterator_getKey(long jarg1, MapOfStringVectorString.Iterator jarg1_);
	public final static native long MapOfStringVectorString_Iterator_getValue(long jarg1, MapOfStringVectorString.Iterator jarg1_);
	public final static native void MapOfStringVectorString_Iterator_setValue(long jarg1, MapOfStringVectorString.Iterator jarg1_, long jarg2, VectorOfString jarg2_);
	public final static native long MapOfStringVectorString_Iterator_getNextUnchecked(long jarg1, MapOfStringVectorString.Iterator jarg1_);
	public final static native boolean MapOfStringVectorString_Iterator_isNot(long jarg1, MapOfStringVectorString.Iterator jarg1_, long jarg2, MapOfStringVectorString.Iterator jarg2_);
	public final static native void delete_MapOfStringVectorString_Iterator(long jarg1);
	/**
	 * The suffixes tell apart two constructors: one takes nothing, the other takes an existing
	 * map's address and wrapper.
	 */
	public final static native long new_MapOfStringVectorString__SWIG_0();
	public final static native long new_MapOfStringVectorString__SWIG_1(long jarg1, MapOfStringVectorString jarg1_);
	public final static native boolean MapOfStringVectorString_isEmpty(long jarg1, MapOfStringVectorString jarg1_);
	public final static native int MapOfStringVectorString_sizeImpl(long jarg1, MapOfStringVectorString jarg1_);
	public final static native void MapOfStringVectorString_clear(long jarg1, MapOfStringVectorString jarg1_);
	/**
	 * find returns an iterator address; comparing it with end through isNot tells whether the key
	 * was present.
	 */
	public final static native boolean MapOfStringVectorString_containsImpl(long jarg1, MapOfStringVectorString jarg1_, String jarg2);
	/**
	 * Removal takes an iterator rather than a key, so callers locate the entry with find first and
	 * pass only a position that is not end.
	 */
	public final static native void MapOfStringVectorString_removeUnchecked(long jarg1, MapOfStringVectorString jarg1_, long jarg2, MapOfStringVectorString.Iterator jarg2_);
	public final static native long MapOfStringVectorString_begin(long jarg1, MapOfStringVectorString jarg1_);
	public final static native long MapOfStringVectorString_end(long jarg1, MapOfStringVectorString jarg1_);
	public final static native long MapOfStringVectorString_find(long jarg1, MapOfStringVectorString jarg1_, String jarg2);
	/**
	 * Stores a string key with the address and wrapper of a native string vector.
	 */
	public final static native void MapOfStringVectorString_putUnchecked(long jarg1, MapOfStringVectorString jarg1_, String jarg2, long jarg3, VectorOfString jarg3_);
	public final static native void delete_MapOfStringVectorString(long jarg1);
	public final static native void VectorOfString_clear(long jarg1, VectorOfString jarg1_);
	/**
	 * The two doAdd overloads differ by suffix: __SWIG_0 takes only the string, while __SWIG_1
	 * takes an int index before it.
	 */
	public final static native void VectorOfString_doAdd__SWIG_0(long jarg1, VectorOfString jarg1_, String jarg2);
	public final static native void VectorOfString_doAdd__SWIG_1(long jarg1, VectorOfString jarg1_, int jarg2, String jarg3);
	/**
	 * Element access goes by int index, and each of these returns a String across the boundary.
	 */
	public final static native String VectorOfString_doRemove(long jarg1, VectorOfString jarg1_, int jarg2);
	public final static native String VectorOfString_doGet(long jarg1, VectorOfString jarg1_, int jarg2);
	public final static native String VectorOfString_doSet(long jarg1, VectorOfString jarg1_, int jarg2, String jarg3);
	/**
	 * Takes two int bounds that describe the range to remove.
	 */
	public final static native void VectorOfString_doRemoveRange(long jarg1, VectorOfString jarg1_, int jarg2, int jarg3);
	public final static native int VectorOfString_doSize(long jarg1, VectorOfString jarg1_);
	public final static native boolean VectorOfString_isEmpty(long jarg1, VectorOfString jarg1_);
	/**
	 * Reserving storage and reading capacity are separate from size, so reserving space changes no
	 * element count.
	 */
	public final static native void VectorOfString_doReserve(long jarg1, VectorOfString jarg1_, int jarg2);
	public final static native int VectorOfString_doCapacity(long jarg1, VectorOfString jarg1_);
	/**
	 * Three constructors, told apart by suffix: no arguments, an existing vector's address and
	 * wrapper, or an int with a string.
	 */
	public final static native long new_VectorOfString__SWIG_0();
	public final static native long new_VectorOfString__SWIG_1(long jarg1, VectorOfString jarg1_);
	public final static native long new_VectorOfString__SWIG_2(int jarg1, String jarg2);
	public final static native void delete_VectorOfString(long jarg1);
}
