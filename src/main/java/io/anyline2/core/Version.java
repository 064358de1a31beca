/*
 * Wraps a native version record whose major, minor, patch and suffix fields are read and written
 * through trainer_utilsJNI getters and setters. Comparison, text formatting and the suffix-derived
 * values are all computed on the native side. The ownership, release and delete rules match the
 * other handle wrappers in this package.
 */
package io.anyline2.core;

public class Version {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected Version(long p, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = p;
  }

  protected static long getCPtr(Version obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Transfers the native version's ownership to the caller and leaves this wrapper with handle 0.
   */
  @SuppressWarnings("deprecation")
  protected static long swigRelease(Version obj) {
    if (obj != null)
    {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      long ptr = obj.nativePtr;
      obj.swigCMemOwn = false;
      obj.delete();
      return ptr;
    } else {
      return 0;
    }
  }

  /**
   * The comparison is done natively; a null right reaches it as handle 0.
   */
  public int compare(Version right) {
    return trainer_utilsJNI.Version_compare(nativePtr, this, Version.getCPtr(right), right);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trainer_utilsJNI.delete_Version(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public int getMajor() {
    return trainer_utilsJNI.Version_major_get(nativePtr, this);
  }

  public int getMinor() {
    return trainer_utilsJNI.Version_minor_get(nativePtr, this);
  }

  public int getPatch() {
    return trainer_utilsJNI.Version_patch_get(nativePtr, this);
  }

  public String getSuffix() {
    return trainer_utilsJNI.Version_suffix_get(nativePtr, this);
  }

  /**
   * Computed natively from the stored version, not read from a field.
   */
  public int getSuffixIteration() {
    return trainer_utilsJNI.Version_getSuffixIteration(nativePtr, this);
  }

  public boolean isDefinite() {
    return trainer_utilsJNI.Version_isDefinite(nativePtr, this);
  }

  public boolean isUndefined() {
    return trainer_utilsJNI.Version_isUndefined(nativePtr, this);
  }

  public void setMajor(int value) {
    trainer_utilsJNI.Version_major_set(nativePtr, this, value);
  }

  public void setMinor(int value) {
    trainer_utilsJNI.Version_minor_set(nativePtr, this, value);
  }

  public void setPatch(int value) {
    trainer_utilsJNI.Version_patch_set(nativePtr, this, value);
  }

  public void setSuffix(String value) {
    trainer_utilsJNI.Version_suffix_set(nativePtr, this, value);
  }

  /**
   * Changes this version in place rather than returning a new one.
   */
  public void toDefinite() {
    trainer_utilsJNI.Version_toDefinite(nativePtr, this);
  }

  /**
   * The text comes from native formatting, so it reflects any setter calls made earlier.
   */
  public String toString() {
    return trainer_utilsJNI.Version_toString(nativePtr, this);
  }

  public Version() {
    this(trainer_utilsJNI.new_Version__SWIG_0(), true);
  }

  /**
   * Builds a new owned version from the given text; the parsing happens in native code.
   */
  public Version(String version) {
    this(trainer_utilsJNI.new_Version__SWIG_1(version), true);
  }

}
