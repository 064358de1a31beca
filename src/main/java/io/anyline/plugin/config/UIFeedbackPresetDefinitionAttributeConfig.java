/*
 * Describes one attribute of a preset: its own name, the name of the element it refers to and the
 * kind of value that element holds, all optional JSON fields. The nested ElementType enum maps the
 * strings int, long, double, boolean, string and any to constants in both directions. Moshi uses
 * the Json annotations, while code uses fromValue and value. equals, hashCode and toString all
 * cover the same three fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * Defines entity uiFeedbackPresetAttribute.
 */
public class UIFeedbackPresetDefinitionAttributeConfig
		implements Serializable {

	private final static long serialVersionUID = 5022322354483552894L;
	@Json(name = "name")
	@Nullable
	private String name;
	@Json(name = "elementName")
	@Nullable
	private String elementName;
	@Json(name = "elementType")
	@Nullable
	private ElementType elementType;

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof UIFeedbackPresetDefinitionAttributeConfig) == false) {
			return false;
		}
		UIFeedbackPresetDefinitionAttributeConfig rhs = ((UIFeedbackPresetDefinitionAttributeConfig) other);
		// Fields are compared in the order name, elementType, elementName; the order changes
		// nothing in the result.
		return ((((this.name == rhs.name) || ((this.name != null) && this.name.equals(rhs.name)))
				&& ((this.elementType == rhs.elementType)
						|| ((this.elementType != null) && this.elementType.equals(rhs.elementType))))
				&& ((this.elementName == rhs.elementName)
						|| ((this.elementName != null) && this.elementName.equals(rhs.elementName))));
	}

	/**
	 * Defines the entity elementName.
	 * 
	 */
	public String getElementName() {
		return elementName;
	}

	/**
	 * Defines the entity elementType.
	 * 
	 */
	public ElementType getElementType() {
		return elementType;
	}

	/**
	 * Defines the entity name.
	 * 
	 */
	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		// With all three fields null the result goes 1, 31, 961, 29791.
		int result = 1;
		result = ((31 * result) + ((this.name == null) ? 0 : this.name.hashCode()));
		result = ((31 * result) + ((this.elementType == null) ? 0 : this.elementType.hashCode()));
		result = ((31 * result) + ((this.elementName == null) ? 0 : this.elementName.hashCode()));
		return result;
	}

	/**
	 * Defines the entity elementName.
	 * 
	 */
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	/**
	 * Defines the entity elementType.
	 * 
	 */
	public void setElementType(ElementType elementType) {
		this.elementType = elementType;
	}

	/**
	 * Defines the entity name.
	 * 
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(UIFeedbackPresetDefinitionAttributeConfig.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("name=");
		sb.append(((this.name == null) ? "<null>" : this.name));
		sb.append(",elementName=");
		sb.append(((this.elementName == null) ? "<null>" : this.elementName));
		sb.append(",elementType=");
		sb.append(((this.elementType == null) ? "<null>" : this.elementType));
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
	 * Defines the entity elementType.
	 * 
	 */
	public enum ElementType {

		/**
		 * Each Json name equals the string passed to the constructor. Moshi reads the annotation
		 * and fromValue reads VALUE, so both must change together.
		 */
		@Json(name = "int")
		INT("int"), @Json(name = "long")
		LONG("long"), @Json(name = "double")
		DOUBLE("double"), @Json(name = "boolean")
		BOOLEAN("boolean"), @Json(name = "string")
		STRING("string"), @Json(name = "any")
		ANY("any");
		/**
		 * Filled only in the static block below and read only by fromValue, so after class
		 * initialization it maps each string to exactly one constant.
		 */
		private final static HashMap<String, ElementType> LOOKUP = new HashMap<String, ElementType>();

		static {
			// Enum constants are built before this static block runs, so values() already holds
			// all six here.
			for (ElementType op : ElementType.values()) {
				ElementType.LOOKUP.put(op.value(), op);
			}
		}

		private final String VALUE;

		private ElementType(String value) {
			this.VALUE = value;
		}

		/**
		 * The match is exact and case-sensitive, so "INT" or " int" throws
		 * IllegalArgumentException with the given string as its message. HashMap.get(null) finds
		 * nothing here, so null throws as well.
		 */
		public static ElementType fromValue(String value) {
			ElementType result = ElementType.LOOKUP.get(value);
			if (result == null) {
				throw new IllegalArgumentException(value);
			}
			return result;
		}

		/**
		 * Returns the JSON string, not the constant name, so an enclosing toString shows "int"
		 * rather than "INT".
		 */
		@Override
		public String toString() {
			return this.VALUE;
		}

		public String value() {
			return this.VALUE;
		}

	}

}
