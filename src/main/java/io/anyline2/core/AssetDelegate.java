/*
 * Abstract base for objects that take asset-update, availability, error and download-progress
 * calls, backed by a native delegate object. The constructor allocates the native object and then
 * registers this Java instance with it. destroy() frees it once, and finalize() calls destroy() as
 * a fallback.
 */
package io.anyline2.core;

public abstract class AssetDelegate {
  private long cPtr;
  private boolean cMemOwn;

  protected AssetDelegate(long cPtr, boolean cMemoryOwn) {
    cMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(AssetDelegate obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Frees only an owned pointer and always clears it, so later calls and finalize() do nothing.
   */
  public synchronized void destroy() {
    if(cPtr !=0) {
        if(cMemOwn) {
            cMemOwn = false;
            asset_delegate_customJNI.destroy_AssetDelegate(cPtr);
        }
        cPtr = 0;
    }
  }

  @Override protected void finalize() {
    destroy();
  }

  public AssetDelegate() {
    this(asset_delegate_customJNI.new_AssetDelegate(), true);
    // Runs after this(...), so cPtr and cMemOwn are already set when this instance, its pointer
    // and its ownership flag are passed to the native init call.
    asset_delegate_customJNI.AnylineCoreAssetDelegate_init_AssetDelegate(this, cPtr, cMemOwn, true);
  }

  public abstract void onAssetUpdateFinished();
  public abstract void onAssetUpdateAvailable(boolean has_updates);
  public abstract void onAssetUpdateError(String error_msg);
  public abstract void onAssetDownloadProgress(String asset_id, float progress);
}
