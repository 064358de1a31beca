/*
 * Drives native image processing through JNI: a constructor builds the native controller from
 * asset path, license, JSON config and a callback, then process feeds it images while cancel,
 * isProcessing and the ROI accessors act on the same native instance. Plugin and result kinds come
 * back as integers and are mapped to enums. The wrapper frees the native controller on delete or
 * finalization unless swigRelease has handed ownership away.
 */
package io.anyline2.core;

/**
 * Interface to control image processing using the SDK plugins.
 */
public class ScanController {
  protected transient boolean swigCMemOwn;

  protected ScanController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(ScanController obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Needs no controller instance; only the config string is passed to native code.
   */
  public static PluginType getPluginTypeForJsonConfig(String jsonConfig) {
    return PluginType.swigToEnum(scan_controllerJNI.ScanController_getPluginTypeForJsonConfig(jsonConfig));
  }

  protected static long swigRelease(ScanController obj) {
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

  public void addReportingValues(String metaData)
      throws PluginException,
             ArgumentException {
    scan_controllerJNI.ScanController_addReportingValues(nativePtr, this, metaData);
  }

  /**
   * Cancel all processing on current image being processed.
   */
  public void cancel() {
    scan_controllerJNI.ScanController_cancel(nativePtr, this);
  }

  /**
   * Clearing the flag before the native delete and zeroing the pointer afterwards make a second
   * call, such as the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        scan_controllerJNI.delete_ScanController(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public String getID() {
    return scan_controllerJNI.ScanController_getID(nativePtr, this);
  }

  public PluginType getPluginType() {
    return PluginType.swigToEnum(scan_controllerJNI.ScanController_getPluginType(nativePtr, this));
  }

  public ROI getROI() {
    // The returned ROI is created as owner of its native object, so deleting or collecting it
    // frees that object, not the controller.
    return new ROI(scan_controllerJNI.ScanController_getROI(nativePtr, this), true);
  }

  public ResultType getResultType() {
    return ResultType.swigToEnum(scan_controllerJNI.ScanController_getResultType(nativePtr, this));
  }

  public boolean isFastProcessModeEnabled() {
    return scan_controllerJNI.ScanController_isFastProcessModeEnabled(nativePtr, this);
  }

  public boolean isProcessing() {
    return scan_controllerJNI.ScanController_isProcessing(nativePtr, this);
  }

  /**
   * Process a frame.
   */
  public void process(AnylineImage image, boolean skipRegionValidation)
      throws AnylineException {
    // Passing this with the pointer keeps the controller reachable, so the finalizer cannot free
    // it while native processing runs.
    scan_controllerJNI.ScanController_process(nativePtr, this, AnylineImage.getCPtr(image), skipRegionValidation);
  }

  public void setAssetPath(String assetPath) {
    scan_controllerJNI.ScanController_setAssetPath(nativePtr, this, assetPath);
  }

  public void setROI(ROI roi) {
    // The ROI object is passed along with its pointer, which keeps it reachable during the call.
    scan_controllerJNI.ScanController_setROI(nativePtr, this, ROI.getCPtr(roi), roi);
  }

  public void validateJson(String json, String schema, String jsonName) {
    scan_controllerJNI.ScanController_validateJson(nativePtr, this, json, schema, jsonName);
  }

  private transient long nativePtr;

  public ScanController(String assetsPath, String license, String configJson,
                        PluginCallback callback, boolean waitForResult)
      throws AnylineException,
             LicenseException {
    // Both constructors take ownership of the new native controller; this one also forwards
    // waitForResult, which the other overload omits.
    this(scan_controllerJNI.new_ScanController__SWIG_0(assetsPath, license, configJson, PluginCallback.getCPtr(callback), waitForResult), true);
  }

  public ScanController(String assetsPath, String license, String configJson,
                        PluginCallback callback)
      throws AnylineException,
             LicenseException {
    this(scan_controllerJNI.new_ScanController__SWIG_1(assetsPath, license, configJson, PluginCallback.getCPtr(callback)), true);
  }

}
