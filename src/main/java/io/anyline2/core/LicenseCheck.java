/*
 * Java handle to a native license checker. Each instance method passes cPtr and this to
 * license_checkJNI. getInstance wraps the native pointer without owning it, so Java never frees
 * the native object. init receives the keys, app data, file path, NetworkInterface and API URL.
 * Results come back as return values or as a thrown LicenseException.
 */
package io.anyline2.core;

public class LicenseCheck {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected LicenseCheck(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(LicenseCheck obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public static LicenseCheck getInstance() {
    // Each call builds a new wrapper that does not own its native object. On such a wrapper
    // swigRelease throws, and delete only clears cPtr.
    return new LicenseCheck(license_checkJNI.LicenseCheck_getInstance(), false);
  }

  public static String getVersionString() {
    return license_checkJNI.LicenseCheck_getVersionString();
  }

  /**
   * Hands native ownership to the caller by returning the address and detaching this wrapper. A
   * null argument returns 0. An unowned object throws instead.
   */
  protected static long swigRelease(LicenseCheck obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.cPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is cleared before the throw. A second delete therefore skips this branch and
        // zeroes cPtr.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
  }

  public LicenseInfo getLicenseInfo() throws LicenseException {
    return new LicenseInfo(license_checkJNI.LicenseCheck_getLicenseInfo(cPtr, this), true);
  }

  public String getLicenseString() throws LicenseException {
    return license_checkJNI.LicenseCheck_getLicenseString(cPtr, this);
  }

  public void init(String licenseKey, String appKey, String appVersion, String licenseFilePath, NetworkInterface networkInterface, String apiUrl) throws LicenseException {
    // A null networkInterface is passed as address 0 through getCPtr.
    license_checkJNI.LicenseCheck_init(cPtr, this, licenseKey, appKey, appVersion, licenseFilePath, NetworkInterface.getCPtr(networkInterface), apiUrl);
  }

  public boolean isInitialized() {
    return license_checkJNI.LicenseCheck_isInitialized(cPtr, this);
  }

  /**
   * There is no return value; the only outcome other than a normal return is a thrown
   * LicenseException.
   */
  public void isValid(String requiredScope) throws LicenseException {
    license_checkJNI.LicenseCheck_isValid(cPtr, this, requiredScope);
  }

  public void reset() {
    license_checkJNI.LicenseCheck_reset(cPtr, this);
  }

  public boolean showPopup() throws LicenseException {
    return license_checkJNI.LicenseCheck_showPopup(cPtr, this);
  }

  public boolean showWatermark() throws LicenseException {
    return license_checkJNI.LicenseCheck_showWatermark(cPtr, this);
  }

}
