/*
 * The outcome of a network request the native core made: a response arrived, or none did. The int
 * codes are those shared with native code (declaration order).
 */
package io.anyline2.core;

public enum NetworkStatus {
  Success,
  Failure;

  public final int swigValue() {
    return ordinal();
  }

  public static NetworkStatus swigToEnum(int swigValue) {
    NetworkStatus[] values = values();
    if (swigValue >= 0 && swigValue < values.length) {
      return values[swigValue];
    }
    throw new IllegalArgumentException("No enum " + NetworkStatus.class + " with value " + swigValue);
  }
}
