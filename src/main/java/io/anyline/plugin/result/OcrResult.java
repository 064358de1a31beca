/*
 * Wraps a single optional text value as a Moshi-bound, Serializable bean. equals and hashCode
 * depend only on that text, and toString prints the class name, identity hash and text.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class OcrResult implements Serializable {

  private static final long serialVersionUID = 322246822295831133L;

  @Json(name = "text")
  @Nullable
  private String text;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OcrResult)) {
      return false;
    }
    OcrResult other = (OcrResult) o;
    // Identical references, including both null, match. Otherwise String.equals decides.
    return text == other.text || (text != null && text.equals(other.text));
  }

  public String getText() {
    return text;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, text "a" gives 1 * 31 + 97 = 128, and null text gives 31.
    result = result * 31 + (text == null ? 0 : text.hashCode());
    return result;
  }

  /**
   * Stores null as readily as any string, since text is optional.
   */
  public void setText(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    ToStringHelper.appendClassName(OcrResult.class, builder, '@')
        .append(Integer.toHexString(System.identityHashCode(this)))
        .append("[text=");
    // The trailing separator is replaced by the closing bracket
    if (StringFieldAppender.appendField(builder, text == null ? "<null>" : text, ',', 1) == ',') {
      BracketCloser.close(builder, 1, ']');
    } else {
      builder.append(']');
    }
    return builder.toString();
  }

}
