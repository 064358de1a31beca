/*
 * Abstract receiver for plugin events, each delivered as a String. Results and visual feedback
 * arrive as serialized JSON, alongside info types, error messages and skipped runs. The public
 * constructor creates a native callback and connects this instance through
 * AnylineCoreCallbackConnector, so native events reach the overridden methods. destroy, also
 * called by finalize, frees the owned native side once.
 */
package io.anyline2.core;

public abstract class PluginCallback {

  public abstract void onResult(String serializedJson);

  public abstract void onInfo(String infoType);

  public abstract void onError(String message);

  public abstract void onVisualFeedback(String serializedJson);

  public abstract void onRunSkipped(String message);

  private long cPtr;

  private boolean memOwn;

  protected PluginCallback(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(PluginCallback obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void destroy() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        anyline_core_customJNI.destroy_PluginCallback(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    destroy();
  }

  public PluginCallback() {
    this(anyline_core_customJNI.new_PluginCallback(), true);
    // Runs after this(...), so cPtr is set and memOwn is true when both are passed.
    anyline_core_customJNI.AnylineCoreCallbackConnector_init_PluginCallback(this, cPtr, memOwn, true);
  }

}
