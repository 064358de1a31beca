/*
 * Presents a native vector as a random-access List<Short>, sending each list operation to static
 * native methods of anyline_imageJNI with the handle and this. swigCMemOwn decides whether delete
 * or finalize frees the native vector, and the handle is set to 0 afterwards so the free happens
 * at most once. Methods that change the size increment modCount, so AbstractList iterators can
 * detect structural changes. set leaves it alone because it does not change the size.
 */
package io.anyline2.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorOfChar extends AbstractList<Short> implements RandomAccess {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected VectorOfChar(long p, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = p;
  }

  protected static long getCPtr(VectorOfChar obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  protected static long swigRelease(VectorOfChar obj) {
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
    return anyline_imageJNI.VectorOfChar_doCapacity(nativePtr, this);
  }

  public void clear() {
    anyline_imageJNI.VectorOfChar_clear(nativePtr, this);
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_imageJNI.delete_VectorOfChar(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return anyline_imageJNI.VectorOfChar_isEmpty(nativePtr, this);
  }

  /**
   * Overridden so that range removals, such as subList(a, b).clear(), reach the native vector in
   * one call over [fromIndex, toIndex) instead of one remove per element.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    anyline_imageJNI.VectorOfChar_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  public void reserve(int n) {
    anyline_imageJNI.VectorOfChar_doReserve(nativePtr, this, n);
  }

  public int size() {
    return anyline_imageJNI.VectorOfChar_doSize(nativePtr, this);
  }

  public Short get(int index) {
    return anyline_imageJNI.VectorOfChar_doGet(nativePtr, this, index);
  }

  public Short remove(int index) {
    modCount++;
    return anyline_imageJNI.VectorOfChar_doRemove(nativePtr, this, index);
  }

  public Short set(int index, Short e) {
    return anyline_imageJNI.VectorOfChar_doSet(nativePtr, this, index, e);
  }

  /**
   * Always returns true, as a List must when an element is appended.
   */
  public boolean add(Short e) {
    modCount++;
    anyline_imageJNI.VectorOfChar_doAdd__SWIG_0(nativePtr, this, e);
    return true;
  }

  /**
   * Reserves once for the whole array before appending. For example, {1, 2, 3} reserves 3 and then
   * adds three boxed values.
   */
  public VectorOfChar(short[] collection) {
    this();
    reserve(collection.length);
    for (short element : collection) {
      add(Short.valueOf(element));
    }
  }

  public void add(int index, Short e) {
    modCount++;
    anyline_imageJNI.VectorOfChar_doAdd__SWIG_1(nativePtr, this, index, e);
  }

  /**
   * The size is unknown up front, so there is no reserve. A null element throws
   * NullPointerException when it is unboxed into the native short parameter.
   */
  public VectorOfChar(Iterable<Short> collection) {
    this();
    for (Short element : collection) {
      this.add(element);
    }
  }

  public VectorOfChar() {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_0(), true);
  }

  /**
   * Copies initialCopy's contents into a new owned native vector; null passes handle 0.
   */
  public VectorOfChar(VectorOfChar initialCopy) {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_1(VectorOfChar.getCPtr(initialCopy), initialCopy), true);
  }

  /**
   * Creates size copies of value in a new owned vector.
   */
  public VectorOfChar(int size, short value) {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_2(size, value), true);
  }

}
