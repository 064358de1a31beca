/*
 * Holds the two optional settings of an odometer read, a minimum confidence and a validation
 * pattern, as a JSON-mapped bean. Its toString, hashCode and equals treat null fields the same way
 * as the other config classes here.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;

public class OdometerConfig implements Serializable
{
  private final static long serialVersionUID = -8030012906056780833L;

  /**
   * Bean validation limits a non-null value to 0 through 100 inclusive when the object is
   * validated, and a null value passes those checks. The setter itself stores any number
   * unchecked.
   */
  @Json(name = "minConfidence")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("0")
  private Integer minConfidence;
  @Json(name = "validationRegex")
  @Nullable
  private String validationRegex;

  public Integer getMinConfidence() {
    return this.minConfidence;
  }

  public String getValidationRegex() {
    return this.validationRegex;
  }

  public void setMinConfidence(Integer minConfidence) {
    this.minConfidence = minConfidence;
  }

  public void setValidationRegex(String validationRegex) {
    this.validationRegex = validationRegex;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(OdometerConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("minConfidence");
    sb.append('=');
    Object value = this.minConfidence == null ? "<null>" : this.minConfidence;
    sb.append(value);
    sb.append(',');
    sb.append("validationRegex");
    sb.append('=');
    value = this.validationRegex == null ? "<null>" : this.validationRegex;
    sb.append(value);
    sb.append(',');
    if (sb.charAt(sb.length() - 1) == ',') {
      sb.setCharAt(sb.length() - 1, ']');
    } else {
      sb.append(']');
    }

    return sb.toString();
  }

  /**
   * Folds validationRegex and then minConfidence with factor 31, adding 0 for null. An empty
   * config hashes to 961, and one with only minConfidence 50 hashes to 31 * 31 + 50 = 1011.
   */
  public int hashCode() {
    int result = 1;
    result = result * 31 + (this.validationRegex == null ? 0 : this.validationRegex.hashCode());
    result = result * 31 + (this.minConfidence == null ? 0 : this.minConfidence.hashCode());
    return result;
  }

  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof OdometerConfig)) {
      return false;
    } else {
      OdometerConfig rhs = (OdometerConfig)other;
      // A reference check alone would miss equal strings held in different objects, so equals
      // decides whenever the references differ.
      if (this.validationRegex != rhs.validationRegex && (this.validationRegex == null || !this.validationRegex.equals(rhs.validationRegex))) {
        return false;
      } else {
        return this.minConfidence != rhs.minConfidence && (this.minConfidence == null || !this.minConfidence.equals(rhs.minConfidence)) ? false : true;
      }
    }
  }
}
