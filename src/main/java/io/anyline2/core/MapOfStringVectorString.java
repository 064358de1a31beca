/*
 * Exposes a native map from String to VectorOfString as a java.util.Map. AbstractMap builds the
 * rest of the Map API on the overridden get, put, remove, containsKey, size and entrySet. Lookups
 * call find and compare the resulting iterator with end through Iterator_isNot. Each of those
 * Iterator wrappers owns its native iterator and frees it on delete or finalize. Returned values
 * are new VectorOfString wrappers marked as owning.
 */
package io.anyline2.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapOfStringVectorString extends AbstractMap<String, VectorOfString> {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected MapOfStringVectorString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(MapOfStringVectorString obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Returns the native address and detaches this wrapper, so delete only zeroes cPtr. A null
   * argument gives 0. A non-owning map throws.
   */
  protected static long swigRelease(MapOfStringVectorString obj) {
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

  public void clear() {
    license_checkJNI.MapOfStringVectorString_clear(cPtr, this);
  }

  public boolean containsKey(Object obj) {
    // Non-String keys, including null, return false without a native call.
    if (obj instanceof String)
      return license_checkJNI.MapOfStringVectorString_containsImpl(cPtr, this, (String) obj);
    return false;
  }

  public synchronized void delete() {
    // The flag is cleared before the native delete, so a later finalize frees nothing a second
    // time.
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        license_checkJNI.delete_MapOfStringVectorString(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  public Set<Map.Entry<String, VectorOfString>> entrySet() {
    final HashSet<Map.Entry<String, VectorOfString>> set = new HashSet<Map.Entry<String, VectorOfString>>();
    Iterator begin = new Iterator(license_checkJNI.MapOfStringVectorString_begin(cPtr, this), true), end = new Iterator(license_checkJNI.MapOfStringVectorString_end(cPtr, this), true);
    // Walks begin to end. Each pass leaves the current begin inside the new entry and then
    // replaces begin with a new owning iterator from getNextUnchecked. For a two-key map, two
    // entries are added, then begin equals end and the loop stops. Those last two wrappers are
    // freed only by finalize.
    while (license_checkJNI.MapOfStringVectorString_Iterator_isNot(begin.cPtr, begin, Iterator.getCPtr(end), end)) {
      // Entry that reads and writes through a native iterator
      final class IteratorEntry implements Map.Entry<String, VectorOfString> {
          private Iterator iterator;

          public final String getKey() {
            return license_checkJNI.MapOfStringVectorString_Iterator_getKey(iterator.cPtr, iterator);
          }

          public final VectorOfString getValue() {
            // Each call returns a new owning wrapper, so repeated calls never share one Java
            // object.
            return new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(iterator.cPtr, iterator), true);
          }

          public final VectorOfString setValue(VectorOfString value) {
            // Reads the old value before writing, so the returned wrapper was made before the
            // change.
            VectorOfString oldValue = getValue();
            license_checkJNI.MapOfStringVectorString_Iterator_setValue(iterator.cPtr, iterator, VectorOfString.getCPtr(value), value);
            return oldValue;
          }

      }
      IteratorEntry entry = new IteratorEntry();
      entry.iterator = begin;
      set.add(entry);
      // The loop condition has already shown that begin is not end, so advancing without a check
      // stays in range.
      begin = new Iterator(license_checkJNI.MapOfStringVectorString_Iterator_getNextUnchecked(begin.cPtr, begin), true);
    }
    return set;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return license_checkJNI.MapOfStringVectorString_isEmpty(cPtr, this);
  }

  public int size() {
    return license_checkJNI.MapOfStringVectorString_sizeImpl(cPtr, this);
  }

  /**
   * A non-String or null key returns null, and so does an absent key. A null result does not tell
   * these cases apart.
   */
  public VectorOfString get(Object obj) {
    if (obj instanceof String) {
      String key = (String) obj;
      Iterator it = new Iterator(license_checkJNI.MapOfStringVectorString_find(cPtr, this, key), true), end = new Iterator(license_checkJNI.MapOfStringVectorString_end(cPtr, this), true);
      if (license_checkJNI.MapOfStringVectorString_Iterator_isNot(it.cPtr, it, Iterator.getCPtr(end), end))
        return new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(it.cPtr, it), true);
    }
    return null;
  }

  /**
   * Uses one find for both cases. If the key is present, the value is overwritten through the
   * iterator and the wrapper read just before is returned. Otherwise putUnchecked inserts and null
   * is returned. Example: put("a", v) on an empty map inserts and returns null; a later put("a",
   * w) overwrites and returns the wrapper read beforehand.
   */
  public VectorOfString put(String key, VectorOfString value) {
    Iterator it = new Iterator(license_checkJNI.MapOfStringVectorString_find(cPtr, this, key), true);
    Iterator end = new Iterator(license_checkJNI.MapOfStringVectorString_end(cPtr, this), true);
    if (license_checkJNI.MapOfStringVectorString_Iterator_isNot(it.cPtr, it, Iterator.getCPtr(end), end)) {
      VectorOfString oldValue = new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(it.cPtr, it), true);
      license_checkJNI.MapOfStringVectorString_Iterator_setValue(it.cPtr, it, VectorOfString.getCPtr(value), value);
      return oldValue;
    } else {
      // This branch runs only after find returned end, so the key is not in the map yet.
      license_checkJNI.MapOfStringVectorString_putUnchecked(cPtr, this, key, VectorOfString.getCPtr(value), value);
      return null;
    }
  }

  public VectorOfString remove(Object obj) {
    // A non-String key returns null with no native call.
    if (obj instanceof String) {
      String key = (String) obj;
      Iterator it = new Iterator(license_checkJNI.MapOfStringVectorString_find(cPtr, this, key), true), end = new Iterator(license_checkJNI.MapOfStringVectorString_end(cPtr, this), true);
      if (license_checkJNI.MapOfStringVectorString_Iterator_isNot(it.cPtr, it, Iterator.getCPtr(end), end)) {
        VectorOfString oldValue = new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(it.cPtr, it), true);
        // The iterator is known to differ from end. The old value is read before erasing, because
        // afterwards the iterator no longer refers to an entry.
        license_checkJNI.MapOfStringVectorString_removeUnchecked(cPtr, this, Iterator.getCPtr(it), it);
        return oldValue;
      }
    }
    return null;
  }

  public MapOfStringVectorString() {
    // Creates an empty native map owned by this object.
    this(license_checkJNI.new_MapOfStringVectorString__SWIG_0(), true);
  }

  public MapOfStringVectorString(MapOfStringVectorString other) {
    // Builds an owned native map from other's address. A null other is passed as address 0.
    this(license_checkJNI.new_MapOfStringVectorString__SWIG_1(MapOfStringVectorString.getCPtr(other), other), true);
  }

  /**
   * Handle to a native map iterator. Every iterator the map builds is created as owning, so delete
   * or finalize frees it once.
   */
  public static class Iterator {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      this.cPtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.cPtr;
    }

    protected static long swigRelease(Iterator obj) {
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
      // The flag is cleared before the native delete, so a later finalize frees nothing.
      if (cPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          license_checkJNI.delete_MapOfStringVectorString_Iterator(cPtr);
        }
        cPtr = 0;
      }
    }

    @Override
    protected void finalize() {
      delete();
    }

  }

}
