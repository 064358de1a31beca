/*
 * Describes an overlay through an anchor point, size and offset dimensions, a list of presets and
 * a source, as a JSON-mapped bean. Nested enums map the lower-case JSON strings for anchor and
 * source to constants through fromValue, and back through value() or toString(). source starts as
 * CUTOUT, the only OverlaySource constant, and every other field starts null. equals and hashCode
 * defer to the nested configs and the presets list, so their own equals decides whether two
 * overlays match.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class OverlayConfig implements Serializable
{
  private final static long serialVersionUID = 996488578617990252L;

  @Json(name = "anchor")
  @Nullable
  private OverlayConfig.OverlayAnchorConfig anchor;
  @Json(name = "sizeDimension")
  @Nullable
  @Valid
  private OverlayDimensionConfig sizeDimension;
  @Json(name = "offsetDimension")
  @Nullable
  @Valid
  private OverlayDimensionConfig offsetDimension;
  /**
   * Stored and returned by reference. List.equals compares elements in order, so reordered presets
   * make two configs unequal.
   */
  @Json(name = "presets")
  @Nullable
  @Valid
  private List<UIFeedbackPresetConfig> presets;
  /**
   * Looks up "cutout", which gives CUTOUT; setSource(null) clears it.
   */
  @Json(name = "source")
  @Nullable
  private OverlayConfig.OverlaySource source = OverlayConfig.OverlaySource.fromValue("cutout");

  public OverlayConfig.OverlayAnchorConfig getAnchor() {
    return this.anchor;
  }

  public OverlayDimensionConfig getOffsetDimension() {
    return this.offsetDimension;
  }

  public List<UIFeedbackPresetConfig> getPresets() {
    return this.presets;
  }

  public OverlayDimensionConfig getSizeDimension() {
    return this.sizeDimension;
  }

  public OverlayConfig.OverlaySource getSource() {
    return this.source;
  }

  public void setAnchor(OverlayConfig.OverlayAnchorConfig anchor) {
    this.anchor = anchor;
  }

  public void setOffsetDimension(OverlayDimensionConfig offsetDimension) {
    this.offsetDimension = offsetDimension;
  }

  public void setPresets(List<UIFeedbackPresetConfig> presets) {
    this.presets = presets;
  }

  public void setSizeDimension(OverlayDimensionConfig sizeDimension) {
    this.sizeDimension = sizeDimension;
  }

  public void setSource(OverlayConfig.OverlaySource source) {
    this.source = source;
  }

  /**
   * Prints source first and shows nested dimensions through their own toString, so each appears as
   * its full ClassName@hex[...] text inside this one.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(OverlayConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("source");
    sb.append('=');
    Object value = this.source == null ? "<null>" : this.source;
    sb.append(value);
    sb.append(',');
    sb.append("anchor");
    sb.append('=');
    value = this.anchor == null ? "<null>" : this.anchor;
    sb.append(value);
    sb.append(',');
    sb.append("sizeDimension");
    sb.append('=');
    value = this.sizeDimension == null ? "<null>" : this.sizeDimension;
    sb.append(value);
    sb.append(',');
    sb.append("offsetDimension");
    sb.append('=');
    value = this.offsetDimension == null ? "<null>" : this.offsetDimension;
    sb.append(value);
    sb.append(',');
    sb.append("presets");
    sb.append('=');
    value = this.presets == null ? "<null>" : this.presets;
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
   * Uses the same 31-based fold and field order as equals, adding 0 for null. source and anchor
   * are enums, whose hash is identity-based, so the result can differ between JVM runs even for
   * equal configs.
   */
  public int hashCode() {
    int result = 1;
    result = result * 31 + (this.sizeDimension == null ? 0 : this.sizeDimension.hashCode());
    result = result * 31 + (this.offsetDimension == null ? 0 : this.offsetDimension.hashCode());
    result = result * 31 + (this.source == null ? 0 : this.source.hashCode());
    result = result * 31 + (this.presets == null ? 0 : this.presets.hashCode());
    result = result * 31 + (this.anchor == null ? 0 : this.anchor.hashCode());
    return result;
  }

  /**
   * Returns false at the first differing field. Nested configs and presets are compared with their
   * own equals, and only after a reference check that lets two nulls match.
   */
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof OverlayConfig)) {
      return false;
    } else {
      OverlayConfig rhs = (OverlayConfig)other;
      if (this.sizeDimension != rhs.sizeDimension && (this.sizeDimension == null || !this.sizeDimension.equals(rhs.sizeDimension))) {
        return false;
      } else if (this.offsetDimension != rhs.offsetDimension && (this.offsetDimension == null || !this.offsetDimension.equals(rhs.offsetDimension))) {
        return false;
      } else if (this.source != rhs.source && (this.source == null || !this.source.equals(rhs.source))) {
        return false;
      } else if (this.presets != rhs.presets && (this.presets == null || !this.presets.equals(rhs.presets))) {
        return false;
      } else {
        return this.anchor != rhs.anchor && (this.anchor == null || !this.anchor.equals(rhs.anchor)) ? false : true;
      }
    }
  }

  /**
   * Nine anchor positions, top, center or bottom crossed with left, center or right, each tied to
   * its snake_case JSON string.
   */
  public static enum OverlayAnchorConfig {
    @Json(name = "top_left")
    TOP_LEFT("top_left"),
    @Json(name = "top_center")
    TOP_CENTER("top_center"),
    @Json(name = "top_right")
    TOP_RIGHT("top_right"),
    @Json(name = "center_left")
    CENTER_LEFT("center_left"),
    @Json(name = "center")
    CENTER("center"),
    @Json(name = "center_right")
    CENTER_RIGHT("center_right"),
    @Json(name = "bottom_left")
    BOTTOM_LEFT("bottom_left"),
    @Json(name = "bottom_center")
    BOTTOM_CENTER("bottom_center"),
    @Json(name = "bottom_right")
    BOTTOM_RIGHT("bottom_right");

    private final String value;
    private final static HashMap valueMap;

    static {
      valueMap = new HashMap();
      OverlayConfig.OverlayAnchorConfig[] anchors = values();
      int count = anchors.length;

      for(int index = 0; index < count; ++index) {
        OverlayConfig.OverlayAnchorConfig c = anchors[index];
        valueMap.put(c.value, c);
      }

    }

    private OverlayAnchorConfig(String value) {
      this.value = value;
    }

    public String value() {
      return this.value;
    }

    public String toString() {
      return this.value;
    }

    /**
     * Exact lookup in the map filled by the static block: "top_left" gives TOP_LEFT, while
     * "TOP_LEFT", "topLeft" or null throw IllegalArgumentException.
     */
    public static OverlayConfig.OverlayAnchorConfig fromValue(String value) {
      OverlayConfig.OverlayAnchorConfig constant = (OverlayConfig.OverlayAnchorConfig)valueMap.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }
  }

  public static enum OverlaySource {
    @Json(name = "cutout")
    CUTOUT;

    private final String value;
    private final static HashMap valueMap;

    static {
      valueMap = new HashMap();
      OverlayConfig.OverlaySource[] sources = values();
      int count = sources.length;

      for(int index = 0; index < count; ++index) {
        OverlayConfig.OverlaySource c = sources[index];
        valueMap.put(c.value, c);
      }

    }

    /**
     * The constructor takes no argument and sets every constant's value to "cutout", so value(),
     * toString() and the map key for CUTOUT are all "cutout".
     */
    private OverlaySource() {
      this.value = "cutout";
    }

    public String value() {
      return this.value;
    }

    public String toString() {
      return this.value;
    }

    /**
     * Any input other than the exact string "cutout" throws IllegalArgumentException with the
     * input as its message.
     */
    public static OverlayConfig.OverlaySource fromValue(String value) {
      OverlayConfig.OverlaySource constant = (OverlayConfig.OverlaySource)valueMap.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }
  }
}
