/*
 * Wraps a native app-environment object, but all its public operations are static calls into
 * app_environmentJNI that set, reset or read process-wide values. The instance part only tracks a
 * native pointer and its ownership. delete() frees an owned pointer once, and swigRelease() hands
 * the raw pointer to a caller while stopping this wrapper from freeing it.
 */
package io.anyline2.core;

public class AppEnvironment {
  protected transient boolean swigCMemOwn;
  private transient long cPtr;

  protected AppEnvironment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(AppEnvironment obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Transfers ownership out. With ownership, it saves the pointer, clears the flag and calls
   * delete(), which then only zeroes cPtr without freeing, and returns the saved pointer. Without
   * ownership it throws, and null returns 0. The flag must be cleared before delete(), or the
   * returned pointer would already be freed.
   */
  protected static long swigRelease(AppEnvironment obj) {
    if(obj != null) {
        if(!obj.swigCMemOwn) {
            throw new RuntimeException("Cannot release ownership as memory is not owned");
        }
        long ptr = obj.cPtr;
        obj.swigCMemOwn = false;
        obj.delete();
        return ptr;
    } else {
        return 0;
    }
  }

  /**
   * A second call finds cPtr at 0 and does nothing, so finalize() after an explicit delete() has
   * no effect.
   */
  public synchronized void delete() {
    if(cPtr !=0) {
        if(swigCMemOwn) {
            swigCMemOwn = false;
            app_environmentJNI.delete_AppEnvironment(cPtr);
        }
        cPtr  = 0;
    }
  }

  @Override protected void finalize() {
    delete();
  }

  /**
   * Passes a JSON string to the native side; the static getters below all read native values, so
   * they reflect whatever the last init or reset() left there.
   */
  public static void initWithJsonString(String environmentJsonString) {
    app_environmentJNI.AppEnvironment_initWithJsonString(environmentJsonString);
  }

  public static void reset() {
    app_environmentJNI.AppEnvironment_reset();
  }

  public static String platform() {
    return app_environmentJNI.AppEnvironment_platform();
  }

  public static String wrapperName() {
    return app_environmentJNI.AppEnvironment_wrapperName();
  }

  public static String wrapperPluginVersion() {
    return app_environmentJNI.AppEnvironment_wrapperPluginVersion();
  }

  public static long maxRunMetricCollectionSize() {
    return app_environmentJNI.AppEnvironment_maxRunMetricCollectionSize();
  }

  public static String anylineVersionNumber() {
    return app_environmentJNI.AppEnvironment_anylineVersionNumber();
  }

  public static String anylineBuildNumber() {
    return app_environmentJNI.AppEnvironment_anylineBuildNumber();
  }

  public static String appVersionNumber() {
    return app_environmentJNI.AppEnvironment_appVersionNumber();
  }

  public static String appBundleId() {
    return app_environmentJNI.AppEnvironment_appBundleId();
  }

  public static String deviceType() {
    return app_environmentJNI.AppEnvironment_deviceType();
  }

  public static String osVersion() {
    return app_environmentJNI.AppEnvironment_osVersion();
  }

  public static String uuid() {
    return app_environmentJNI.AppEnvironment_uuid();
  }

  public static String envPath() {
    return app_environmentJNI.AppEnvironment_envPath();
  }

}
