/*
 * Holds a raw native pointer that this class never frees; getCPtr and swigRelease both just return
 * it, or 0 for null, and the no-argument constructor leaves it at 0.
 */
package io.anyline2.core;

public class SWIGTYPE_p_std__vectorT_std__string_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_std__string_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_std__string_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected static long swigRelease(SWIGTYPE_p_std__vectorT_std__string_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected SWIGTYPE_p_std__vectorT_std__string_t() {
    this.nativePtr = 0;
  }

}
