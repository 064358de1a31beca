/*
 * Wraps a native validator whose address is kept in cPtr. memOwn decides whether delete frees it,
 * and zeroing cPtr makes any later delete or finalize do nothing. validate is static and needs no
 * instance.
 */
package io.anyline2.core;

public class JsonValidator {
  private transient long cPtr;
  private transient boolean memOwn;

  protected JsonValidator(long cPtr, boolean memoryOwn) {
    this.cPtr = cPtr;
    memOwn = memoryOwn;
  }

  protected static long getCPtr(JsonValidator obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public static JsonValidationResult validate(String schema, String jsonData, String licenseKeyBearer) {
    // The result is created as the owner of its native object, so deleting or finalizing that
    // result frees the memory.
    return new JsonValidationResult(json_validatorJNI.JsonValidator_validate(schema, jsonData, licenseKeyBearer), true);
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        json_validatorJNI.delete_JsonValidator(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  protected void swigSetCMemOwn(boolean own) {
    memOwn = own;
  }

  public JsonValidator() {
    this(json_validatorJNI.new_JsonValidator(), true);
  }
}
