/*
 * Bundles the required plugin config with three optional companions (cutout, scan feedback and UI
 * feedback) as one JSON-mapped unit. Moshi reads each under its own key, and @Valid lets a Bean
 * Validation pass descend into all four nested configs. Only pluginConfig is marked required, and
 * even its setter does not reject null. equals and hashCode work through the fields in the order
 * UI feedback, cutout, scan feedback, plugin, while toString prints them in declaration order.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * ViewPluginConfig including one PluginConfig, which defines a scan with all its extensions.
 * 
 */
public class ViewPluginConfig
    implements Serializable
{

    /**
     * Settings for the PluginConfig of this ViewPlugin.
     * (Required)
     * 
     */
    @Json(name = "pluginConfig")
    @Nonnull
    @NotNull
    @Valid
    private PluginConfig pluginConfig;
    /**
     * Settings for the CutoutConfig of this ViewPlugin.
     * 
     */
    @Json(name = "cutoutConfig")
    @Nullable
    @Valid
    private CutoutConfig cutoutConfig;
    /**
     * Settings for the ScanFeedbackConfig of the ViewPlugin.
     * 
     */
    @Json(name = "scanFeedbackConfig")
    @Nullable
    @Valid
    private ScanFeedbackConfig scanFeedbackConfig;
    /**
     * Settings for the UIFeedbackConfig of this ViewPlugin.
     * 
     */
    @Json(name = "uiFeedbackConfig")
    @Nullable
    @Valid
    private UIFeedbackConfig uiFeedbackConfig;
    private final static long serialVersionUID = 1334772964997010765L;

    /**
     * Settings for the PluginConfig of this ViewPlugin.
     * (Required)
     * 
     */
    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    /**
     * Settings for the PluginConfig of this ViewPlugin.
     * (Required)
     * 
     */
    public void setPluginConfig(PluginConfig pluginConfig) {
        // Accepts null despite the NotNull marking; only a validation pass reports the missing
        // plugin config.
        this.pluginConfig = pluginConfig;
    }

    /**
     * Settings for the CutoutConfig of this ViewPlugin.
     * 
     */
    public CutoutConfig getCutoutConfig() {
        return cutoutConfig;
    }

    /**
     * Settings for the CutoutConfig of this ViewPlugin.
     * 
     */
    public void setCutoutConfig(CutoutConfig cutoutConfig) {
        this.cutoutConfig = cutoutConfig;
    }

    /**
     * Settings for the ScanFeedbackConfig of the ViewPlugin.
     * 
     */
    public ScanFeedbackConfig getScanFeedbackConfig() {
        return scanFeedbackConfig;
    }

    /**
     * Settings for the ScanFeedbackConfig of the ViewPlugin.
     * 
     */
    public void setScanFeedbackConfig(ScanFeedbackConfig scanFeedbackConfig) {
        this.scanFeedbackConfig = scanFeedbackConfig;
    }

    /**
     * Settings for the UIFeedbackConfig of this ViewPlugin.
     * 
     */
    public UIFeedbackConfig getUiFeedbackConfig() {
        return uiFeedbackConfig;
    }

    /**
     * Settings for the UIFeedbackConfig of this ViewPlugin.
     * 
     */
    public void setUiFeedbackConfig(UIFeedbackConfig uiFeedbackConfig) {
        this.uiFeedbackConfig = uiFeedbackConfig;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ViewPluginConfig) == false) {
            return false;
        }
        ViewPluginConfig rhs = ((ViewPluginConfig) other);
        // All four fields must match, each by reference or by the nested config's equals; the
        // comparison order only decides which check fails first, never the result.
        return ((((this.uiFeedbackConfig == rhs.uiFeedbackConfig)||((this.uiFeedbackConfig!= null)&&this.uiFeedbackConfig.equals(rhs.uiFeedbackConfig)))&&((this.cutoutConfig == rhs.cutoutConfig)||((this.cutoutConfig!= null)&&this.cutoutConfig.equals(rhs.cutoutConfig))))&&(((this.scanFeedbackConfig == rhs.scanFeedbackConfig)||((this.scanFeedbackConfig!= null)&&this.scanFeedbackConfig.equals(rhs.scanFeedbackConfig)))&&((this.pluginConfig == rhs.pluginConfig)||((this.pluginConfig!= null)&&this.pluginConfig.equals(rhs.pluginConfig)))));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Fields are folded in the order UI feedback, cutout, scan feedback, plugin; with all four
        // null the result is 31^4 = 923521. Reordering these lines changes every hash value but
        // leaves equals unaffected.
        result = ((result* 31)+((this.uiFeedbackConfig == null)? 0 :this.uiFeedbackConfig.hashCode()));
        result = ((result* 31)+((this.cutoutConfig == null)? 0 :this.cutoutConfig.hashCode()));
        result = ((result* 31)+((this.scanFeedbackConfig == null)? 0 :this.scanFeedbackConfig.hashCode()));
        result = ((result* 31)+((this.pluginConfig == null)? 0 :this.pluginConfig.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(ViewPluginConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[pluginConfig=");
        // The first three nested configs are appended through their own toString; only the last
        // one goes through ValueAppender before the bracket is closed.
        sb.append(((this.pluginConfig == null)?"<null>":this.pluginConfig));
        sb.append(",cutoutConfig=");
        sb.append(((this.cutoutConfig == null)?"<null>":this.cutoutConfig));
        sb.append(",scanFeedbackConfig=");
        sb.append(((this.scanFeedbackConfig == null)?"<null>":this.scanFeedbackConfig));
        sb.append(",uiFeedbackConfig=");
        // A null UI feedback config is passed as the text <null>, like the other null fields.
        if (ValueAppender.appendValue(sb, ((this.uiFeedbackConfig == null)?"<null>":this.uiFeedbackConfig), ',', 1) == ',') {
            BracketCloser.replaceLast(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
