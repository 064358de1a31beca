/*
 * Presents a native unordered string-to-string map, held behind a long handle, through Java's Map
 * interface. Every operation passes nativePtr and this to static methods of network_interfaceJNI.
 * Lookups take a native iterator from find and compare it with the end iterator to tell whether
 * the key is present. entrySet builds Java entries that each keep their own iterator, so their
 * getValue and setValue read and write the native map directly. swigCMemOwn decides whether
 * delete, finalize or swigRelease frees the native map, and all of them set the handle to 0 so it
 * is freed at most once.
 */
package io.anyline2.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnorderedMapStringString extends AbstractMap<String,String>  {
  /**
   * Native map handle; 0 means none or already deleted, and calls made after that pass 0 to native
   * code.
   */
  private transient long nativePtr;
  /**
   * True while this wrapper must free the native map. It is cleared before the free so that a
   * later delete or finalize skips it.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing handle without allocating; both public constructors pass true so the new map
   * is owned.
   */
  protected UnorderedMapStringString(long p, boolean memoryOwn) {
    swigCMemOwn = memoryOwn;
    nativePtr = p;
  }

  /**
   * Null-tolerant: a null wrapper yields handle 0, which is how a null map reaches native calls.
   */
  protected static long getCPtr(UnorderedMapStringString obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Gives ownership of the native map to the caller by returning the handle after clearing
   * swigCMemOwn, so the delete that follows only zeroes nativePtr instead of freeing. The wrapper
   * is unusable afterwards. Throws if this wrapper never owned the memory; null returns 0.
   */
  @SuppressWarnings("deprecation")
  protected static long swigRelease(UnorderedMapStringString obj) {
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

  public void clear() {
    network_interfaceJNI.UnorderedMapStringString_clear(nativePtr, this);
  }

  public boolean containsKey(Object key) {

    // A non-String key, null included, cannot be in this map, so it answers false without a native
    // call.
    if (!(key instanceof String)) return false;
    return network_interfaceJNI.UnorderedMapStringString_containsImpl(nativePtr, this, (String)key);
  }

  /**
   * synchronized so an explicit delete and the finalizer cannot both see the flag set and free
   * twice. A wrapper that does not own the map only drops its handle.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        network_interfaceJNI.delete_UnorderedMapStringString(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Returns a new HashSet snapshot filled by walking from begin to end; removing from the set
   * leaves the map unchanged. MapEntry does not override equals or hashCode, so each entry is
   * distinct by identity.
   */
  public Set<Map.Entry<String,String>> entrySet() {
    Set<Map.Entry<String, String>> entries = new HashSet<Map.Entry<String, String>>();
    io.anyline2.core.UnorderedMapStringString.Iterator it = new io.anyline2.core.UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_begin(nativePtr, this), true);
    io.anyline2.core.UnorderedMapStringString.Iterator end = new io.anyline2.core.UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_end(nativePtr, this), true);
    while (network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(it.getCPtr(it), it,io.anyline2.core.UnorderedMapStringString.Iterator.getCPtr(end), end)) {
      final class MapEntry implements Map.Entry<String, String> {
        private Iterator iterator;
        public final String getKey() {
          return network_interfaceJNI.UnorderedMapStringString_Iterator_getKey(iterator.getCPtr(iterator), iterator);
        }
        public final String getValue() {
          return network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(iterator.getCPtr(iterator), iterator);
        }
        /**
         * Reads the old value before writing, so the previous value can be returned as
         * Map.Entry.setValue expects.
         */
        public final String setValue(String newValue) {
          String oldValue = network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(iterator.getCPtr(iterator), iterator);
          network_interfaceJNI.UnorderedMapStringString_Iterator_setValue(iterator.getCPtr(iterator), iterator, newValue);
          return oldValue;
        }
      }
      MapEntry e = new MapEntry();
      e.iterator = it;
      entries.add(e);
      // Creates a new owned Iterator for each step instead of advancing in place, because the
      // previous iterator now belongs to the entry just added. Advancing in place would leave
      // every entry on the same position.
      it = new Iterator(network_interfaceJNI.UnorderedMapStringString_Iterator_getNextUnchecked(it.getCPtr(it), it), true);
    }
    return entries;
  }

  /**
   * Frees the native map at collection time if delete was never called. After an explicit delete
   * the zeroed handle makes this do nothing.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return network_interfaceJNI.UnorderedMapStringString_isEmpty(nativePtr, this);
  }

  public int size() {
    return network_interfaceJNI.UnorderedMapStringString_sizeImpl(nativePtr, this);
  }

  public String get(Object key) {

    // Non-String and null keys return null without touching native code.
    if (!(key instanceof String)) return null;
    io.anyline2.core.UnorderedMapStringString.Iterator itr = new io.anyline2.core.UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_find(nativePtr, this, (String)key), true);
    io.anyline2.core.UnorderedMapStringString.Iterator beg = new io.anyline2.core.UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_end(nativePtr, this), true);
    // find yields the end iterator for a missing key, so the comparison picks either the stored
    // value or null.
    return (network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(itr.getCPtr(itr), itr, io.anyline2.core.UnorderedMapStringString.Iterator.getCPtr(beg), beg) ? network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(itr.getCPtr(itr), itr) : null);
  }

  /**
   * For an existing key, overwrites the value through the found iterator and returns the old
   * value; otherwise inserts and returns null. Example: on {a=1}, put("a","2") returns "1", and
   * put("b","3") returns null and adds b.
   */
  public String put(String key, String value) {
    io.anyline2.core.UnorderedMapStringString.Iterator itr = new io.anyline2.core.UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_find(nativePtr, this, key), true);
    io.anyline2.core.UnorderedMapStringString.Iterator end = new io.anyline2.core.UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_end(nativePtr, this), true);
    if (network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(itr.getCPtr(itr), itr,io.anyline2.core.UnorderedMapStringString.Iterator.getCPtr(end), end)) {
      String tmp = network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(itr.getCPtr(itr), itr);
      network_interfaceJNI.UnorderedMapStringString_Iterator_setValue(itr.getCPtr(itr), itr, value);
      return tmp;
    }
    // Reached only when find returned end, so the key is known to be absent when inserted.
    network_interfaceJNI.UnorderedMapStringString_putUnchecked(nativePtr, this, key, value);
    return null;
  }

  public String remove(Object key) {

    if (!(key instanceof String)) return null;
    io.anyline2.core.UnorderedMapStringString.Iterator itr = new io.anyline2.core.UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_find(nativePtr, this, (String)key), true);
    io.anyline2.core.UnorderedMapStringString.Iterator end = new io.anyline2.core.UnorderedMapStringString.Iterator(network_interfaceJNI.UnorderedMapStringString_end(nativePtr, this), true);
    if (network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(itr.getCPtr(itr), itr, io.anyline2.core.UnorderedMapStringString.Iterator.getCPtr(end), end)) {
      // Read before removeUnchecked, since the entry cannot be read through the iterator once it
      // is removed.
      String tmp = network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(itr.getCPtr(itr), itr);
      network_interfaceJNI.UnorderedMapStringString_removeUnchecked(nativePtr, this, io.anyline2.core.UnorderedMapStringString.Iterator.getCPtr(itr), itr);
      return tmp;
    }
    return null;
  }

  public UnorderedMapStringString() {
    this(network_interfaceJNI.new_UnorderedMapStringString__SWIG_0(), true);
  }

  /**
   * Builds a new owned native map from source's; a null source passes handle 0.
   */
  public UnorderedMapStringString(UnorderedMapStringString source) {
    this(network_interfaceJNI.new_UnorderedMapStringString__SWIG_1(UnorderedMapStringString.getCPtr(source), source), true);
  }

  /**
   * Owning wrapper for a native map iterator handle, with the same ownership, release and delete
   * rules as the map.
   */
  public static class Iterator {
    private transient long nativePtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long p, boolean memoryOwn) {
      swigCMemOwn = memoryOwn;
      nativePtr = p;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.nativePtr;
    }

    @SuppressWarnings("deprecation")
    protected static long swigRelease(Iterator obj) {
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

    /**
     * Frees the native iterator at most once and then zeroes the handle.
     */
    public synchronized void delete() {
      if (nativePtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          network_interfaceJNI.delete_UnorderedMapStringString_Iterator(nativePtr);
        }
        nativePtr = 0;
      }
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

  }

}
