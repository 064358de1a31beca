/*
 * Holds a width and height pair, both defaulting to 0.0 and bound to the JSON keys width and
 * height through Moshi, with value equality over the two.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

public class RatioFromSize implements Serializable {

	/**
	 * No sign or range check is applied to either dimension; 0.0, negatives and NaN are all stored
	 * as given.
	 */
	@Json(name = "width")
	@Nullable
	private Double width = 0.0;

	@Json(name = "height")
	@Nullable
	private Double height = 0.0;

	private static final long serialVersionUID = -1710238340017336332L;

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof RatioFromSize)) {
			return false;
		}
		RatioFromSize rhs = ((RatioFromSize) o);
		// Following Double.equals, 0.0 and -0.0 are unequal here, while a NaN width equals another
		// NaN width.
		return (width == rhs.width || (width != null && width.equals(rhs.width)))
				&& (height == rhs.height || (height != null && height.equals(rhs.height)));
	}

	public Double getHeight() {
		return height;
	}

	public Double getWidth() {
		return width;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// For the defaults 0.0 and 0.0 both Double hashes are 0, so the result is 1*31 = 31, then
		// 31*31 = 961.
		result = (result * 31) + (width == null ? 0 : width.hashCode());
		result = (result * 31) + (height == null ? 0 : height.hashCode());
		return result;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(RatioFromSize.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[width=");
		sb.append(width == null ? "<null>" : width);
		sb.append(",height=");
		sb.append(height == null ? "<null>" : height);
		sb.append(',');
		// the trailing separator is turned into the closing bracket
		if (sb.charAt(sb.length() - 1) == ',') {
			sb.setCharAt(sb.length() - 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

}
