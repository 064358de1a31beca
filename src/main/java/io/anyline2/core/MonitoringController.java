/*
 * Java handle to a native monitoring controller. getInstance returns it without ownership, and
 * every method passes cPtr and this to monitoring_controllerJNI. The connection state is a plain
 * int, read and written without Java-side checks. initialize comes as two overloads, with and
 * without fromCache. Each calls its own native entry and can throw PluginException or
 * LicenseException.
 */
package io.anyline2.core;

public class MonitoringController {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected MonitoringController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(MonitoringController obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public static MonitoringController getInstance() {
    // The wrapper does not own the native object. On it swigRelease throws and delete just clears
    // cPtr.
    return new MonitoringController(monitoring_controllerJNI.MonitoringController_getInstance(), false);
  }

  /**
   * Returns the address and detaches this wrapper. A null argument gives 0. A non-owning wrapper
   * throws.
   */
  protected static long swigRelease(MonitoringController obj) {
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
    // No finalize is declared, so this runs only when called. In the owned case it throws after
    // clearing the flag, and a second call then zeroes cPtr.
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
  }

  public int getConnectionState() {
    return monitoring_controllerJNI.MonitoringController_getConnectionState(cPtr, this);
  }

  public void initialize(NetworkInterface networkInterface, boolean useLicense, boolean fromCache) throws PluginException, LicenseException {
    // A null networkInterface is passed as address 0.
    monitoring_controllerJNI.MonitoringController_initialize__SWIG_0(cPtr, this, NetworkInterface.getCPtr(networkInterface), useLicense, fromCache);
  }

  public void reset() {
    monitoring_controllerJNI.MonitoringController_reset(cPtr, this);
  }

  public void setConnectionState(int state) {
    monitoring_controllerJNI.MonitoringController_setConnectionState(cPtr, this, state);
  }

  public void initialize(NetworkInterface networkInterface, boolean useLicense) throws PluginException, LicenseException {
    // Same as the first initialize but without fromCache, so the value used for it is decided
    // natively.
    monitoring_controllerJNI.MonitoringController_initialize__SWIG_1(cPtr, this, NetworkInterface.getCPtr(networkInterface), useLicense);
  }

}
