/*
 * Carries extra information for a scan session result: a view plugin type taken from the nested
 * enum. Moshi maps the field to the JSON key viewPluginType, and a new instance starts at
 * VIEW_PLUGIN. The enum resolves JSON strings to constants through a lookup map built once when it
 * loads, and equals, hashCode and toString all rest on the one field.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

public class WrapperSessionScanResultExtraInfo implements Serializable {

	private static final long serialVersionUID = -3605626686394552114L;
	@Json(name="viewPluginType")
	@Nullable private ViewPluginType viewPluginType = ViewPluginType.fromValue("viewPlugin");

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof WrapperSessionScanResultExtraInfo)) {
			return false;
		}
		WrapperSessionScanResultExtraInfo rhs = ((WrapperSessionScanResultExtraInfo) obj);
		// Enum constants are singletons, so the reference check already decides most cases. The
		// equals branch only runs when the references differ and this side is non-null, and then
		// it yields false.
		return ((this.viewPluginType == rhs.viewPluginType)||((this.viewPluginType!= null)&&this.viewPluginType.equals(rhs.viewPluginType)));
	}

	/**
	 * 
	 * @return
	 *     returns ViewPluginType
	 */
	public ViewPluginType getViewPluginType() {
		return viewPluginType;
	}

	@Override
	public int hashCode() {
		// Gives 31 when the type is null and otherwise 31 plus the enum's identity-based hash,
		// which stays stable only within one JVM run.
		int result = 1;
		result = ((result* 31)+((this.viewPluginType == null)? 0 :this.viewPluginType.hashCode()));
		return result;
	}

	/**
	 * 
	 * @param viewPluginType
	 *     The viewPluginType
	 */
	public void setViewPluginType(ViewPluginType viewPluginType) {
		this.viewPluginType = viewPluginType;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		ToStringHelper.appendClassName(WrapperSessionScanResultExtraInfo.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("viewPluginType");
		sb.append('=');
		// a trailing separator is turned into the closing bracket
		if (ValueAppender.appendField(sb, ((this.viewPluginType == null)?"<null>" : this.viewPluginType), ',', 1) == ',') {
			BracketCloser.setCharFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	/**
	 * Each constant carries the JSON string from its annotation. value and toString return it
	 * instead of the constant name.
	 */
	public enum ViewPluginType {

		@Json(name="viewPlugin")
		VIEW_PLUGIN("viewPlugin"),
		@Json(name="viewPluginComposite")
		VIEW_PLUGIN_COMPOSITE("viewPluginComposite");
		private final String stringValue;
		/**
		 * Filled in the static block because enum constructors run before static fields are
		 * initialized, so the constants cannot add themselves.
		 */
		private final static HashMap valuesByName;

		static {
			// Fill up the search map
			valuesByName = new HashMap();
			WrapperSessionScanResultExtraInfo.ViewPluginType[] constants = values();
			for (WrapperSessionScanResultExtraInfo.ViewPluginType constant: constants) {
				valuesByName.put(constant.stringValue, constant);
			}
		}

		private ViewPluginType(String val) {
			stringValue = val;
		}

		/**
		 * Case-sensitive exact match. For example, fromValue("viewPluginComposite") returns
		 * VIEW_PLUGIN_COMPOSITE, while "VIEW_PLUGIN" or null throws IllegalArgumentException
		 * naming the input.
		 */
		public static WrapperSessionScanResultExtraInfo.ViewPluginType fromValue(String value) {
			WrapperSessionScanResultExtraInfo.ViewPluginType constant = ((WrapperSessionScanResultExtraInfo.ViewPluginType) valuesByName.get(value));
			if (constant == null) {
				throw new IllegalArgumentException(value);
			}
			return constant;
		}

		public String toString() {
			return stringValue;
		}

		public String value() {
			return stringValue;
		}

	}

}
