/*
 * Plugin kinds with int codes shared with native code. Each code is the constant's declaration
 * position, counted by EnumCounter: BARCODE is 0 and TIRE is 5. Reordering or inserting constants
 * shifts the codes.
 */
package io.anyline2.core;

public enum PluginType {
  BARCODE,
  ID,
  OCR,
  METER,
  LICENSE_PLATE,
  TIRE;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  public static PluginType swigToEnum(int swigValue) {
    PluginType[] swigValues = PluginType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PluginType swigEnum: swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PluginType.class + " with value " + swigValue);
  }

  private PluginType() {
    this.swigValue = EnumCounter.count++;
  }

  private final int swigValue;

  /**
   * A nested holder is used because enum constructors cannot read the enum's own non-constant
   * static fields.
   */
  private static final class EnumCounter {
    private static int count = 0;
  }

}
