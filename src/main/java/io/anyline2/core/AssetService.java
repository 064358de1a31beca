/*
 * Java handle for a native asset service built from a path, a resource URL, a delegate and a
 * network interface; each method forwards to asset_serviceJNI with the stored pointer. delete()
 * frees an owned pointer once, and swigRelease() gives the pointer away without freeing it.
 */
package io.anyline2.core;

public class AssetService {
  protected transient boolean swigCMemOwn;
  private transient long cPtr;

  protected AssetService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(AssetService obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Throws unless this wrapper owns the pointer. Clearing the flag before delete() makes delete()
   * only zero cPtr, so the returned pointer stays valid for its new owner.
   */
  protected static long swigRelease(AssetService obj) {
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

  public synchronized void delete() {
    if(cPtr !=0) {
        if(swigCMemOwn) {
            swigCMemOwn = false;
            asset_serviceJNI.delete_AssetService(cPtr);
        }
        cPtr  = 0;
    }
  }

  @Override protected void finalize() {
    delete();
  }

  public AssetService(String path, String resource_url, AssetDelegate delegate, NetworkInterface network_interface) throws io.anyline2.legacy.ArgumentException {
    // The delegate is passed both as its native pointer and as the Java object, and the network
    // interface only as its pointer. A null argument becomes pointer 0, and the new service is
    // owned by this wrapper.
    this(asset_serviceJNI.new_AssetService(path, resource_url, AssetDelegate.getCPtr(delegate), delegate, NetworkInterface.getCPtr(network_interface)), true);
  }

  public void checkForUpdates() throws AnylineException {
    asset_serviceJNI.AssetService_checkForUpdates(cPtr, this);
  }

  public void update() {
    asset_serviceJNI.AssetService_update(cPtr, this);
  }

  /**
   * The returned vector wrapper owns its own pointer, which is freed separately from the service.
   */
  public SWIGTYPE_p_std__vectorT_std__string_t getFiles() {
    return new SWIGTYPE_p_std__vectorT_std__string_t(asset_serviceJNI.AssetService_getFiles(cPtr, this), true);
  }

  public String getFilesJsonString() {
    return asset_serviceJNI.AssetService_getFilesJsonString(cPtr, this);
  }

  public void cancel() {
    asset_serviceJNI.AssetService_cancel(cPtr, this);
  }

  public String getPath() {
    return asset_serviceJNI.AssetService_getPath(cPtr, this);
  }

  public String getLocalValue(String key) {
    return asset_serviceJNI.AssetService_getLocalValue(cPtr, this, key);
  }

  public String getReportingValues() {
    return asset_serviceJNI.AssetService_getReportingValues(cPtr, this);
  }

}
