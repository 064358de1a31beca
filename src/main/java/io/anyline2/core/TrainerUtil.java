/*
 * Offers static JNI entry points for auth tokens, project configuration and corrected-result
 * reports, each in two overloads: one taking a cache directory string and one taking a
 * TrainerContext, both with a NetworkInterface. parseContext turns a JSON string into an owned
 * TrainerContext suitable for the context overloads. The k_ string constants are fetched from
 * native code. Instances wrap a native pointer with the usual ownership flag but have no instance
 * methods beyond lifetime handling.
 */
package io.anyline2.core;

/**
 * Utility functions to handle getting data from the trainer server.
 */
public class TrainerUtil {
  protected transient boolean swigCMemOwn;

  protected TrainerUtil(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * @param configCache Cache directory.
   * @param engine NetworkInterface to handle network calls
   * @return Token used for authentication
   */
  public static String getAuthToken(String configCache, NetworkInterface engine) {
    // Unlike the context overloads, only engine's pointer is passed here, not the wrapper object.
    return trainer_utilsJNI.TrainerUtil_getAuthToken__SWIG_0(configCache, NetworkInterface.getCPtr(engine));
  }

  protected static long getCPtr(TrainerUtil obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * @param configCache Cache directory.
   * @param engine NetworkInterface to handle network calls.
   * @return The JSON configuration.
   */
  public static String getProjectConfig(String configCache, NetworkInterface engine) {
    return trainer_utilsJNI.TrainerUtil_getProjectConfig__SWIG_0(configCache, NetworkInterface.getCPtr(engine));
  }

  /**
   * Creates a TrainerContext object from a JSON string.
   *
   * @param json JSON string containing the parameters to store in the context.
   * @return Context object containing the parameters provided in the json string.
   */
  public static TrainerContext parseContext(String json) {
    // The result is marked as owner, so the caller's TrainerContext frees the parsed native
    // context on delete or finalization.
    return new TrainerContext(trainer_utilsJNI.TrainerUtil_parseContext(json), true);
  }

  /**
   * Reports a corrected scan result.
   *
   * @param engine Network interface to handle network calls.
   */
  public static String reportCorrectedResult(String id, String correction, String projectID, NetworkInterface engine) {
    return trainer_utilsJNI.TrainerUtil_reportCorrectedResult__SWIG_0(id, correction, projectID, NetworkInterface.getCPtr(engine));
  }

  /**
   * Hands the native pointer to a new owner: throws if not owned, otherwise drops ownership so
   * delete only zeroes the field, and returns the pointer; null gives 0.
   */
  protected static long swigRelease(TrainerUtil obj) {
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

  /**
   * Clearing the flag before the native delete and zeroing the pointer afterwards make repeated
   * calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trainer_utilsJNI.delete_TrainerUtil(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * @param ctx Context necessary for trainer utilities.
   * @param engine NetworkInterface to handle network calls
   * @return Token used for authentication
   */
  public static String getAuthToken(TrainerContext ctx, NetworkInterface engine) {
    // The context is passed both as pointer and as object, which keeps it reachable while native
    // code uses it; a null ctx yields pointer 0.
    return trainer_utilsJNI.TrainerUtil_getAuthToken__SWIG_1(TrainerContext.getCPtr(ctx), ctx, NetworkInterface.getCPtr(engine));
  }

  /**
   * @param ctx Context necessary for trainer utilities.
   * @param engine NetworkInterface to handle network calls.
   * @return The JSON configuration.
   */
  public static String getProjectConfig(TrainerContext ctx, NetworkInterface engine) {
    return trainer_utilsJNI.TrainerUtil_getProjectConfig__SWIG_1(TrainerContext.getCPtr(ctx), ctx, NetworkInterface.getCPtr(engine));
  }

  /**
   * Reports a corrected scan result.
   *
   * @param ctx Context necessary for trainer utilities.
   * @param engine Network interface to handle network calls.
   */
  public static String reportCorrectedResult(TrainerContext ctx, String id, String correction, NetworkInterface engine) {
    return trainer_utilsJNI.TrainerUtil_reportCorrectedResult__SWIG_1(TrainerContext.getCPtr(ctx), ctx, id, correction, NetworkInterface.getCPtr(engine));
  }

  /**
   * Each k_ constant is read from native code once, during class initialization, so the first use
   * of TrainerUtil performs all sixteen JNI calls, and a failure in any of them stops the class
   * from initializing.
   */
  public static final String k_infoFileName = trainer_utilsJNI.TrainerUtil_k_infoFileName_get();

  public static final String k_tokenFileName = trainer_utilsJNI.TrainerUtil_k_tokenFileName_get();

  public static final String k_configFileName = trainer_utilsJNI.TrainerUtil_k_configFileName_get();

  public static final String k_apiKey = trainer_utilsJNI.TrainerUtil_k_apiKey_get();

  public static final String k_projectID = trainer_utilsJNI.TrainerUtil_k_projectID_get();

  public static final String k_stage = trainer_utilsJNI.TrainerUtil_k_stage_get();

  public static final String k_auth_header = trainer_utilsJNI.TrainerUtil_k_auth_header_get();

  public static final String k_auth_header_default_value = trainer_utilsJNI.TrainerUtil_k_auth_header_default_value_get();

  public static final String k_url = trainer_utilsJNI.TrainerUtil_k_url_get();

  public static final String k_assetID = trainer_utilsJNI.TrainerUtil_k_assetID_get();

  public static final String k_assetVersion = trainer_utilsJNI.TrainerUtil_k_assetVersion_get();

  public static final String k_anylineVersion = trainer_utilsJNI.TrainerUtil_k_anylineVersion_get();

  public static final String k_url_default_value = trainer_utilsJNI.TrainerUtil_k_url_default_value_get();

  public static final String k_tokenCacheDirectory = trainer_utilsJNI.TrainerUtil_k_tokenCacheDirectory_get();

  public static final String k_configCacheDirectory = trainer_utilsJNI.TrainerUtil_k_configCacheDirectory_get();

  public static final String k_productName = trainer_utilsJNI.TrainerUtil_k_productName_get();

  private transient long nativePtr;

  /**
   * Although every operation is static, the public constructor still creates and owns a native
   * instance.
   */
  public TrainerUtil() {
    this(trainer_utilsJNI.new_TrainerUtil(), true);
  }

}
