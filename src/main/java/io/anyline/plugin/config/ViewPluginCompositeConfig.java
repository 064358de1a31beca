/*
 * Groups several view plugins under one id, together with the mode that decides how they are
 * processed. Moshi maps id, processingMode and viewPlugins by their JSON keys, and ProcessingMode
 * converts between constants and their camel-case strings. All three fields are marked required
 * and the list must hold at least one entry, but the setters check none of this. The annotations
 * take effect only where a Bean Validation pass runs, and @Valid makes that pass descend into each
 * ViewPlugin.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Composition of multiple view plugins.
 * 
 */
public class ViewPluginCompositeConfig implements Serializable {

    /**
     * ID of the view plugin.
     * (Required)
     * 
     */
    @Json(name = "id")
    @Nonnull
    @NotNull
    private String id;
    /**
     * How the plugins are processed.
     * (Required)
     * 
     */
    @Json(name = "processingMode")
    @Nonnull
    @NotNull
    private ProcessingMode processingMode;
    /**
     * ViewPlugins to be executed.
     * (Required)
     * 
     */
    @Json(name = "viewPlugins")
    @Nonnull
    @NotNull
    @Valid
    @Size(min = 1)
    private List<ViewPlugin> viewPlugins;
    private final static long serialVersionUID = -5179049229312246262L;

    /**
     * ID of the view plugin.
     * (Required)
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * ID of the view plugin.
     * (Required)
     * 
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * How the plugins are processed.
     * (Required)
     * 
     */
    public ProcessingMode getProcessingMode() {
        return processingMode;
    }

    /**
     * How the plugins are processed.
     * (Required)
     * 
     */
    public void setProcessingMode(ProcessingMode processingMode) {
        this.processingMode = processingMode;
    }

    /**
     * ViewPlugins to be executed.
     * (Required)
     * 
     */
    public List<ViewPlugin> getViewPlugins() {
        // Returns the live list, not a copy, so adding or removing through it changes this
        // object's equality and hash.
        return viewPlugins;
    }

    /**
     * ViewPlugins to be executed.
     * (Required)
     * 
     */
    public void setViewPlugins(List<ViewPlugin> viewPlugins) {
        // Stores the given reference as is; null or an empty list is accepted here and is reported
        // only by validation.
        this.viewPlugins = viewPlugins;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ViewPluginCompositeConfig) == false) {
            return false;
        }
        ViewPluginCompositeConfig rhs = ((ViewPluginCompositeConfig) other);
        // List equality is element-wise and ordered, so the same plugins in a different order make
        // two composites unequal.
        return (((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))&&(((this.processingMode == rhs.processingMode)||((this.processingMode!= null)&&this.processingMode.equals(rhs.processingMode)))&&((this.viewPlugins == rhs.viewPlugins)||((this.viewPlugins!= null)&&this.viewPlugins.equals(rhs.viewPlugins)))));
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.processingMode == null)? 0 :this.processingMode.hashCode()));
        // The list hash depends on element order and on each ViewPlugin's hash, so reordering
        // plugins changes the result.
        result = ((result* 31)+((this.viewPlugins == null)? 0 :this.viewPlugins.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(ViewPluginCompositeConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[id=");
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(",processingMode=");
        // Prints the mode's JSON string, such as parallelFirstScan, through the enum's toString.
        sb.append(((this.processingMode == null)?"<null>":this.processingMode));
        sb.append(",viewPlugins=");
        if (ValueAppender.appendValue(sb, ((this.viewPlugins == null)?"<null>":this.viewPlugins), ',', 1) == ',') {
            BracketCloser.replaceLast(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }


    /**
     * How the plugins are processed.
     * 
     */
    
    public enum ProcessingMode {

        @Json(name = "parallel")
        PARALLEL("parallel"),
        @Json(name = "sequential")
        SEQUENTIAL("sequential"),
        @Json(name = "parallelFirstScan")
        PARALLEL_FIRST_SCAN("parallelFirstScan");
        private final String stringValue;
        /**
         * Keyed by JSON strings, built once in the static block and read only by fromValue.
         */
        private final static Map<String, ProcessingMode> valuesByName = new HashMap<String, ProcessingMode>();

        static {
            for (ProcessingMode v: values()) {
                valuesByName.put(v.value(), v);
            }
        }

        private ProcessingMode(String value) {
            stringValue = value;
        }

        public static ProcessingMode fromValue(String value) {
            // Matches JSON strings only: fromValue("parallelFirstScan") returns
            // PARALLEL_FIRST_SCAN, while the constant name "PARALLEL_FIRST_SCAN" or null misses
            // and throws IllegalArgumentException.
            ProcessingMode result = valuesByName.get(value);
            if (result == null) {
                throw new IllegalArgumentException(value);
            }
            return result;
        }

        @Override
        public String toString() {
            return stringValue;
        }

        public String value() {
            return stringValue;
        }

    }

}
