/*
 * Groups three optional lists read from JSON: elements, preset definitions and presets, each
 * marked @Valid so bean validation cascades into their entries. The object keeps the list
 * references it is given and returns those same references. Changes made through a getter's result
 * therefore alter this config and its hash code. equals and hashCode delegate to List, so both are
 * order-sensitive and compare element by element.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackConfig implements Serializable
{
    private final static long serialVersionUID = 3595995348683284562L;

    /**
     * A list of all accessible elements.
     *
     */
    @Json(name = "elements")
    private
    @Nullable
    @Valid
    List<UIFeedbackElementConfig> elements;

    /**
     * Contains all preset definitions.
     *
     */
    @Json(name = "presetDefinitions")
    private
    @Nullable
    @Valid
    List<UIFeedbackPresetDefinitionConfig> presetDefinitions;

    /**
     * Describes the feedback sets.
     *
     */
    @Json(name = "presets")
    private
    @Nullable
    @Valid
    List<UIFeedbackPresetConfig> presets;

    public UIFeedbackConfig ()
    {
    }

    @Override
    public boolean equals (Object o)
    {
        if (o == this)
        {
            return true;
        }
        if ( !(o instanceof UIFeedbackConfig))
        {
            return false;
        }
        UIFeedbackConfig rhs = ((UIFeedbackConfig) o);
        // A null list and an empty list are unequal. The reference check fails, and then either
        // the null side skips equals or the empty list's equals rejects null.
        return ((((this.presetDefinitions == rhs.presetDefinitions)||((this.presetDefinitions!= null)&&this.presetDefinitions.equals(rhs.presetDefinitions)))&&((this.presets == rhs.presets)||((this.presets!= null)&&this.presets.equals(rhs.presets))))&&((this.elements == rhs.elements)||((this.elements!= null)&&this.elements.equals(rhs.elements))));
    }

    public List<UIFeedbackElementConfig> getElements ()
    {
        // Returns the stored list itself, not a copy.
        return this.elements;
    }

    public List<UIFeedbackPresetDefinitionConfig> getPresetDefinitions ()
    {
        return this.presetDefinitions;
    }

    public List<UIFeedbackPresetConfig> getPresets ()
    {
        return this.presets;
    }

    @Override
    public int hashCode ()
    {
        int result = 1;
        // A null list adds 0, while an empty list adds List.hashCode() = 1. With only elements set
        // to an empty list the result is 961*31+1 = 29792 instead of 29791.
        result = ((result* 31)+((this.presetDefinitions == null) ? 0 :this.presetDefinitions.hashCode()));
        result = ((result* 31)+((this.presets == null) ? 0 :this.presets.hashCode()));
        result = ((result* 31)+((this.elements == null) ? 0 :this.elements.hashCode()));
        return result;
    }

    public void setElements (List<UIFeedbackElementConfig> elements)
    {
        // Stores the caller's list, so later edits by the caller show up here.
        this.elements = elements;
    }

    public void setPresetDefinitions (List<UIFeedbackPresetDefinitionConfig> presetDefinitions)
    {
        this.presetDefinitions = presetDefinitions;
    }

    public void setPresets (List<UIFeedbackPresetConfig> presets)
    {
        this.presets = presets;
    }

    @Override
    public String toString ()
    {

        final StringBuilder sb = new StringBuilder();
        // Each list prints through its own toString, so the output grows with the number of
        // entries.
        sb.append(UIFeedbackConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("elements");
        sb.append('=');
        sb.append(((this.elements == null)?"<null>":this.elements));
        sb.append(',');
        sb.append("presetDefinitions");
        sb.append('=');
        sb.append(((this.presetDefinitions == null)?"<null>":this.presetDefinitions));
        sb.append(',');
        sb.append("presets");
        sb.append('=');
        sb.append(((this.presets == null)?"<null>":this.presets));
        sb.append(',');
        // The closing bracket replaces the trailing comma from the presets entry.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
