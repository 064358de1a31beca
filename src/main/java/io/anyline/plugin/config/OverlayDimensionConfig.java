/*
 * Pairs an x scale and a y scale, each an OverlayScaleConfig, into one dimension that
 * OverlayConfig uses for both size and offset. Its toString, hashCode and equals treat null scales
 * as values and otherwise defer to the scale objects.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class OverlayDimensionConfig implements Serializable
{
  private final static long serialVersionUID = -4911759966132000192L;

  @Json(name = "scaleX")
  @Nullable
  @Valid
  private OverlayScaleConfig scaleX;
  @Json(name = "scaleY")
  @Nullable
  @Valid
  private OverlayScaleConfig scaleY;

  public OverlayScaleConfig getScaleX() {
    return this.scaleX;
  }

  public OverlayScaleConfig getScaleY() {
    return this.scaleY;
  }

  public void setScaleX(OverlayScaleConfig scaleX) {
    this.scaleX = scaleX;
  }

  public void setScaleY(OverlayScaleConfig scaleY) {
    this.scaleY = scaleY;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(OverlayDimensionConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("scaleX");
    sb.append('=');
    Object value = this.scaleX == null ? "<null>" : this.scaleX;
    sb.append(value);
    sb.append(',');
    sb.append("scaleY");
    sb.append('=');
    value = this.scaleY == null ? "<null>" : this.scaleY;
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
   * With both scales null the hash is 961; otherwise it is (31 + hash of scaleX) * 31 + hash of
   * scaleY. It is therefore only as stable as OverlayScaleConfig's own hashCode.
   */
  public int hashCode() {
    int result = 1;
    result = result * 31 + (this.scaleX == null ? 0 : this.scaleX.hashCode());
    result = result * 31 + (this.scaleY == null ? 0 : this.scaleY.hashCode());
    return result;
  }

  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof OverlayDimensionConfig)) {
      return false;
    } else {
      OverlayDimensionConfig rhs = (OverlayDimensionConfig)other;
      // The reference check covers the shared-object and both-null cases; otherwise scaleX.equals
      // decides, and a null scaleX here returns false.
      if (this.scaleX != rhs.scaleX && (this.scaleX == null || !this.scaleX.equals(rhs.scaleX))) {
        return false;
      } else {
        return this.scaleY != rhs.scaleY && (this.scaleY == null || !this.scaleY.equals(rhs.scaleY)) ? false : true;
      }
    }
  }
}
