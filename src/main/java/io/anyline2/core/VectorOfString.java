/*
 * Presents a native string vector as a random-access List<String> by forwarding each operation to
 * static native methods of license_checkJNI. It follows the same ownership pattern as the other
 * wrappers: swigCMemOwn controls freeing in delete and finalize, swigRelease transfers ownership,
 * and the handle is set to 0 after either. Size-changing operations increment modCount so
 * AbstractList iterators detect concurrent structural modification.
 */
package io.anyline2.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorOfString extends AbstractList<String> implements RandomAccess {
  private transient long nativePtr;
  /**
   * Whether delete must free the native vector; always true for the public constructors.
   */
  protected transient boolean swigCMemOwn;

  protected VectorOfString(long p, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = p;
  }

  protected static long getCPtr(VectorOfString obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Returns the handle and hands the free to the caller; throws unless this wrapper owned it.
   */
  @SuppressWarnings("deprecation")
  protected static long swigRelease(VectorOfString obj) {
    if (obj != null)
    {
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

  public int capacity() {
    return license_checkJNI.VectorOfString_doCapacity(nativePtr, this);
  }

  public void clear() {
    license_checkJNI.VectorOfString_clear(nativePtr, this);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        license_checkJNI.delete_VectorOfString(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return license_checkJNI.VectorOfString_isEmpty(nativePtr, this);
  }

  /**
   * Lets subList(from, to).clear() remove the range [fromIndex, toIndex) in a single native call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    license_checkJNI.VectorOfString_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  public void reserve(int n) {
    license_checkJNI.VectorOfString_doReserve(nativePtr, this, n);
  }

  public int size() {
    return license_checkJNI.VectorOfString_doSize(nativePtr, this);
  }

  public String get(int index) {
    return license_checkJNI.VectorOfString_doGet(nativePtr, this, index);
  }

  public String remove(int index) {
    modCount++;
    return license_checkJNI.VectorOfString_doRemove(nativePtr, this, index);
  }

  /**
   * Returns the previous element at index, as List.set requires, without incrementing modCount.
   */
  public String set(int index, String e) {
    return license_checkJNI.VectorOfString_doSet(nativePtr, this, index, e);
  }

  public boolean add(String e) {
    modCount++;
    license_checkJNI.VectorOfString_doAdd__SWIG_0(nativePtr, this, e);
    return true;
  }

  /**
   * A single reserve of collection.length precedes the appends, so a five-element array asks for
   * capacity 5 before five adds.
   */
  public VectorOfString(String[] collection) {
    this();
    reserve(collection.length);
    for (String element : collection) {
      add(element);
    }
  }

  public void add(int index, String e) {
    modCount++;
    license_checkJNI.VectorOfString_doAdd__SWIG_1(nativePtr, this, index, e);
  }

  /**
   * Appends in iteration order with no reserve, since an Iterable's size is not known.
   */
  public VectorOfString(Iterable<String> collection) {
    this();
    for (String element : collection) {
      this.add(element);
    }
  }

  public VectorOfString() {
    this(license_checkJNI.new_VectorOfString__SWIG_0(), true);
  }

  public VectorOfString(VectorOfString initialCopy) {
    this(license_checkJNI.new_VectorOfString__SWIG_1(VectorOfString.getCPtr(initialCopy), initialCopy), true);
  }

  /**
   * Fills a new owned vector with size copies of value.
   */
  public VectorOfString(int size, String value) {
    this(license_checkJNI.new_VectorOfString__SWIG_2(size, value), true);
  }

}
