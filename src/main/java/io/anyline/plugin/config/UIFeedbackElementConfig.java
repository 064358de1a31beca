/*
 * One element of a view plug-in's UI feedback: a text, image or sound, identified by its id,
 * laid out relative to its overlay, with its default content and attributes, the triggers (scan
 * info, skipped runs) that switch them, and whether it can be clicked. Read from the
 * uiFeedbackConfig's elements with Moshi.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import java.io.Serializable;
import java.util.Objects;
import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackElementConfig implements Serializable {

    private static final long serialVersionUID = 982237959203553133L;

    @Json(name = "id")
    @Nullable
    private String id;

    @Json(name = "contentType")
    @Nullable
    private ElementType contentType;

    @Json(name = "overlay")
    @Nullable
    @Valid
    private OverlayConfig overlay;

    @Json(name = "trigger")
    @Nullable
    @Valid
    private UIFeedbackElementTriggerConfig trigger;

    @Json(name = "defaultContent")
    @Nullable
    @Valid
    private UIFeedbackElementContentConfig defaultContent;

    @Json(name = "defaultAttributes")
    @Nullable
    @Valid
    private UIFeedbackElementAttributesConfig defaultAttributes;

    @Json(name = "clickable")
    @Nullable
    private Boolean clickable = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ElementType getContentType() {
        return contentType;
    }

    public void setContentType(ElementType contentType) {
        this.contentType = contentType;
    }

    public OverlayConfig getOverlay() {
        return overlay;
    }

    public void setOverlay(OverlayConfig overlay) {
        this.overlay = overlay;
    }

    public UIFeedbackElementTriggerConfig getTrigger() {
        return trigger;
    }

    public void setTrigger(UIFeedbackElementTriggerConfig trigger) {
        this.trigger = trigger;
    }

    public UIFeedbackElementContentConfig getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(UIFeedbackElementContentConfig defaultContent) {
        this.defaultContent = defaultContent;
    }

    public UIFeedbackElementAttributesConfig getDefaultAttributes() {
        return defaultAttributes;
    }

    public void setDefaultAttributes(UIFeedbackElementAttributesConfig defaultAttributes) {
        this.defaultAttributes = defaultAttributes;
    }

    public Boolean getClickable() {
        return clickable;
    }

    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UIFeedbackElementConfig)) {
            return false;
        }
        UIFeedbackElementConfig rhs = (UIFeedbackElementConfig) other;
        return Objects.equals(id, rhs.id) && Objects.equals(contentType, rhs.contentType) && Objects.equals(overlay, rhs.overlay) && Objects.equals(trigger, rhs.trigger) && Objects.equals(defaultContent, rhs.defaultContent) && Objects.equals(defaultAttributes, rhs.defaultAttributes) && Objects.equals(clickable, rhs.clickable);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, contentType, overlay, trigger, defaultContent, defaultAttributes, clickable);
    }

    /** What the element shows: a text, an image (a drawable's name) or a sound (an asset's path). */
    public enum ElementType {
        @Json(name = "text")
        TEXT,
        @Json(name = "image")
        IMAGE,
        @Json(name = "sound")
        SOUND
    }
}
