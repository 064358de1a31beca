/*
 * Declares the native entry points behind AssetDelegate: creating and destroying the native
 * delegate and connecting it to its Java object, through which the native asset service reports an
 * update's course. The bodies come from the native core (anylineCore), which AnylineSdk loads.
 */
package io.anyline2.core;

public class asset_delegate_customJNI {
	public final static native long new_AssetDelegate();
	public final static native void destroy_AssetDelegate(long jarg1);
	public final static native void AnylineCoreAssetDelegate_init_AssetDelegate(AssetDelegate self, long cPtr, boolean memOwn, boolean weakGlobal);
}
