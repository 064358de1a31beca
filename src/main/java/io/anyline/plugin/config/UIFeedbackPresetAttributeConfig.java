/*
 * Holds one name/value string pair bound from the JSON keys attributeName and attributeValue. Both
 * fields start out null, and no method checks their content. Equality and hashing use both
 * strings, so an instance kept in a hash set or as a map key must not be changed through its
 * setters while it is stored there.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

public class UIFeedbackPresetAttributeConfig implements Serializable {

    private static final long serialVersionUID = 2559537409300358592L;

    @Json(name = "attributeName")
    @Nullable
    private String attributeName;

    @Json(name = "attributeValue")
    @Nullable
    private String attributeValue;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UIFeedbackPresetAttributeConfig)) {
            return false;
        }

        UIFeedbackPresetAttributeConfig rhs = (UIFeedbackPresetAttributeConfig) o;

        // Compares the value first, then the name. Each side matches when both references are
        // identical (including both null) or when String.equals agrees.
        return ((this.attributeValue == rhs.attributeValue) || ((this.attributeValue != null) && (this.attributeValue.equals(rhs.attributeValue)))) && ((this.attributeName == rhs.attributeName) || ((this.attributeName != null) && (this.attributeName.equals(rhs.attributeName))));
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    @Override
    public int hashCode() {
        // With both fields null this gives 31 * 31 = 961. With attributeValue "a" (hash 97) and a
        // null name it gives 31 * 128 = 3968.
        return (31 * (31 + ((this.attributeValue == null) ? 0 : this.attributeValue.hashCode())) + ((this.attributeName == null) ? 0 : this.attributeName.hashCode()));
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // Prints the name before the value, unlike the order used by equals and hashCode.
        ToStringHelper.appendClassName(UIFeedbackPresetAttributeConfig.class, buffer, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[attributeName=");
        buffer.append(this.attributeName == null ? "<null>" : this.attributeName);
        buffer.append(",attributeValue=");
        // The helper's returned character decides whether ']' replaces one trailing character or
        // is appended.
        if (StringFieldAppender.appendWithSeparator(buffer, this.attributeValue != null ? this.attributeValue : "<null>", ',', 1) == ',') {
            BracketCloser.replaceFromEnd(buffer, 1, ']');
        } else {
            buffer.append(']');
        }
        return buffer.toString();
    }
}
