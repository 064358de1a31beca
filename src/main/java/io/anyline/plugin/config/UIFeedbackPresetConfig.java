/*
 * Names a preset and carries an ordered list of UIFeedbackPresetAttributeConfig pairs, bound from
 * the JSON keys presetName and presetAttributes. equals uses the List's own equals, which compares
 * elements pairwise in order, so the same pairs in a different order make presets unequal. The
 * object holds whatever list it is given. A change made through that list reference, or to any
 * pair in it, alters this object's equality and hash.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackPresetConfig implements Serializable {

    private static final long serialVersionUID = 2919018153629544032L;

    @Json(name = "presetName")
    @Nullable
    private String presetName;

    @Json(name = "presetAttributes")
    @Nullable
    @Valid
    private List<UIFeedbackPresetAttributeConfig> presetAttributes;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UIFeedbackPresetConfig)) {
            return false;
        }

        UIFeedbackPresetConfig rhs = (UIFeedbackPresetConfig) o;

        // The name and then the list must each be the same reference (including both null) or
        // compare equal.
        return ((this.presetName == rhs.presetName) || ((this.presetName != null) && (this.presetName.equals(rhs.presetName)))) && ((this.presetAttributes == rhs.presetAttributes) || ((this.presetAttributes != null) && (this.presetAttributes.equals(rhs.presetAttributes))));
    }

    public List<UIFeedbackPresetAttributeConfig> getPresetAttributes() {
        return presetAttributes;
    }

    public String getPresetName() {
        return presetName;
    }

    @Override
    public int hashCode() {
        // With both fields null this gives 961. List hashing is order-sensitive, so reordering the
        // pairs usually changes the result.
        return (31 * (31 + ((this.presetName == null) ? 0 : this.presetName.hashCode())) + ((this.presetAttributes == null) ? 0 : this.presetAttributes.hashCode()));
    }

    public void setPresetAttributes(List<UIFeedbackPresetAttributeConfig> presetAttributes) { this.presetAttributes = presetAttributes; }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        ToStringHelper.appendClassName(UIFeedbackPresetConfig.class, buffer, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[presetName=");
        buffer.append(this.presetName == null ? "<null>" : this.presetName);
        buffer.append(",presetAttributes=");
        // The whole list is printed through the helper, or <null> when absent. The returned
        // character decides whether ']' overwrites one trailing character or is appended.
        if (ValueAppender.appendWithSeparator(buffer, this.presetAttributes != null ? this.presetAttributes : "<null>", ',', 1) == ',') {
            BracketCloser.replaceFromEnd(buffer, 1, ']');
        } else {
            buffer.append(']');
        }
        return buffer.toString();
    }
}
