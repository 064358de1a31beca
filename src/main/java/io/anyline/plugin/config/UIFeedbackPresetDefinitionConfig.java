/*
 * Declares one preset: its name and type, an optional list of attribute descriptors and an
 * optional UIFeedbackPresetContentConfig that carries the content. Moshi maps each field to its
 * JSON key. Nonnull and NotNull mark name and type as required for static checkers and for Bean
 * Validation, while the setters themselves accept any value. equals and hashCode reach into the
 * nested attribute list and content, so two definitions are equal only when their whole trees
 * match.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * This entity holds the declaration of a usable preset, with its type,
 * attributes and presetContent.
 * 
 */
public class UIFeedbackPresetDefinitionConfig
		implements Serializable {

	private final static long serialVersionUID = 4733459378992417027L;
	/**
	 * NotNull is checked only when a Validator runs; a newly constructed instance holds null here
	 * until a reader or setName fills it.
	 */
	@Json(name = "name")
	@Nonnull
	@NotNull
	private String name;
	@Json(name = "type")
	@Nonnull
	@NotNull
	private Type type;
	@Json(name = "attributes")
	@Nullable
	@Valid
	private List<UIFeedbackPresetDefinitionAttributeConfig> attributes;
	@Json(name = "presetContent")
	@Nullable
	@Valid
	private UIFeedbackPresetContentConfig presetContent;

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof UIFeedbackPresetDefinitionConfig) == false) {
			return false;
		}
		UIFeedbackPresetDefinitionConfig rhs = ((UIFeedbackPresetDefinitionConfig) other);
		// For the list, equality needs the same attributes in the same order, each compared
		// through its own equals.
		return (((((this.name == rhs.name) || ((this.name != null) && this.name.equals(rhs.name)))
				&& ((this.attributes == rhs.attributes)
						|| ((this.attributes != null) && this.attributes.equals(rhs.attributes))))
				&& ((this.type == rhs.type) || ((this.type != null) && this.type.equals(rhs.type))))
				&& ((this.presetContent == rhs.presetContent)
						|| ((this.presetContent != null) && this.presetContent.equals(rhs.presetContent))));
	}

	/**
	 * Type attributes which are referred to the preset named.
	 * 
	 */
	public List<UIFeedbackPresetDefinitionAttributeConfig> getAttributes() {
		return attributes;
	}

	/**
	 * Name of the preset
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Could be a complete element settings
	 * 
	 */
	public UIFeedbackPresetContentConfig getPresetContent() {
		return presetContent;
	}

	/**
	 * Type of the preset settings
	 * 
	 */
	public Type getType() {
		return type;
	}

	@Override
	public int hashCode() {
		// The hash includes the hash of the nested list and content, so changing the attribute
		// list after the definition is placed in a HashSet or used as a HashMap key changes its
		// hash, and the set can no longer find it.
		int result = 1;
		result = ((31 * result) + ((this.name == null) ? 0 : this.name.hashCode()));
		result = ((31 * result) + ((this.attributes == null) ? 0 : this.attributes.hashCode()));
		result = ((31 * result) + ((this.type == null) ? 0 : this.type.hashCode()));
		result = ((31 * result) + ((this.presetContent == null) ? 0 : this.presetContent.hashCode()));
		return result;
	}

	/**
	 * Type attributes which are referred to the preset named.
	 * 
	 */
	public void setAttributes(List<UIFeedbackPresetDefinitionAttributeConfig> attributes) {
		this.attributes = attributes;
	}

	/**
	 * Name of the preset
	 * 
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Could be a complete element settings
	 * 
	 */
	public void setPresetContent(UIFeedbackPresetContentConfig presetContent) {
		this.presetContent = presetContent;
	}

	/**
	 * Type of the preset settings
	 * 
	 */
	public void setType(Type type) {
		this.type = type;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(UIFeedbackPresetDefinitionConfig.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("name=");
		sb.append(((this.name == null) ? "<null>" : this.name));
		sb.append(",type=");
		// type prints through Type.toString, so the JSON string such as "presetElement" appears,
		// not the constant name.
		sb.append(((this.type == null) ? "<null>" : this.type));
		sb.append(",attributes=");
		sb.append(((this.attributes == null) ? "<null>" : this.attributes));
		sb.append(",presetContent=");
		sb.append(((this.presetContent == null) ? "<null>" : this.presetContent));
		sb.append(',');
		// replace the trailing separator with the closing bracket
		if (sb.charAt((sb.length() - 1)) == ',') {
			sb.setCharAt((sb.length() - 1), ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	/**
	 * Defines the types of the defined presetContent.
	 * 
	 */
	public enum Type {

		/**
		 * Each Json name equals its constructor string; fromValue and Moshi only agree while the
		 * two stay identical.
		 */
		@Json(name = "presetElementOverlay")
		PRESET_ELEMENT_OVERLAY("presetElementOverlay"), @Json(name = "presetElementTrigger")
		PRESET_ELEMENT_TRIGGER("presetElementTrigger"), @Json(name = "presetElement")
		PRESET_ELEMENT("presetElement"), @Json(name = "preset")
		PRESET("preset");
		private final static HashMap<String, Type> LOOKUP = new HashMap<String, Type>();

		static {
			for (Type op : Type.values()) {
				Type.LOOKUP.put(op.value(), op);
			}
		}

		private final String VALUE;

		private Type(String value) {
			this.VALUE = value;
		}

		/**
		 * An exact match returns the constant; an unknown string, a different case or null falls
		 * through to IllegalArgumentException carrying the given value.
		 */
		public static Type fromValue(String value) {
			Type result = Type.LOOKUP.get(value);
			if (result != null) {
				return result;
			}
			throw new IllegalArgumentException(value);
		}

		@Override
		public String toString() {
			return this.VALUE;
		}

		public String value() {
			return this.VALUE;
		}

	}

}
