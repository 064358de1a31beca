/*
 * Holds a raw native pointer without ownership, delete or finalizer; the no-argument constructor
 * gives a wrapper whose pointer is 0.
 */
package io.anyline2.core;

public class SWIGTYPE_p_std__shared_ptrT_al__AssetDelegate_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__shared_ptrT_al__AssetDelegate_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_std__shared_ptrT_al__AssetDelegate_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__shared_ptrT_al__AssetDelegate_t() {
    this.nativePtr = 0;
  }

}
