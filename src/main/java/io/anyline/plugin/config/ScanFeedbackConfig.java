/*
 * Carries eleven optional scan-feedback settings (sizes and durations as Integer, colors as
 * String, three on-result switches as Boolean, plus a Style and an Animation) as a mutable bean
 * that Moshi fills from the JSON keys named in each @Json annotation and that Java serialization
 * can persist. Every field is a nullable wrapper, so an absent value stays null rather than
 * becoming 0 or false. The exceptions are style and animation, which start at RECT and NONE
 * through the nested enums' fromValue lookups. The nested enums hold the exact JSON string for
 * each constant and map strings back to constants.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import javax.annotation.Nullable;

public class ScanFeedbackConfig implements Serializable{

	/**
	 * Fixed so that serialized instances can still be read back after a field change; changing it
	 * makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 2868078925390896867L;

	/**
	 * None of the Integer settings has a unit or range check here: zero, negatives and null are
	 * all stored as given, and null means not set.
	 */
	@Json(name = "redrawTimeout")
	@Nullable
	private Integer redrawTimeout;

	@Json(name = "cornerRadius")
	@Nullable
	private Integer cornerRadius;

	@Json(name = "animationDuration")
	@Nullable
	private Integer animationDuration;

	@Json(name = "strokeWidth")
	@Nullable
	private Integer strokeWidth;

	/**
	 * Colors are kept as raw strings, with no parsing or format check anywhere in this class.
	 */
	@Json(name = "strokeColor")
	@Nullable
	private String strokeColor;

	@Json(name = "fillColor")
	@Nullable
	private String fillColor;

	/**
	 * The Boolean switches have three states; a caller that auto-unboxes an unset (null) value
	 * gets a NullPointerException.
	 */
	@Json(name = "beepOnResult")
	@Nullable
	private Boolean beepOnResult;

	@Json(name = "blinkAnimationOnResult")
	@Nullable
	private Boolean blinkAnimationOnResult;

	@Json(name = "vibrateOnResult")
	@Nullable
	private Boolean vibrateOnResult;

	/**
	 * Objects built through the constructor start at RECT. A setStyle(null) call leaves it null,
	 * which toString then shows as <null>.
	 */
	@Json(name = "style")
	@Nullable
	private Style style = Style.fromValue("rect");

	/**
	 * Starts at NONE the same way, resolved through Animation.fromValue when the object is
	 * constructed.
	 */
	@Json(name = "animation")
	@Nullable
	private Animation animation = Animation.fromValue("none");

	public Animation getAnimation(){
		return animation;
	}

	public Integer getAnimationDuration(){
		return animationDuration;
	}

	public Boolean getBeepOnResult(){
		return beepOnResult;
	}

	public Boolean getBlinkAnimationOnResult(){
		return blinkAnimationOnResult;
	}

	public Integer getCornerRadius(){
		return cornerRadius;
	}

	public String getFillColor(){
		return fillColor;
	}

	public Integer getRedrawTimeout(){
		return redrawTimeout;
	}

	public String getStrokeColor(){
		return strokeColor;
	}

	public Integer getStrokeWidth(){
		return strokeWidth;
	}

	public Style getStyle(){
		return style;
	}

	public Boolean getVibrateOnResult(){
		return vibrateOnResult;
	}

	/**
	 * Builds ClassName@identityHashInHex[field=value,...], printing <null> for unset fields and
	 * the enums' wire strings, e.g. style=contour_rect rather than CONTOUR_RECT. The identity hash
	 * makes two equal configs print differently.
	 */
	@Override
 	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append(ScanFeedbackConfig.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this))).append("[style=");
		builder.append(style == null ? "<null>" : style);
		builder.append(",animation=");
		builder.append(animation == null ? "<null>" : animation);
		builder.append(",redrawTimeout=");
		builder.append(redrawTimeout == null ? "<null>" : redrawTimeout);
		builder.append(",cornerRadius=");
		builder.append(cornerRadius == null ? "<null>" : cornerRadius);
		builder.append(",animationDuration=");
		builder.append(animationDuration == null ? "<null>" : animationDuration);
		builder.append(",strokeWidth=");
		builder.append(strokeWidth == null ? "<null>" : strokeWidth);
		builder.append(",strokeColor=");
		builder.append(strokeColor == null ? "<null>" : strokeColor);
		builder.append(",fillColor=");
		builder.append(fillColor == null ? "<null>" : fillColor);
		builder.append(",beepOnResult=");
		builder.append(beepOnResult == null ? "<null>" : beepOnResult);
		builder.append(",blinkAnimationOnResult=");
		builder.append(blinkAnimationOnResult == null ? "<null>" : blinkAnimationOnResult);
		builder.append(",vibrateOnResult=");
		builder.append(vibrateOnResult == null ? "<null>" : vibrateOnResult);
		// Because a comma is appended unconditionally, the step below always finds it as the last
		// character and turns it into ']'.
		builder.append(',');
		// replace the trailing separator with the closing bracket
		if (builder.charAt(builder.length() - 1) == ',') {
			builder.setCharAt(builder.length() - 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
		}

	public void setAnimation(Animation animation){
		this.animation = animation;
	}

	public void setAnimationDuration(Integer animationDuration){
		this.animationDuration = animationDuration;
	}

	public void setBeepOnResult(Boolean beepOnResult){
		this.beepOnResult = beepOnResult;
	}

	public void setBlinkAnimationOnResult(Boolean blinkAnimationOnResult){
		this.blinkAnimationOnResult = blinkAnimationOnResult;
	}

	public void setCornerRadius(Integer cornerRadius){
		this.cornerRadius = cornerRadius;
	}

	public void setFillColor(String fillColor){
		this.fillColor = fillColor;
	}

	public void setRedrawTimeout(Integer redrawTimeout){
		this.redrawTimeout = redrawTimeout;
	}

	public void setStrokeColor(String strokeColor){
		this.strokeColor = strokeColor;
	}

	public void setStrokeWidth(Integer strokeWidth){
		this.strokeWidth = strokeWidth;
	}

	public void setStyle(Style style){
		this.style = style;
	}

	public void setVibrateOnResult(Boolean vibrateOnResult){
		this.vibrateOnResult = vibrateOnResult;
	}

	/**
	 * Compares all eleven fields with Objects.equals, so null matches only null. Because the check
	 * uses instanceof, a subclass instance can compare equal to this class.
	 */
	@Override
	public boolean equals(Object o){
		if (null == o) return false;
        if (this == o) return true;
        if (!(o instanceof ScanFeedbackConfig)) return false;
        ScanFeedbackConfig other = (ScanFeedbackConfig) o;
        return
				Objects.equals(animationDuration, other.animationDuration) &&
				Objects.equals(strokeWidth, other.strokeWidth) &&
				Objects.equals(fillColor, other.fillColor) &&
				Objects.equals(blinkAnimationOnResult, other.blinkAnimationOnResult) &&
				Objects.equals(redrawTimeout, other.redrawTimeout) &&
				Objects.equals(vibrateOnResult, other.vibrateOnResult) &&
				Objects.equals(beepOnResult, other.beepOnResult) &&
				Objects.equals(style, other.style) &&
				Objects.equals(strokeColor, other.strokeColor) &&
				Objects.equals(animation, other.animation) &&
				Objects.equals(cornerRadius, other.cornerRadius);
	}

	/**
	 * Folds the same eleven fields as equals with multiplier 31, counting null as 0, so equal
	 * configs hash equally. Enum hashes come from Object.hashCode, so the result can differ
	 * between runs even for identical content.
	 */
	@Override
	public int hashCode(){
		int result = 1;
		result = 31 * result + (animationDuration == null ? 0 : animationDuration.hashCode());
		result = 31 * result + (strokeWidth == null ? 0 : strokeWidth.hashCode());
		result = 31 * result + (fillColor == null ? 0 : fillColor.hashCode());
		result = 31 * result + (blinkAnimationOnResult == null ? 0 : blinkAnimationOnResult.hashCode());
		result = 31 * result + (redrawTimeout == null ? 0 : redrawTimeout.hashCode());
		result = 31 * result + (vibrateOnResult == null ? 0 : vibrateOnResult.hashCode());
		result = 31 * result + (beepOnResult == null ? 0 : beepOnResult.hashCode());
		result = 31 * result + (style == null ? 0 : style.hashCode());
		result = 31 * result + (strokeColor == null ? 0 : strokeColor.hashCode());
		result = 31 * result + (animation == null ? 0 : animation.hashCode());
		result = 31 * result + (cornerRadius == null ? 0 : cornerRadius.hashCode());
		return result;
	}

    public enum Style {

		@Json(name = "none")
		NONE("none"),

		@Json(name = "rect")
		RECT("rect"),

		@Json(name = "contour_rect")
		CONTOUR_RECT("contour_rect"),

		@Json(name = "contour_point")
		CONTOUR_POINT("contour_point"),

		@Json(name = "contour_underline")
		CONTOUR_UNDERLINE("contour_underline"),

		@Json(name = "animated_rect")
		ANIMATED_RECT("animated_rect");

		private final String wireValue;

		/**
		 * Raw map keyed by wire string, hence the cast in fromValue. It is filled once by the
		 * static block, which runs after all constants exist.
		 */
		private static final HashMap valueLookup = new HashMap<>();

		static {
			for (Style value : Style.values()) {
				valueLookup.put(value.value(), value);
			}
		}

		Style(String wireValue) { this.wireValue = wireValue; }

		@Override
		public String toString() {
			return wireValue;
		}

		public String value() {
			return wireValue;
		}

		/**
		 * Exact, case-sensitive lookup: fromValue("contour_point") returns CONTOUR_POINT, while
		 * "RECT" or an unlisted string throws IllegalArgumentException carrying that string. A
		 * null argument also throws, with a null message.
		 */
		public static Style fromValue(String value) {
			Style enumValue = (Style) valueLookup.get(value);
			if (null == enumValue) {
				throw new IllegalArgumentException(value);
			}
			return enumValue;
		}
    }

    public enum Animation {

		@Json(name = "none")
		NONE("none"),

		@Json(name = "traverse_single")
		TRAVERSE_SINGLE("traverse_single"),

		@Json(name = "traverse_multi")
		TRAVERSE_MULTI("traverse_multi"),

		@Json(name = "kitt")
		KITT("kitt"),

		@Json(name = "blink")
		BLINK("blink"),

		@Json(name = "resize")
		RESIZE("resize"),

		@Json(name = "pulse")
		PULSE("pulse"),

		@Json(name = "pulse_random")
		PULSE_RANDOM("pulse_random");

		private final String wireValue;

		private static final HashMap valueLookup = new HashMap<>();

		static {
			for (Animation value : Animation.values()) {
				valueLookup.put(value.value(), value);
			}
		}

		Animation(String wireValue) { this.wireValue = wireValue; }

		@Override
		public String toString() {
			return wireValue;
		}

		public String value() {
			return wireValue;
		}

		/**
		 * fromValue("kitt") returns KITT; any string not listed, including differently cased ones,
		 * throws IllegalArgumentException.
		 */
		public static Animation fromValue(String value) {
			Animation enumValue = (Animation) valueLookup.get(value);
			if (null == enumValue) {
				throw new IllegalArgumentException(value);
			}
			return enumValue;
		}
    }
}
