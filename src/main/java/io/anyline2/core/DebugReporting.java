/*
 * Fixed set of debug-reporting levels whose integer values are read from native code when the
 * class loads. swigToEnum() turns a native integer back into one of the four instances, and
 * toString() returns the instance's name.
 */
package io.anyline2.core;

public final class DebugReporting {
  public static final DebugReporting UNINITIALIZED = new DebugReporting("UNINITIALIZED", license_checkJNI.UNINITIALIZED_get());
  public static final DebugReporting OFF = new DebugReporting("OFF", license_checkJNI.OFF_get());
  public static final DebugReporting PING = new DebugReporting("PING", license_checkJNI.PING_get());
  public static final DebugReporting ON = new DebugReporting("ON", license_checkJNI.ON_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * Uses the value as an array index only when the constant stored there carries that value.
   * Otherwise it searches all four and throws IllegalArgumentException if none matches, so it does
   * not depend on how native code numbers the levels.
   */
  public static DebugReporting swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + DebugReporting.class + " with value " + swigValue);
  }

  private DebugReporting(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  /**
   * Static fields initialise in textual order, so this array must stay below the four constants;
   * placed above them, it would hold nulls.
   */
  private static DebugReporting[] swigValues = { UNINITIALIZED, OFF, PING, ON };
  private final int swigValue;
  private final String swigName;
}
