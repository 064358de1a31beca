/*
 * Record of license settings kept in a native struct. Each get/set pair reads or writes one field
 * through license_checkJNI using cPtr. Objects from the public constructor, and those returned by
 * LicenseCheck.getLicenseInfo, own their native memory and free it once, in delete or finalize.
 * The vector and map getters wrap the returned address without owning it, so deleting those
 * wrappers frees nothing. DebugReporting crosses the boundary as an int, converted with swigValue
 * and swigToEnum.
 */
package io.anyline2.core;

public class LicenseInfo {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected LicenseInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(LicenseInfo obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Transfers ownership to the caller: it returns the address and then delete only zeroes cPtr,
   * because the flag is already false. A null argument yields 0. A non-owning object throws.
   */
  protected static long swigRelease(LicenseInfo obj) {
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

  /**
   * The flag is cleared before the native delete. An explicit delete followed by finalize
   * therefore frees the struct only once.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        license_checkJNI.delete_LicenseInfo(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean getAdvancedBarcode() {
    return license_checkJNI.LicenseInfo_advancedBarcode_get(cPtr, this);
  }

  public MapOfStringVectorString getAppIdentifiers() {
    long ptr = license_checkJNI.LicenseInfo_appIdentifiers_get(cPtr, this);
    // An address of 0 becomes null rather than a wrapper around 0.
    return (ptr == 0) ? null : new MapOfStringVectorString(ptr, false);
  }

  public DebugReporting getDebugReporting() {
    return DebugReporting.swigToEnum(license_checkJNI.LicenseInfo_debugReporting_get(cPtr, this));
  }

  public int getLicenseKeyMajorVersion() {
    return license_checkJNI.LicenseInfo_licenseKeyMajorVersion_get(cPtr, this);
  }

  public int getLicenseKeyMinorVersion() {
    return license_checkJNI.LicenseInfo_licenseKeyMinorVersion_get(cPtr, this);
  }

  public int getMajorVersion() {
    return license_checkJNI.LicenseInfo_majorVersion_get(cPtr, this);
  }

  public int getMaxDaysNotReported() {
    return license_checkJNI.LicenseInfo_maxDaysNotReported_get(cPtr, this);
  }

  public int getMinorVersion() {
    return license_checkJNI.LicenseInfo_minorVersion_get(cPtr, this);
  }

  public boolean getMultiBarcode() {
    return license_checkJNI.LicenseInfo_multiBarcode_get(cPtr, this);
  }

  public VectorOfString getPlatforms() {
    long ptr = license_checkJNI.LicenseInfo_platforms_get(cPtr, this);
    // The wrapper is non-owning, like the other vector getters, so its delete or finalize never
    // frees the field.
    return (ptr == 0) ? null : new VectorOfString(ptr, false);
  }

  public VectorOfString getScopes() {
    long ptr = license_checkJNI.LicenseInfo_scopes_get(cPtr, this);
    return (ptr == 0) ? null : new VectorOfString(ptr, false);
  }

  public boolean getShowPopup() {
    return license_checkJNI.LicenseInfo_showPopup_get(cPtr, this);
  }

  public boolean getShowWatermark() {
    return license_checkJNI.LicenseInfo_showWatermark_get(cPtr, this);
  }

  public VectorOfString getSupportedBarcodeFormats() {
    long ptr = license_checkJNI.LicenseInfo_supportedBarcodeFormats_get(cPtr, this);
    return (ptr == 0) ? null : new VectorOfString(ptr, false);
  }

  public int getToleranceDays() {
    return license_checkJNI.LicenseInfo_toleranceDays_get(cPtr, this);
  }

  public String getValidDate() {
    return license_checkJNI.LicenseInfo_validDate_get(cPtr, this);
  }

  public void setAdvancedBarcode(boolean value) {
    license_checkJNI.LicenseInfo_advancedBarcode_set(cPtr, this, value);
  }

  public void setAppIdentifiers(MapOfStringVectorString value) {
    // Both the address and the Java object are passed. A null value arrives as address 0.
    license_checkJNI.LicenseInfo_appIdentifiers_set(cPtr, this, MapOfStringVectorString.getCPtr(value), value);
  }

  public void setDebugReporting(DebugReporting value) {
    // value.swigValue() dereferences value, so null throws a NullPointerException before native
    // code is reached.
    license_checkJNI.LicenseInfo_debugReporting_set(cPtr, this, value.swigValue());
  }

  public void setLicenseKeyMajorVersion(int value) {
    license_checkJNI.LicenseInfo_licenseKeyMajorVersion_set(cPtr, this, value);
  }

  public void setLicenseKeyMinorVersion(int value) {
    license_checkJNI.LicenseInfo_licenseKeyMinorVersion_set(cPtr, this, value);
  }

  public void setMajorVersion(int value) {
    license_checkJNI.LicenseInfo_majorVersion_set(cPtr, this, value);
  }

  public void setMaxDaysNotReported(int value) {
    license_checkJNI.LicenseInfo_maxDaysNotReported_set(cPtr, this, value);
  }

  public void setMinorVersion(int value) {
    license_checkJNI.LicenseInfo_minorVersion_set(cPtr, this, value);
  }

  public void setMultiBarcode(boolean value) {
    license_checkJNI.LicenseInfo_multiBarcode_set(cPtr, this, value);
  }

  public void setPlatforms(VectorOfString value) {
    // A null value is passed as address 0; the same holds for setScopes and
    // setSupportedBarcodeFormats.
    license_checkJNI.LicenseInfo_platforms_set(cPtr, this, VectorOfString.getCPtr(value), value);
  }

  public void setScopes(VectorOfString value) {
    license_checkJNI.LicenseInfo_scopes_set(cPtr, this, VectorOfString.getCPtr(value), value);
  }

  public void setShowPopup(boolean value) {
    license_checkJNI.LicenseInfo_showPopup_set(cPtr, this, value);
  }

  public void setShowWatermark(boolean value) {
    license_checkJNI.LicenseInfo_showWatermark_set(cPtr, this, value);
  }

  public void setSupportedBarcodeFormats(VectorOfString value) {
    license_checkJNI.LicenseInfo_supportedBarcodeFormats_set(cPtr, this, VectorOfString.getCPtr(value), value);
  }

  public void setToleranceDays(int value) {
    license_checkJNI.LicenseInfo_toleranceDays_set(cPtr, this, value);
  }

  public void setValidDate(String value) {
    license_checkJNI.LicenseInfo_validDate_set(cPtr, this, value);
  }

  public LicenseInfo() {
    // Creates a new native struct owned by this object.
    this(license_checkJNI.new_LicenseInfo(), true);
  }

}
