/*
 * Holds two optional event names, one for results and one for UI element clicks. Moshi reads and
 * writes them under the JSON keys in the annotations. The class only stores the strings. equals,
 * hashCode and toString each cover both fields, so a field added later must go into all three.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionScanResultCallbackConfig implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it breaks deserialization of instances
     * written with the old value.
     */
    private static final long serialVersionUID = -4631571829629589766L;
    @Json(name = "onResultEventName")
    @Nullable
    private String onResultEventName;
    @Json(name = "onUIElementClickedEventName")
    @Nullable
    private String onUIElementClickedEventName;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WrapperSessionScanResultCallbackConfig)) {
            return false;
        }
        WrapperSessionScanResultCallbackConfig rhs = ((WrapperSessionScanResultCallbackConfig) obj);
        // Both names must match. Each match accepts the same reference, including both null, or a
        // non-null name here that equals the other under the case-sensitive String.equals.
        return (((this.onResultEventName == rhs.onResultEventName) || ((this.onResultEventName != null) && this.onResultEventName.equals(rhs.onResultEventName))) && ((this.onUIElementClickedEventName == rhs.onUIElementClickedEventName) || ((this.onUIElementClickedEventName != null) && this.onUIElementClickedEventName.equals(rhs.onUIElementClickedEventName))));
    }

    /**
     * @return returns String
     */
    public String getOnResultEventName() {
        return onResultEventName;
    }

    /**
     * @return returns String
     */
    public String getOnUIElementClickedEventName() {
        return onUIElementClickedEventName;
    }

    @Override
    public int hashCode() {
        // With both names null the result is 31 * 31 = 961. With only onResultEventName set to "a"
        // it is (31 + 97) * 31 = 3968.
        int result = 1;
        result = ((result * 31) + ((this.onResultEventName == null) ? 0 : this.onResultEventName.hashCode()));
        result = ((result * 31) + ((this.onUIElementClickedEventName == null) ? 0 : this.onUIElementClickedEventName.hashCode()));
        return result;
    }

    /**
     * @param onResultEventName The onResultEventName
     */
    public void setOnResultEventName(String onResultEventName) {
        this.onResultEventName = onResultEventName;
    }

    /**
     * @param onUIElementClickedEventName The onUIElementClickedEventName
     */
    public void setOnUIElementClickedEventName(String onUIElementClickedEventName) {
        this.onUIElementClickedEventName = onUIElementClickedEventName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash gives equal instances different printed prefixes.
        ToStringHelper.appendClassName(WrapperSessionScanResultCallbackConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("onResultEventName");
        sb.append('=');
        // A null name prints as <null>, which looks the same as a name whose text is literally
        // <null>.
        sb.append(((this.onResultEventName == null) ? "<null>" : this.onResultEventName));
        sb.append(',');
        sb.append("onUIElementClickedEventName");
        sb.append('=');
        // a trailing separator is turned into the closing bracket
        if (StringFieldAppender.appendField(sb, ((this.onUIElementClickedEventName == null) ? "<null>" : this.onUIElementClickedEventName), ',', 1) == ',') {
            BracketCloser.setCharFromEnd(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
