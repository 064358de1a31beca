/*
 * Lists scan result kinds and converts the integers returned by native code back into constants;
 * each constant's value comes from a counter bumped in declaration order, so BARCODE is 0 and
 * VEHICLE_REGISTRATION_CERTIFICATE is 14.
 */
package io.anyline2.core;

/**
 * Type of result produced by the **ScanController** class.
 */
public enum ResultType {
                        BARCODE,
                        ID,
                        MRZ,
                        OCR,
                        METER,
                        ODOMETER,
                        LICENSE_PLATE,
                        TIN,
                        TIRE_SIZE,
                        COMMERCIAL_TIRE_ID,
                        TIRE_MAKE,
                        CONTAINER,
                        JAPANESE_LANDING_PERMISSION,
                        VIN,
                        VEHICLE_REGISTRATION_CERTIFICATE;

  public final int swigValue() {
    return value;
  }

  public static ResultType swigToEnum(int swigValue) {
    ResultType[] swigValues = ResultType.class.getEnumConstants();
    // Fast path: values equal ordinals, so swigToEnum(2) returns MRZ directly; the scan below
    // covers any mismatch, and 15 or -1 falls through to the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].value == swigValue)
      return swigValues[swigValue];
    for (ResultType swigEnum : swigValues)
      if (swigEnum.value == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ResultType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ResultType() {
    this.value = ValueCounter.nextValue++;
  }

  private final int value;

  /**
   * The counter sits in a nested holder because an enum constructor cannot use the enum's own
   * static fields, while this class is initialized on first use.
   */
  private static final class ValueCounter {
    private static int nextValue = 0;
  }

}
