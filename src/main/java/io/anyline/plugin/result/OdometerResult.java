/*
 * Holds one required string value as a Moshi-bound, Serializable bean. equals and hashCode depend
 * only on that value, and toString prints the class name, identity hash and value.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

public class OdometerResult implements Serializable {

  private static final long serialVersionUID = 7542509865875880073L;

  @Json(name = "value")
  @Nonnull
  @NotNull
  private String value;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OdometerResult)) {
      return false;
    }
    OdometerResult other = (OdometerResult) o;
    // Identical references, including both null, match. Otherwise String.equals decides.
    return value == other.value || (value != null && value.equals(other.value));
  }

  public String getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, value "1" gives 1 * 31 + 49 = 80, and a null value gives 31.
    result = result * 31 + (value == null ? 0 : value.hashCode());
    return result;
  }

  /**
   * Stores the argument unchecked, including null.
   */
  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    ToStringHelper.appendClassName(OdometerResult.class, builder, '@')
        .append(Integer.toHexString(System.identityHashCode(this)))
        .append("[value=");
    // The trailing separator is replaced by the closing bracket
    if (StringFieldAppender.appendField(builder, value == null ? "<null>" : value, ',', 1) == ',') {
      BracketCloser.close(builder, 1, ']');
    } else {
      builder.append(']');
    }
    return builder.toString();
  }

}
