/*
 * Exposes the height, width, x and y integers of a native region object through JNI getters and
 * setters; each call reads or writes the native fields directly, so there is no Java-side copy to
 * keep in sync.
 */
package io.anyline2.core;

/**
 * Describes a region of interest in the image.
 */
public class ROI {
  protected transient boolean swigCMemOwn;

  protected ROI(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Maps null to 0 so callers can pass an absent region as a pointer.
   */
  protected static long getCPtr(ROI obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected static long swigRelease(ROI obj) {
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
   * The flag is cleared before the native delete, and the pointer is zeroed even when not owned,
   * so later calls and the finalizer do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        scan_controllerJNI.delete_ROI(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public int getHeight() {
    return scan_controllerJNI.ROI_height_get(nativePtr, this);
  }

  public int getWidth() {
    return scan_controllerJNI.ROI_width_get(nativePtr, this);
  }

  public int getX() {
    return scan_controllerJNI.ROI_x_get(nativePtr, this);
  }

  public int getY() {
    return scan_controllerJNI.ROI_y_get(nativePtr, this);
  }

  public void setHeight(int value) {
    scan_controllerJNI.ROI_height_set(nativePtr, this, value);
  }

  public void setWidth(int value) {
    scan_controllerJNI.ROI_width_set(nativePtr, this, value);
  }

  public void setX(int value) {
    scan_controllerJNI.ROI_x_set(nativePtr, this, value);
  }

  public void setY(int value) {
    scan_controllerJNI.ROI_y_set(nativePtr, this, value);
  }

  private transient long nativePtr;

  public ROI() {
    this(scan_controllerJNI.new_ROI(), true);
  }

}
