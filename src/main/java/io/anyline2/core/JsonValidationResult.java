/*
 * Java handle for a native validation result holding a success flag and an error text. Both are
 * read and written through json_validatorJNI on every call rather than stored in Java. The public
 * constructor allocates and owns a new native result; delete() frees it once, and finalize() calls
 * delete() as a fallback.
 */
package io.anyline2.core;

public class JsonValidationResult {
  private transient long cPtr;
  private transient boolean cMemOwn;

  protected JsonValidationResult(long cPtr, boolean cMemoryOwn) {
    cMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(JsonValidationResult obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * With ownership off, delete() only clears the pointer and leaves the native result alive.
   */
  protected void swigSetCMemOwn(boolean own) {
    cMemOwn  = own;
  }

  public synchronized void delete() {
    if(cPtr !=0) {
        if(cMemOwn) {
            cMemOwn = false;
            json_validatorJNI.delete_JsonValidationResult(cPtr);
        }
        cPtr = 0;
    }
  }

  @Override protected void finalize() {
    delete();
  }

  /**
   * Nothing is cached in Java, so a getter called after a setter reads the value back from the
   * native object.
   */
  public void setSuccess(boolean success) {
    json_validatorJNI.JsonValidationResult_success_set(cPtr, this, success);
  }

  public boolean getSuccess() {
    return json_validatorJNI.JsonValidationResult_success_get(cPtr, this);
  }

  public void setError(String error) {
    json_validatorJNI.JsonValidationResult_error_set(cPtr, this, error);
  }

  public String getError() {
    return json_validatorJNI.JsonValidationResult_error_get(cPtr, this);
  }

  public JsonValidationResult() {
    this(json_validatorJNI.new_JsonValidationResult(), true);
  }

}
