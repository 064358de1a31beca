/*
 * Holds a raw native pointer with no ownership flag and no delete, so dropping this wrapper never
 * frees native memory; swigRelease just returns the pointer, or 0 for null.
 */
package io.anyline2.core;

public class SWIGTYPE_p_Json__Value {
  private transient long nativePtr;

  protected SWIGTYPE_p_Json__Value(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_Json__Value obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected static long swigRelease(SWIGTYPE_p_Json__Value obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_Json__Value() {
    this.nativePtr = 0;
  }

}
