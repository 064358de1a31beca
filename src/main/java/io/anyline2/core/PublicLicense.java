/*
 * Wraps a native license object through JNI: the two static methods ask native code for a version
 * string and whether the license is valid, while instances hold a native pointer whose lifetime is
 * governed by the ownership flag, delete and the finalizer.
 */
package io.anyline2.core;

/**
* Provides methods to check if the license is valid or not, and retrieve its version.
*/
public class PublicLicense {
  /**
   * True while this wrapper must free the native object; it is cleared before freeing so the free
   * happens at most once.
   */
  protected transient boolean swigCMemOwn;

  protected PublicLicense(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(PublicLicense obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public static String getVersionString() {
    return public_licenseJNI.PublicLicense_getVersionString();
  }

  public static boolean isLicenseValid() {
    return public_licenseJNI.PublicLicense_isLicenseValid();
  }

  protected static long swigRelease(PublicLicense obj) {
    if (obj != null) {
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

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        public_licenseJNI.delete_PublicLicense(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  private transient long nativePtr;

  public PublicLicense() {
    this(public_licenseJNI.new_PublicLicense(), true);
  }

}
