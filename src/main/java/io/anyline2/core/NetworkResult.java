/*
 * Holds the outcome of a network request in a native object: a NetworkStatus, the body bytes and a
 * numeric status code. The two public constructors create owned native objects, with or without
 * the status code. The getters read the fields back through network_interfaceJNI. An owned object
 * frees its native memory once, in delete or finalize.
 */
package io.anyline2.core;

public class NetworkResult {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected NetworkResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(NetworkResult obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Returns the address and detaches this wrapper. A null argument gives 0. A non-owning wrapper
   * throws.
   */
  protected static long swigRelease(NetworkResult obj) {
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
    // The flag is cleared before the native delete, so repeated delete or finalize frees the
    // object once.
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        network_interfaceJNI.delete_NetworkResult(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public byte[] getData() {
    return network_interfaceJNI.NetworkResult_getData(cPtr, this);
  }

  public NetworkStatus getStatus() {
    // The stored int is mapped back to a constant through NetworkStatus.swigToEnum.
    return NetworkStatus.swigToEnum(network_interfaceJNI.NetworkResult_getStatus(cPtr, this));
  }

  public int getStatusCode() {
    return network_interfaceJNI.NetworkResult_getStatusCode(cPtr, this);
  }

  public NetworkResult(NetworkStatus status, byte[] data, int status_code) {
    // status.swigValue() dereferences status, so a null status throws a NullPointerException
    // before the native call.
    this(network_interfaceJNI.new_NetworkResult__SWIG_0(status.swigValue(), data, status_code), true);
  }

  public NetworkResult(NetworkStatus status, byte[] data) {
    // No status code is passed, so the native constructor decides what getStatusCode returns.
    this(network_interfaceJNI.new_NetworkResult__SWIG_1(status.swigValue(), data), true);
  }

}
