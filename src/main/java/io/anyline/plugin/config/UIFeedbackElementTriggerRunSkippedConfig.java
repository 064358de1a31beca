/*
 * Holds one configuration node that Moshi reads from and writes to JSON under the keys named in
 * each @Json annotation: two optional nested replacement configs, two flags and an integer to
 * match against. Callers use only the plain getters and setters, and no method validates the
 * fields or links them to each other. equals and hashCode cover all five fields, so two instances
 * built from the same values compare equal. toString prints every field for logging, and because
 * instances are Serializable, the nested config types must be Serializable as well.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackElementTriggerRunSkippedConfig implements Serializable {

    /**
     * Fixed stream version for Java serialization. Fields missing from an older stream come back
     * null rather than false or 0, because deserialization does not run this class's field
     * initialisers.
     */
    private static final long serialVersionUID = -7498893519774217305L;

    @Json(name = "applyContentInstead")
    @Nullable
    @Valid
    private UIFeedbackElementContentConfig applyContentInstead;

    @Json(name = "applyAttributesInstead")
    @Nullable
    @Valid
    private UIFeedbackElementAttributesConfig applyAttributesInstead;

    /**
     * A newly constructed instance starts with false, but the setters accept null and every method
     * below handles null, so readers must check before unboxing.
     */
    @Json(name = "applyDefaultContent")
    @Nullable
    private Boolean applyDefaultContent = false;

    @Json(name = "applyDefaultAttributes")
    @Nullable
    private Boolean applyDefaultAttributes = false;

    /**
     * Starts at 0 and is compared as an Integer object, so 0 and null are different values for
     * equals and hashCode.
     */
    @Json(name = "codeEquals")
    @Nullable
    private Integer codeEquals = 0;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UIFeedbackElementTriggerRunSkippedConfig)) {
            return false;
        }

        UIFeedbackElementTriggerRunSkippedConfig rhs = (UIFeedbackElementTriggerRunSkippedConfig) o;

        // A field matches when both references are identical, which includes both being null, or
        // when this side is non-null and its equals agrees. All five fields must match. The
        // instanceof test lets a subclass instance compare equal to this class.
        return (((this.applyAttributesInstead == rhs.applyAttributesInstead) || ((this.applyAttributesInstead != null) && (this.applyAttributesInstead.equals(rhs.applyAttributesInstead)))) && ((this.applyDefaultContent == rhs.applyDefaultContent) || ((this.applyDefaultContent != null) && (this.applyDefaultContent.equals(rhs.applyDefaultContent)))) && ((this.applyContentInstead == rhs.applyContentInstead) || ((this.applyContentInstead != null) && (this.applyContentInstead.equals(rhs.applyContentInstead)))) && ((this.applyDefaultAttributes == rhs.applyDefaultAttributes) || ((this.applyDefaultAttributes != null) && (this.applyDefaultAttributes.equals(rhs.applyDefaultAttributes)))) && ((this.codeEquals == rhs.codeEquals) || ((this.codeEquals != null) && (this.codeEquals.equals(rhs.codeEquals)))));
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

    public Integer getCodeEquals() {
        return codeEquals;
    }

    @Override
    public int hashCode() {
        // Folds the five field hashes with the multiplier 31, counting null as 0, in the same
        // field order as equals. For a fresh instance (nulls, false, false, 0), the running value
        // is 31, then 2198 after the first flag (Boolean false hashes to 1237), and 65518965 at
        // the end.
        return (((((((((31 + ((this.applyAttributesInstead == null) ? 0 : this.applyAttributesInstead.hashCode())) * 31)
                + ((this.applyDefaultContent == null) ? 0 : this.applyDefaultContent.hashCode())) * 31)
                + ((this.applyContentInstead == null) ? 0 : this.applyContentInstead.hashCode())) * 31)
                + ((this.applyDefaultAttributes == null) ? 0 : this.applyDefaultAttributes.hashCode())) * 31)
                + ((this.codeEquals == null) ? 0 : this.codeEquals.hashCode()));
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

    public void setCodeEquals(Integer codeEquals) {
        this.codeEquals = codeEquals;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // The identity hash in hex follows the class name and '@', so two equal instances still
        // print differently.
        ToStringHelper.appendClassName(UIFeedbackElementTriggerRunSkippedConfig.class, buffer, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[applyDefaultContent=");
        buffer.append(this.applyDefaultContent == null ? "<null>" : this.applyDefaultContent);
        buffer.append(",applyContentInstead=");
        buffer.append(this.applyContentInstead == null ? "<null>" : this.applyContentInstead);
        buffer.append(",applyDefaultAttributes=");
        buffer.append(this.applyDefaultAttributes == null ? "<null>" : this.applyDefaultAttributes);
        buffer.append(",applyAttributesInstead=");
        buffer.append(this.applyAttributesInstead == null ? "<null>" : this.applyAttributesInstead);
        buffer.append(",codeEquals=");
        // The character the helper returns decides whether ']' replaces one trailing character or
        // is appended. Null fields print as <null>.
        if (ValueAppender.appendWithSeparator(buffer, this.codeEquals != null ? this.codeEquals : "<null>", ',', 1) == ',') {
            BracketCloser.replaceFromEnd(buffer, 1, ']');
        } else {
            buffer.append(']');
        }
        return buffer.toString();
    }
}
