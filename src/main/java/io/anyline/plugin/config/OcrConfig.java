/*
 * Holds the optional settings of an OCR read as a mutable bean whose fields map to JSON keys
 * through Moshi @Json names. Every setting is a boxed number, string or list that stays null when
 * unset, except scanMode, which starts as AUTO. The nested ScanMode enum converts the strings
 * "line", "grid" and "auto" to constants and back. toString, hashCode and equals cover the same
 * thirteen fields, so two configs are equal exactly when each field matches or is null on both
 * sides.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class OcrConfig implements Serializable
{
  /**
   * Fixed serial version for Java serialization; changing it makes previously serialized OcrConfig
   * objects fail to deserialize with an InvalidClassException.
   */
  private final static long serialVersionUID = 5810254096713327375L;

  @Json(name = "models")
  @Nullable
  @Valid
  private List<String> models;
  @Json(name = "customCmdFile")
  @Nullable
  private String customCmdFile;
  /**
   * The integer thresholds, counts and heights carry no range annotations, so any value, negatives
   * included, is stored as given; null means the setting was not provided.
   */
  @Json(name = "minSharpness")
  @Nullable
  private Integer minSharpness;
  @Json(name = "charCountX")
  @Nullable
  private Integer charCountX;
  @Json(name = "charCountY")
  @Nullable
  private Integer charCountY;
  /**
   * equals compares the padding factors with Double.equals, so 0.0 and -0.0 count as different
   * while two NaN values count as equal.
   */
  @Json(name = "charPaddingXFactor")
  @Nullable
  private Double charPaddingXFactor;
  @Json(name = "charPaddingYFactor")
  @Nullable
  private Double charPaddingYFactor;
  @Json(name = "minConfidence")
  @Nullable
  private Integer minConfidence;
  @Json(name = "minCharHeight")
  @Nullable
  private Integer minCharHeight;
  @Json(name = "maxCharHeight")
  @Nullable
  private Integer maxCharHeight;
  /**
   * Kept as plain text; nothing in this class compiles or checks the pattern.
   */
  @Json(name = "validationRegex")
  @Nullable
  private String validationRegex;
  @Json(name = "charWhitelist")
  @Nullable
  private String charWhitelist;
  /**
   * Looks up "auto" in ScanMode's map, which gives AUTO. ScanMode is fully initialised before this
   * runs, so the lookup cannot throw. setScanMode(null) replaces this default with null.
   */
  @Json(name = "scanMode")
  @Nullable
  private OcrConfig.ScanMode scanMode = OcrConfig.ScanMode.fromValue("auto");

  public Integer getCharCountX() {
    return this.charCountX;
  }

  public Integer getCharCountY() {
    return this.charCountY;
  }

  public Double getCharPaddingXFactor() {
    return this.charPaddingXFactor;
  }

  public Double getCharPaddingYFactor() {
    return this.charPaddingYFactor;
  }

  public String getCharWhitelist() {
    return this.charWhitelist;
  }

  public String getCustomCmdFile() {
    return this.customCmdFile;
  }

  public Integer getMaxCharHeight() {
    return this.maxCharHeight;
  }

  public Integer getMinCharHeight() {
    return this.minCharHeight;
  }

  public Integer getMinConfidence() {
    return this.minConfidence;
  }

  public Integer getMinSharpness() {
    return this.minSharpness;
  }

  public List<String> getModels() {
    return this.models;
  }

  public OcrConfig.ScanMode getScanMode() {
    return this.scanMode;
  }

  public String getValidationRegex() {
    return this.validationRegex;
  }

  public void setCharCountX(Integer charCountX) {
    this.charCountX = charCountX;
  }

  public void setCharCountY(Integer charCountY) {
    this.charCountY = charCountY;
  }

  public void setCharPaddingXFactor(Double charPaddingXFactor) {
    this.charPaddingXFactor = charPaddingXFactor;
  }

  public void setCharPaddingYFactor(Double charPaddingYFactor) {
    this.charPaddingYFactor = charPaddingYFactor;
  }

  public void setCharWhitelist(String charWhitelist) {
    this.charWhitelist = charWhitelist;
  }

  public void setCustomCmdFile(String customCmdFile) {
    this.customCmdFile = customCmdFile;
  }

  public void setMaxCharHeight(Integer maxCharHeight) {
    this.maxCharHeight = maxCharHeight;
  }

  public void setMinCharHeight(Integer minCharHeight) {
    this.minCharHeight = minCharHeight;
  }

  public void setMinConfidence(Integer minConfidence) {
    this.minConfidence = minConfidence;
  }

  public void setMinSharpness(Integer minSharpness) {
    this.minSharpness = minSharpness;
  }

  public void setModels(List<String> models) {
    this.models = models;
  }

  public void setScanMode(OcrConfig.ScanMode scanMode) {
    this.scanMode = scanMode;
  }

  public void setValidationRegex(String validationRegex) {
    this.validationRegex = validationRegex;
  }

  /**
   * Builds ClassName@identityHex[name=value,...] with scanMode first, printing "<null>" for unset
   * fields and scanMode through its lower-case value. A fresh config prints
   * ...[scanMode=auto,models=<null>,...]. Because the prefix uses the identity hash, equal configs
   * still print different prefixes.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(OcrConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("scanMode");
    sb.append('=');
    Object value = this.scanMode == null ? "<null>" : this.scanMode;
    sb.append(value);
    sb.append(',');
    sb.append("models");
    sb.append('=');
    value = this.models == null ? "<null>" : this.models;
    sb.append(value);
    sb.append(',');
    sb.append("customCmdFile");
    sb.append('=');
    value = this.customCmdFile == null ? "<null>" : this.customCmdFile;
    sb.append(value);
    sb.append(',');
    sb.append("minSharpness");
    sb.append('=');
    value = this.minSharpness == null ? "<null>" : this.minSharpness;
    sb.append(value);
    sb.append(',');
    sb.append("charCountX");
    sb.append('=');
    value = this.charCountX == null ? "<null>" : this.charCountX;
    sb.append(value);
    sb.append(',');
    sb.append("charCountY");
    sb.append('=');
    value = this.charCountY == null ? "<null>" : this.charCountY;
    sb.append(value);
    sb.append(',');
    sb.append("charPaddingXFactor");
    sb.append('=');
    value = this.charPaddingXFactor == null ? "<null>" : this.charPaddingXFactor;
    sb.append(value);
    sb.append(',');
    sb.append("charPaddingYFactor");
    sb.append('=');
    value = this.charPaddingYFactor == null ? "<null>" : this.charPaddingYFactor;
    sb.append(value);
    sb.append(',');
    sb.append("minConfidence");
    sb.append('=');
    value = this.minConfidence == null ? "<null>" : this.minConfidence;
    sb.append(value);
    sb.append(',');
    sb.append("minCharHeight");
    sb.append('=');
    value = this.minCharHeight == null ? "<null>" : this.minCharHeight;
    sb.append(value);
    sb.append(',');
    sb.append("maxCharHeight");
    sb.append('=');
    value = this.maxCharHeight == null ? "<null>" : this.maxCharHeight;
    sb.append(value);
    sb.append(',');
    sb.append("validationRegex");
    sb.append('=');
    value = this.validationRegex == null ? "<null>" : this.validationRegex;
    sb.append(value);
    sb.append(',');
    sb.append("charWhitelist");
    sb.append('=');
    value = this.charWhitelist == null ? "<null>" : this.charWhitelist;
    sb.append(value);
    sb.append(',');
    // Every field appends a trailing comma, so this branch always turns the last comma into ']'.
    if (sb.charAt(sb.length() - 1) == ',') {
      sb.setCharAt(sb.length() - 1, ']');
    } else {
      sb.append(']');
    }

    return sb.toString();
  }

  /**
   * Starts at 1 and, for each field, multiplies by 31 and adds the field's hash, or 0 for null;
   * the int wraps silently on overflow. For a fresh config the first three fields add nothing,
   * giving 31^3 = 29791, and the scanMode step then gives 29791 * 31 + AUTO's hash. Enum hashes
   * are identity-based, so the result differs between JVM runs even for equal configs.
   */
  public int hashCode() {
    int result = 1;
    result = result * 31 + (this.charWhitelist == null ? 0 : this.charWhitelist.hashCode());
    result = result * 31 + (this.models == null ? 0 : this.models.hashCode());
    result = result * 31 + (this.minSharpness == null ? 0 : this.minSharpness.hashCode());
    result = result * 31 + (this.scanMode == null ? 0 : this.scanMode.hashCode());
    result = result * 31 + (this.minCharHeight == null ? 0 : this.minCharHeight.hashCode());
    result = result * 31 + (this.maxCharHeight == null ? 0 : this.maxCharHeight.hashCode());
    result = result * 31 + (this.charCountX == null ? 0 : this.charCountX.hashCode());
    result = result * 31 + (this.charCountY == null ? 0 : this.charCountY.hashCode());
    result = result * 31 + (this.charPaddingYFactor == null ? 0 : this.charPaddingYFactor.hashCode());
    result = result * 31 + (this.customCmdFile == null ? 0 : this.customCmdFile.hashCode());
    result = result * 31 + (this.minConfidence == null ? 0 : this.minConfidence.hashCode());
    result = result * 31 + (this.validationRegex == null ? 0 : this.validationRegex.hashCode());
    result = result * 31 + (this.charPaddingXFactor == null ? 0 : this.charPaddingXFactor.hashCode());
    return result;
  }

  /**
   * Checks fields in the same order as hashCode and returns false at the first mismatch. Each test
   * compares references first, which lets two nulls match. It calls equals only on a non-null left
   * side, so a null here against a value there returns false without throwing.
   */
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof OcrConfig)) {
      return false;
    } else {
      OcrConfig rhs = (OcrConfig)other;
      if (this.charWhitelist != rhs.charWhitelist && (this.charWhitelist == null || !this.charWhitelist.equals(rhs.charWhitelist))) {
        return false;
      } else if (this.models != rhs.models && (this.models == null || !this.models.equals(rhs.models))) {
        return false;
      } else if (this.minSharpness != rhs.minSharpness && (this.minSharpness == null || !this.minSharpness.equals(rhs.minSharpness))) {
        return false;
      } else if (this.scanMode != rhs.scanMode && (this.scanMode == null || !this.scanMode.equals(rhs.scanMode))) {
        return false;
      } else if (this.minCharHeight != rhs.minCharHeight && (this.minCharHeight == null || !this.minCharHeight.equals(rhs.minCharHeight))) {
        return false;
      } else if (this.maxCharHeight != rhs.maxCharHeight && (this.maxCharHeight == null || !this.maxCharHeight.equals(rhs.maxCharHeight))) {
        return false;
      } else if (this.charCountX != rhs.charCountX && (this.charCountX == null || !this.charCountX.equals(rhs.charCountX))) {
        return false;
      } else if (this.charCountY != rhs.charCountY && (this.charCountY == null || !this.charCountY.equals(rhs.charCountY))) {
        return false;
      } else if (this.charPaddingYFactor != rhs.charPaddingYFactor && (this.charPaddingYFactor == null || !this.charPaddingYFactor.equals(rhs.charPaddingYFactor))) {
        return false;
      } else if (this.customCmdFile != rhs.customCmdFile && (this.customCmdFile == null || !this.customCmdFile.equals(rhs.customCmdFile))) {
        return false;
      } else if (this.minConfidence != rhs.minConfidence && (this.minConfidence == null || !this.minConfidence.equals(rhs.minConfidence))) {
        return false;
      } else if (this.validationRegex != rhs.validationRegex && (this.validationRegex == null || !this.validationRegex.equals(rhs.validationRegex))) {
        return false;
      } else {
        return this.charPaddingXFactor != rhs.charPaddingXFactor && (this.charPaddingXFactor == null || !this.charPaddingXFactor.equals(rhs.charPaddingXFactor)) ? false : true;
      }
    }
  }

  public static enum ScanMode {
    @Json(name = "line")
    LINE("line"),
    @Json(name = "grid")
    GRID("grid"),
    @Json(name = "auto")
    AUTO("auto");

    private final String value;
    private final static HashMap valueMap;

    static {
      // Enum constants are created before this block runs, so values() already holds LINE, GRID
      // and AUTO, and each is keyed by its value string.
      valueMap = new HashMap();
      OcrConfig.ScanMode[] modes = values();
      int count = modes.length;

      for(int index = 0; index < count; ++index) {
        OcrConfig.ScanMode c = modes[index];
        valueMap.put(c.value, c);
      }

    }

    private ScanMode(String value) {
      this.value = value;
    }

    public String value() {
      return this.value;
    }

    public String toString() {
      return this.value;
    }

    /**
     * Exact, case-sensitive lookup: "grid" returns GRID, while "GRID", an unknown string or null
     * throws IllegalArgumentException carrying the input as its message.
     */
    public static OcrConfig.ScanMode fromValue(String value) {
      OcrConfig.ScanMode constant = (OcrConfig.ScanMode)valueMap.get(value);
      if (constant == null) {
        throw new IllegalArgumentException(value);
      } else {
        return constant;
      }
    }
  }
}
