/*
 * Declares the native entry points behind NetworkInterface (the director through which the native
 * core sends its GET and POST requests to a Java implementation), NetworkResult (a response) and
 * UnorderedMapStringString (request headers). The bodies come from the native core (anylineCore),
 * which AnylineSdk loads.
 */
package io.anyline2.core;

/**
 * Each native object is held as a long address and freed by its delete_ entry point, and instance
 * calls take that address followed by its Java wrapper.
 */
public class network_interfaceJNI {
	public final static native long new_NetworkInterface();
	public final static native void delete_NetworkInterface(long jarg1);
	/**
	 * Ties the native object to the Java NetworkInterface whose overrides take its calls. memOwn
	 * says whether the Java side owns the native memory, and weakGlobal whether the native side
	 * keeps the Java object through a weak global reference.
	 */
	public final static native void NetworkInterface_director_connect(NetworkInterface obj, long cptr, boolean memOwn, boolean weakGlobal);
	/**
	 * Hands ownership of the native object to Java or takes it back, as takeOrRelease says.
	 */
	public final static native void NetworkInterface_change_ownership(NetworkInterface obj, long cptr, boolean takeOrRelease);

	/**
	 * These are two native constructors of a response, and the second lacks the trailing int.
	 */
	public final static native long new_NetworkResult__SWIG_0(int jarg1, byte[] jarg2, int jarg3);
	public final static native long new_NetworkResult__SWIG_1(int jarg1, byte[] jarg2);
	public final static native void delete_NetworkResult(long jarg1);
	public final static native byte[] NetworkResult_getData(long jarg1, NetworkResult jarg1_);
	public final static native int NetworkResult_getStatus(long jarg1, NetworkResult jarg1_);
	public final static native int NetworkResult_getStatusCode(long jarg1, NetworkResult jarg1_);

	public final static native long new_UnorderedMapStringString__SWIG_0();
	/**
	 * The second constructor takes an existing map's address and wrapper.
	 */
	public final static native long new_UnorderedMapStringString__SWIG_1(long jarg1, UnorderedMapStringString jarg1_);
	public final static native void delete_UnorderedMapStringString(long jarg1);
	public final static native boolean UnorderedMapStringString_isEmpty(long jarg1, UnorderedMapStringString jarg1_);
	public final static native int UnorderedMapStringString_sizeImpl(long jarg1, UnorderedMapStringString jarg1_);
	public final static native void UnorderedMapStringString_clear(long jarg1, UnorderedMapStringString jarg1_);
	public final static native boolean UnorderedMapStringString_containsImpl(long jarg1, UnorderedMapStringString jarg1_, String jarg2);
	/**
	 * Iteration goes through iterator handles: begin and end give the bounds, getNextUnchecked
	 * steps on, and isNot tells two iterators apart, so a walk runs while isNot against end holds.
	 */
	public final static native long UnorderedMapStringString_begin(long jarg1, UnorderedMapStringString jarg1_);
	public final static native long UnorderedMapStringString_end(long jarg1, UnorderedMapStringString jarg1_);
	public final static native long UnorderedMapStringString_find(long jarg1, UnorderedMapStringString jarg1_, String jarg2);
	public final static native void UnorderedMapStringString_putUnchecked(long jarg1, UnorderedMapStringString jarg1_, String jarg2, String jarg3);
	/**
	 * Removes an entry by its iterator rather than by key; for a key, find gives the iterator to
	 * pass.
	 */
	public final static native void UnorderedMapStringString_removeUnchecked(long jarg1, UnorderedMapStringString jarg1_, long jarg2, UnorderedMapStringString.Iterator jarg2_);
	/**
	 * Iterators have their own native delete, apart from the map's.
	 */
	public final static native void delete_UnorderedMapStringString_Iterator(long jarg1);
	public final static native String UnorderedMapStringString_Iterator_getKey(long jarg1, UnorderedMapStringString.Iterator jarg1_);
	public final static native String UnorderedMapStringString_Iterator_getValue(long jarg1, UnorderedMapStringString.Iterator jarg1_);
	public final static native void UnorderedMapStringString_Iterator_setValue(long jarg1, UnorderedMapStringString.Iterator jarg1_, String jarg2);
	public final static native long UnorderedMapStringString_Iterator_getNextUnchecked(long jarg1, UnorderedMapStringString.Iterator jarg1_);
	public final static native boolean UnorderedMapStringString_Iterator_isNot(long jarg1, UnorderedMapStringString.Iterator jarg1_, long jarg2, UnorderedMapStringString.Iterator jarg2_);
}
