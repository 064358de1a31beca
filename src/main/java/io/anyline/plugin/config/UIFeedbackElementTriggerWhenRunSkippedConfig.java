/*
 * Wraps a single optional UIFeedbackElementTriggerRunSkippedConfig under the JSON key "when", so
 * that condition config sits one level deeper in the JSON. equals, hashCode and toString all
 * delegate to the nested object, and a null nested object is a valid state for each of them.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackElementTriggerWhenRunSkippedConfig implements Serializable {

    private static final long serialVersionUID = 1659053393649682623L;

    @Json(name = "when")
    @Nullable
    @Valid
    private UIFeedbackElementTriggerRunSkippedConfig when;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UIFeedbackElementTriggerWhenRunSkippedConfig)) {
            return false;
        }

        UIFeedbackElementTriggerWhenRunSkippedConfig rhs = (UIFeedbackElementTriggerWhenRunSkippedConfig) o;

        // Two wrappers are equal when both hold the same reference (including both null) or when
        // the nested equals agrees.
        return ((this.when == rhs.when) || ((this.when != null) && (this.when.equals(rhs.when))));
    }

    public UIFeedbackElementTriggerRunSkippedConfig getWhen() {
        return when;
    }

    @Override
    public int hashCode() {
        // Gives 31 when the field is null, otherwise 31 plus the nested hash. For example, a
        // freshly constructed nested config hashing to 65518965 gives 65518996.
        return (31 + ((this.when == null) ? 0 : this.when.hashCode()));
    }

    public void setWhen(UIFeedbackElementTriggerRunSkippedConfig when) {

        this.when = when;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // The label printed is whenElement, although the JSON key is "when".
        ToStringHelper.appendClassName(UIFeedbackElementTriggerWhenRunSkippedConfig.class, buffer, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[whenElement=");
        Serializable value = this.when;
        if (ObjectFieldAppender.appendWithSeparator(buffer, value == null ? "<null>" : value, ',', 1) == ',') {
            BracketCloser.replaceFromEnd(buffer, 1, ']');
        } else {
            buffer.append(']');
        }
        return buffer.toString();
    }
}
