/*
 * Wraps a native context record whose string and version fields are read and written one at a time
 * through JNI, with no state kept in Java beyond the pointer. A context built by the public
 * constructor, or returned by TrainerUtil.parseContext, owns its native object and is then passed
 * by pointer into the TrainerUtil overloads that take a context. Version fields cross the boundary
 * as pointers wrapped in Version objects.
 */
package io.anyline2.core;

/**
 * Struct defining the context object which is used as parameter in the trainer utils functions.
 */
public class TrainerContext {
  /**
   * While true, delete frees the native context; swigRelease clears it to hand the pointer to
   * another owner.
   */
  protected transient boolean swigCMemOwn;

  protected TrainerContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  protected static long getCPtr(TrainerContext obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Throws when the wrapper does not own the memory; otherwise clears the flag, lets delete zero
   * the pointer without freeing, and returns the old pointer, so the native object outlives this
   * wrapper.
   */
  protected static long swigRelease(TrainerContext obj) {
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
        trainer_utilsJNI.delete_TrainerContext(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public Version getAnylineVersion() {
    // A 0 pointer yields null; otherwise the Version wrapper is built with ownership false, so
    // deleting or collecting it never frees the native version.
    long cPtr = trainer_utilsJNI.TrainerContext_anylineVersion_get(nativePtr, this);
    return (cPtr == 0) ? null : new Version(cPtr, false);
  }

  public String getApiKey() {
    return trainer_utilsJNI.TrainerContext_apiKey_get(nativePtr, this);
  }

  public String getApiUrl() {
    return trainer_utilsJNI.TrainerContext_apiUrl_get(nativePtr, this);
  }

  public String getAssetID() {
    return trainer_utilsJNI.TrainerContext_assetID_get(nativePtr, this);
  }

  public Version getAssetVersion() {
    long cPtr = trainer_utilsJNI.TrainerContext_assetVersion_get(nativePtr, this);
    return (cPtr == 0) ? null : new Version(cPtr, false);
  }

  public String getAuthHeader() {
    return trainer_utilsJNI.TrainerContext_authHeader_get(nativePtr, this);
  }

  public String getConfigCacheDirectory() {
    return trainer_utilsJNI.TrainerContext_configCacheDirectory_get(nativePtr, this);
  }

  public String getProductName() {
    return trainer_utilsJNI.TrainerContext_productName_get(nativePtr, this);
  }

  public String getProjectID() {
    return trainer_utilsJNI.TrainerContext_projectID_get(nativePtr, this);
  }

  public String getStage() {
    return trainer_utilsJNI.TrainerContext_stage_get(nativePtr, this);
  }

  public String getTokenCacheDirectory() {
    return trainer_utilsJNI.TrainerContext_tokenCacheDirectory_get(nativePtr, this);
  }

  public void setAnylineVersion(Version value) {
    // The Version object is passed with its pointer, keeping it reachable for the duration of the
    // native call.
    trainer_utilsJNI.TrainerContext_anylineVersion_set(nativePtr, this, Version.getCPtr(value), value);
  }

  public void setApiKey(String value) {
    trainer_utilsJNI.TrainerContext_apiKey_set(nativePtr, this, value);
  }

  public void setApiUrl(String value) {
    trainer_utilsJNI.TrainerContext_apiUrl_set(nativePtr, this, value);
  }

  public void setAssetID(String value) {
    trainer_utilsJNI.TrainerContext_assetID_set(nativePtr, this, value);
  }

  public void setAssetVersion(Version value) {
    trainer_utilsJNI.TrainerContext_assetVersion_set(nativePtr, this, Version.getCPtr(value), value);
  }

  public void setAuthHeader(String value) {
    trainer_utilsJNI.TrainerContext_authHeader_set(nativePtr, this, value);
  }

  public void setConfigCacheDirectory(String value) {
    trainer_utilsJNI.TrainerContext_configCacheDirectory_set(nativePtr, this, value);
  }

  public void setProductName(String value) {
    trainer_utilsJNI.TrainerContext_productName_set(nativePtr, this, value);
  }

  public void setProjectID(String value) {
    trainer_utilsJNI.TrainerContext_projectID_set(nativePtr, this, value);
  }

  public void setStage(String value) {
    trainer_utilsJNI.TrainerContext_stage_set(nativePtr, this, value);
  }

  public void setTokenCacheDirectory(String value) {
    trainer_utilsJNI.TrainerContext_tokenCacheDirectory_set(nativePtr, this, value);
  }

  private transient long nativePtr;

  /**
   * The new native context is owned by this wrapper and freed by delete or the finalizer.
   */
  public TrainerContext() {
    this(trainer_utilsJNI.new_TrainerContext(), true);
  }

}
