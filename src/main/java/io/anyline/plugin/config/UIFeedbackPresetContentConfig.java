/*
 * Holds one block of UI feedback content, each part optional: an overlay, a trigger, one element,
 * a list of elements and a list of presets. Moshi binds each part to the JSON key in its
 * annotation. The setters store the given reference as is and the getters return it, so a list
 * passed in stays shared with the caller. equals, hashCode and toString all walk the same five
 * fields, so a field added later must go into all three for equal objects to keep equal hashes.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Defines the entity UIFeedbackPresetContent.
 */
public class UIFeedbackPresetContentConfig
		implements Serializable {

	/**
	 * Keeping this number fixed lets previously serialized instances load again; changing it makes
	 * those older streams fail with InvalidClassException.
	 */
	private final static long serialVersionUID = -8021787426206505769L;
	@Json(name = "overlay")
	@Nullable
	@Valid
	private OverlayConfig overlay;
	@Json(name = "trigger")
	@Nullable
	@Valid
	private UIFeedbackElementTriggerConfig trigger;
	@Json(name = "element")
	@Nullable
	@Valid
	private UIFeedbackElementConfig element;
	/**
	 * This list can be set together with the single element; nothing here makes the two exclusive.
	 */
	@Json(name = "elements")
	@Nullable
	@Valid
	private List<UIFeedbackElementConfig> elements;
	@Json(name = "presets")
	@Nullable
	@Valid
	private List<UIFeedbackPresetConfig> presets;

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false here without a separate null
		// check.
		if ((other instanceof UIFeedbackPresetContentConfig) == false) {
			return false;
		}
		UIFeedbackPresetContentConfig rhs = ((UIFeedbackPresetContentConfig) other);
		// A field matches when both references are the same, which covers both being null, or when
		// this side is non-null and its equals agrees; the lists compare element by element in
		// order.
		return ((((((this.trigger == rhs.trigger) || ((this.trigger != null) && this.trigger.equals(rhs.trigger)))
				&& ((this.presets == rhs.presets) || ((this.presets != null) && this.presets.equals(rhs.presets))))
				&& ((this.overlay == rhs.overlay) || ((this.overlay != null) && this.overlay.equals(rhs.overlay))))
				&& ((this.element == rhs.element) || ((this.element != null) && this.element.equals(rhs.element))))
				&& ((this.elements == rhs.elements) || ((this.elements != null) && this.elements.equals(rhs.elements))));
	}

	/**
	 * Defines the entity UIFeedbackElement.
	 * 
	 */
	public UIFeedbackElementConfig getElement() {
		return element;
	}

	/**
	 * Defines the entity UIFeedbackElement.
	 * 
	 */
	public List<UIFeedbackElementConfig> getElements() {
		return elements;
	}

	/**
	 * Defines the overlay settings for UI feedback
	 * 
	 */
	public OverlayConfig getOverlay() {
		return overlay;
	}

	/**
	 * List defines entity preset.
	 * 
	 */
	public List<UIFeedbackPresetConfig> getPresets() {
		return presets;
	}

	/**
	 * Defines the entity UIFeedbackElementTrigger.
	 * 
	 */
	public UIFeedbackElementTriggerConfig getTrigger() {
		return trigger;
	}

	@Override
	public int hashCode() {
		// The fold starts at 1, multiplies by 31 per field and adds 0 for null, so with every
		// field null the result runs 31, 961, 29791, 923521, 28629151.
		int result = 1;
		result = ((31 * result) + ((this.trigger == null) ? 0 : this.trigger.hashCode()));
		result = ((31 * result) + ((this.presets == null) ? 0 : this.presets.hashCode()));
		result = ((31 * result) + ((this.overlay == null) ? 0 : this.overlay.hashCode()));
		result = ((31 * result) + ((this.element == null) ? 0 : this.element.hashCode()));
		result = ((31 * result) + ((this.elements == null) ? 0 : this.elements.hashCode()));
		return result;
	}

	/**
	 * Defines the entity UIFeedbackElement.
	 * 
	 */
	public void setElement(UIFeedbackElementConfig element) {
		this.element = element;
	}

	/**
	 * Defines the entity UIFeedbackElement.
	 * 
	 */
	public void setElements(List<UIFeedbackElementConfig> elements) {
		this.elements = elements;
	}

	/**
	 * Defines the overlay settings for UI feedback
	 * 
	 */
	public void setOverlay(OverlayConfig overlay) {
		this.overlay = overlay;
	}

	/**
	 * List defines entity preset.
	 * 
	 */
	public void setPresets(List<UIFeedbackPresetConfig> presets) {
		this.presets = presets;
	}

	/**
	 * Defines the entity UIFeedbackElementTrigger.
	 * 
	 */
	public void setTrigger(UIFeedbackElementTriggerConfig trigger) {
		this.trigger = trigger;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The prefix uses the identity hash, not hashCode, so two equal instances still print with
		// different suffixes.
		sb.append(UIFeedbackPresetContentConfig.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("overlay=");
		// Absent fields print as "<null>", and nested objects print through their own toString.
		sb.append(((this.overlay == null) ? "<null>" : this.overlay));
		sb.append(",trigger=");
		sb.append(((this.trigger == null) ? "<null>" : this.trigger));
		sb.append(",element=");
		sb.append(((this.element == null) ? "<null>" : this.element));
		sb.append(",elements=");
		sb.append(((this.elements == null) ? "<null>" : this.elements));
		sb.append(",presets=");
		sb.append(((this.presets == null) ? "<null>" : this.presets));
		// The output ends like "...,presets=<null>]" once this comma becomes the bracket.
		sb.append(',');
		// replace the trailing separator with the closing bracket
		if (sb.charAt((sb.length() - 1)) == ',') {
			sb.setCharAt((sb.length() - 1), ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

}
