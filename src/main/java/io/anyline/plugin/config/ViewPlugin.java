/*
 * Wraps a single ViewPluginConfig under the JSON key viewPluginConfig, and this wrapper is the
 * element type of a composite's plugin list. The wrapped config may be null. equals and hashCode
 * use only that one reference and delegate to the config's own methods. toString prints it after a
 * class-name@identity-hash header built by ToStringHelper.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * A ViewPlugin which include one PluginConfig with all its extensions.
 */
public class ViewPlugin implements Serializable {

    /**
     * ViewPlugin and its optional extensions.
     */
    @Json(name = "viewPluginConfig")
    @Nullable
    @Valid
    private ViewPluginConfig viewPluginConfig;
    private final static long serialVersionUID = -833068536898251617L;

    public ViewPluginConfig getViewPluginConfig() {
        return viewPluginConfig;
    }

    public void setViewPluginConfig(ViewPluginConfig viewPluginConfig) {
        this.viewPluginConfig = viewPluginConfig;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ViewPlugin)== false) {
            return false;
        }
        ViewPlugin rhs = ((ViewPlugin) other);
        // Equality is deep through ViewPluginConfig.equals, so two wrappers holding distinct but
        // equal configs are equal.
        return ((this.viewPluginConfig == rhs.viewPluginConfig)||((this.viewPluginConfig!= null)&&this.viewPluginConfig.equals(rhs.viewPluginConfig)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null config hashes to 31, which agrees with equals treating two null-holding wrappers
        // as equal.
        result = ((result* 31)+((this.viewPluginConfig == null)? 0 :this.viewPluginConfig.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(ViewPlugin.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[viewPluginConfig=");
        Serializable value = this.viewPluginConfig;
        // Closes the bracket the same way as the other config classes, by the char the appender
        // returns.
        if (ValueAppender.appendValue(sb, ((value == null)?"<null>":value), ',', 1) == ',') {
            BracketCloser.replaceLast(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
