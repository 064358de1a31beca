/*
 * Holds one configuration node that Moshi reads from and writes to JSON under the keys named in
 * each @Json annotation: two optional nested replacement configs, two flags and two strings to
 * match against. Callers use only the plain getters and setters, and no method checks or combines
 * the fields. equals and hashCode cover all six fields, so instances built from the same values
 * compare equal and hash alike. toString prints every field for logging, and Serializable requires
 * the nested config types to be serializable too.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackElementTriggerScanInfoConfig implements Serializable {

    /**
     * Fixed stream version for Java serialization. Fields absent from an older stream come back
     * null, because deserialization skips this class's field initialisers.
     */
    private static final long serialVersionUID = 6385043268765866604L;

    @Json(name = "applyContentInstead")
    @Nullable
    @Valid
    private UIFeedbackElementContentConfig applyContentInstead;

    @Json(name = "applyAttributesInstead")
    @Nullable
    @Valid
    private UIFeedbackElementAttributesConfig applyAttributesInstead;

    /**
     * A new instance starts with false, but null can be set, and every method below allows for it,
     * so callers must check before unboxing.
     */
    @Json(name = "applyDefaultContent")
    @Nullable
    private Boolean applyDefaultContent = false;

    @Json(name = "applyDefaultAttributes")
    @Nullable
    private Boolean applyDefaultAttributes = false;

    /**
     * Starts as the empty string rather than null; equals treats the two as different, and a value
     * set later replaces it.
     */
    @Json(name = "varNameEquals")
    @Nullable
    private String varNameEquals = "";

    @Json(name = "varValueEquals")
    @Nullable
    private String varValueEquals = "";

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UIFeedbackElementTriggerScanInfoConfig)) {
            return false;
        }

        UIFeedbackElementTriggerScanInfoConfig rhs = (UIFeedbackElementTriggerScanInfoConfig) o;

        // A field matches when both references are identical, including both null, or when this
        // side is non-null and its equals agrees. The strings are compared with String.equals, so
        // the match is case-sensitive. varValueEquals is checked before varNameEquals, but all six
        // fields must match.
        return (((this.applyAttributesInstead == rhs.applyAttributesInstead) || ((this.applyAttributesInstead != null) && (this.applyAttributesInstead.equals(rhs.applyAttributesInstead)))) && ((this.applyDefaultContent == rhs.applyDefaultContent) || ((this.applyDefaultContent != null) && (this.applyDefaultContent.equals(rhs.applyDefaultContent)))) && ((this.applyContentInstead == rhs.applyContentInstead) || ((this.applyContentInstead != null) && (this.applyContentInstead.equals(rhs.applyContentInstead)))) && ((this.applyDefaultAttributes == rhs.applyDefaultAttributes) || ((this.applyDefaultAttributes != null) && (this.applyDefaultAttributes.equals(rhs.applyDefaultAttributes)))) && ((this.varValueEquals == rhs.varValueEquals) || ((this.varValueEquals != null) && (this.varValueEquals.equals(rhs.varValueEquals)))) && ((this.varNameEquals == rhs.varNameEquals) || ((this.varNameEquals != null) && (this.varNameEquals.equals(rhs.varNameEquals)))));
    }

    public UIFeedbackElementAttributesConfig getApplyAttributesInstead() {
        return applyAttributesInstead;
    }

    public UIFeedbackElementContentConfig getApplyContentInstead() {
        return applyContentInstead;
    }

    public Boolean getApplyDefaultAttributes() {
        return applyDefaultAttributes;
    }

    public Boolean getApplyDefaultContent() {
        return applyDefaultContent;
    }

    public String getVarNameEquals() {
        return varNameEquals;
    }

    public String getVarValueEquals() {
        return varValueEquals;
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes with the multiplier 31, counting null as 0, in the same order
        // as equals. Intermediate int values may overflow and wrap, which only changes the hash
        // value. equals, hashCode and toString each keep their own field list, so a new field has
        // to be added to all three.
        return (((((((((((31 + ((this.applyAttributesInstead == null) ? 0 : this.applyAttributesInstead.hashCode())) * 31)
                + ((this.applyDefaultContent == null) ? 0 : this.applyDefaultContent.hashCode())) * 31)
                + ((this.applyContentInstead == null) ? 0 : this.applyContentInstead.hashCode())) * 31)
                + ((this.applyDefaultAttributes == null) ? 0 : this.applyDefaultAttributes.hashCode())) * 31)
                + ((this.varValueEquals == null) ? 0 : this.varValueEquals.hashCode())) * 31)
                + ((this.varNameEquals == null) ? 0 : this.varNameEquals.hashCode()));
    }

    public void setApplyAttributesInstead(UIFeedbackElementAttributesConfig applyAttributesInstead) {
        this.applyAttributesInstead = applyAttributesInstead;
    }

    public void setApplyContentInstead(UIFeedbackElementContentConfig applyContentInstead) {
        this.applyContentInstead = applyContentInstead;
    }

    public void setApplyDefaultAttributes(Boolean applyDefaultAttributes) {
        this.applyDefaultAttributes = applyDefaultAttributes;
    }

    public void setApplyDefaultContent(Boolean applyDefaultContent) {
        this.applyDefaultContent = applyDefaultContent;
    }

    public void setVarNameEquals(String varNameEquals) {
        this.varNameEquals = varNameEquals;
    }

    public void setVarValueEquals(String varValueEquals) {
        this.varValueEquals = varValueEquals;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // The identity hash in hex follows the class name and '@', so equal instances still print
        // differently.
        ToStringHelper.appendClassName(UIFeedbackElementTriggerScanInfoConfig.class, buffer, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[applyDefaultContent=");
        buffer.append(this.applyDefaultContent == null ? "<null>" : this.applyDefaultContent);
        buffer.append(",applyContentInstead=");
        buffer.append(this.applyContentInstead == null ? "<null>" : this.applyContentInstead);
        buffer.append(",applyDefaultAttributes=");
        buffer.append(this.applyDefaultAttributes == null ? "<null>" : this.applyDefaultAttributes);
        buffer.append(",applyAttributesInstead=");
        buffer.append(this.applyAttributesInstead == null ? "<null>" : this.applyAttributesInstead);
        buffer.append(",varNameEquals=");
        buffer.append(this.varNameEquals == null ? "<null>" : this.varNameEquals);
        buffer.append(",varValueEquals=");
        // The helper's returned character decides whether ']' overwrites one trailing character or
        // is appended; a null string prints as <null>.
        if (StringFieldAppender.appendWithSeparator(buffer, this.varValueEquals != null ? this.varValueEquals : "<null>", ',', 1) == ',') {
            BracketCloser.replaceFromEnd(buffer, 1, ']');
        } else {
            buffer.append(']');
        }
        return buffer.toString();
    }
}
