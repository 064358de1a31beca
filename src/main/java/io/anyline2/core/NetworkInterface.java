/*
 * Abstract transport for GET and POST requests that native code calls back into. The public
 * constructor creates a native object and connects this instance as its director, so a subclass's
 * get and post overloads answer native requests. swigTakeOwnership and swigReleaseOwnership move
 * ownership in either direction. They update both the Java flag and the native side.
 */
package io.anyline2.core;

public abstract class NetworkInterface {
  private transient long cPtr;
  private transient boolean memOwn;

  protected NetworkInterface(long cPtr, boolean memoryOwn) {
    this.cPtr = cPtr;
    memOwn = memoryOwn;
  }

  protected static long getCPtr(NetworkInterface obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public abstract NetworkResult get(String requestUrl, UnorderedMapStringString headers);

  public abstract NetworkResult get(String requestUrl);

  public abstract NetworkResult post(String requestUrl, String requestBody, UnorderedMapStringString headers);

  public abstract NetworkResult post(String requestUrl, String requestBody);

  public synchronized void delete() {
    // memOwn is cleared before the native delete, so finalize after an explicit delete frees
    // nothing again.
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        network_interfaceJNI.delete_NetworkInterface(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  protected void swigDirectorDisconnect() {
    // Ownership is dropped first, so the delete that follows zeroes cPtr without freeing the
    // native object.
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    // The Java flag is updated before the native side is told, so both sides agree afterwards.
    network_interfaceJNI.NetworkInterface_change_ownership(this, cPtr, false);
  }

  protected void swigSetCMemOwn(boolean own) {
    memOwn = own;
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    network_interfaceJNI.NetworkInterface_change_ownership(this, cPtr, true);
  }

  public NetworkInterface() {
    this(network_interfaceJNI.new_NetworkInterface(), true);
    // Must come after this(...), because it needs the cPtr set by that call.
    network_interfaceJNI.NetworkInterface_director_connect(this, cPtr, true, true);
  }

}
