/*
 * Wraps a single optional UIFeedbackElementTriggerScanInfoConfig under the JSON key "when",
 * placing those match settings one level deeper in the JSON. equals, hashCode and toString
 * delegate to the nested object. A null nested object is handled everywhere and prints as <null>.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackElementTriggerWhenScanInfoConfig implements Serializable {

    private static final long serialVersionUID = -4904995330070822138L;

    @Json(name = "when")
    @Nullable
    @Valid
    private UIFeedbackElementTriggerScanInfoConfig when;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UIFeedbackElementTriggerWhenScanInfoConfig)) {
            return false;
        }

        UIFeedbackElementTriggerWhenScanInfoConfig rhs = (UIFeedbackElementTriggerWhenScanInfoConfig) o;

        // Equal when both fields are the same reference (including both null) or when the nested
        // equals agrees.
        return ((this.when == rhs.when) || ((this.when != null) && (this.when.equals(rhs.when))));
    }

    public UIFeedbackElementTriggerScanInfoConfig getWhen() {
        return when;
    }

    @Override
    public int hashCode() {
        // Gives 31 when the field is null, otherwise 31 plus the nested config's hash, so it
        // changes whenever any of the nested fields change.
        return (31 + ((this.when == null) ? 0 : this.when.hashCode()));
    }

    public void setWhen(UIFeedbackElementTriggerScanInfoConfig when) {

        this.when = when;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // The label printed is whenElement, although the JSON key is "when".
        ToStringHelper.appendClassName(UIFeedbackElementTriggerWhenScanInfoConfig.class, buffer, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[whenElement=");
        Serializable value = this.when;
        if (ObjectFieldAppender.appendWithSeparator(buffer, value == null ? "<null>" : value, ',', 1) == ',') {
            BracketCloser.replaceFromEnd(buffer, 1, ']');
        } else {
            buffer.append(']');
        }
        return buffer.toString();
    }
}
