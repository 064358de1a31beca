/*
 * Carries the text checks for a VIN scan: an optional regular expression, an optional whitelist of
 * allowed characters, and a check-digit flag that starts as false. All three are JSON-mapped
 * values stored as given, and the regex is kept as a string that is never compiled here. equals
 * and hashCode cover the three fields, and toString prints them in declaration order.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

public class VinConfig
    implements Serializable
{

    /**
     * Stored as a raw string with no syntax check in this class, so an invalid pattern is kept
     * unchanged.
     */
    @Json(name = "validationRegex")
    @Nullable
    private String validationRegex;
    /**
     * Characters allowed to occur in the scans result should be entered here.
     * (Example: "ABCD1234567")
     * 
     */
    @Json(name = "charWhitelist")
    @Nullable
    private String charWhitelist;
    /**
     * The flag is boxed and nullable, so null is a third state besides true and false; after
     * setting null, an instance no longer equals a freshly built one.
     */
    @Json(name = "validateCheckDigit")
    @Nullable
    private Boolean validateCheckDigit = false;
    private final static long serialVersionUID = 249955346177736021L;

    public String getValidationRegex() {
        return validationRegex;
    }

    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    /**
     * Characters allowed to occur in the scans result should be entered here.
     * (Example: "ABCD1234567")
     * 
     */
    public String getCharWhitelist() {
        return charWhitelist;
    }

    /**
     * Characters allowed to occur in the scans result should be entered here.
     * (Example: "ABCD1234567")
     * 
     */
    public void setCharWhitelist(String charWhitelist) {
        this.charWhitelist = charWhitelist;
    }

    public Boolean getValidateCheckDigit() {
        return validateCheckDigit;
    }

    public void setValidateCheckDigit(Boolean validateCheckDigit) {
        this.validateCheckDigit = validateCheckDigit;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof VinConfig) == false) {
            return false;
        }
        VinConfig rhs = ((VinConfig) other);
        // Each of the three fields must match by reference or by equals; a null flag equals only
        // another null flag.
        return (((this.charWhitelist == rhs.charWhitelist)||((this.charWhitelist!= null)&&this.charWhitelist.equals(rhs.charWhitelist)))&&(((this.validateCheckDigit == rhs.validateCheckDigit)||((this.validateCheckDigit!= null)&&this.validateCheckDigit.equals(rhs.validateCheckDigit)))&&((this.validationRegex == rhs.validationRegex)||((this.validationRegex!= null)&&this.validationRegex.equals(rhs.validationRegex)))));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example for a fresh instance: 31 * 1 + 0 = 31, then 31 * 31 + 1237 (the hash of false) =
        // 2198, then 2198 * 31 + 0 = 68138.
        result = ((result* 31)+((this.charWhitelist == null)? 0 :this.charWhitelist.hashCode()));
        result = ((result* 31)+((this.validateCheckDigit == null)? 0 :this.validateCheckDigit.hashCode()));
        result = ((result* 31)+((this.validationRegex == null)? 0 :this.validationRegex.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(VinConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[validationRegex=");
        sb.append(((this.validationRegex == null)?"<null>":this.validationRegex));
        sb.append(",charWhitelist=");
        sb.append(((this.charWhitelist == null)?"<null>":this.charWhitelist));
        sb.append(",validateCheckDigit=");
        // A null flag is passed as the text <null>; the returned char again chooses how the
        // closing bracket is written.
        if (ValueAppender.appendValue(sb, ((this.validateCheckDigit == null)?"<null>":this.validateCheckDigit), ',', 1) == ',') {
            BracketCloser.replaceLast(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
