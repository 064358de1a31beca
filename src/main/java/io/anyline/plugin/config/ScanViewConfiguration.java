/*
 * Groups a free-text description with five nested configuration sections, each its own object
 * type, into one bean that Moshi fills from the JSON keys in the @Json annotations. Every section
 * is optional and null when absent, so callers must check each getter's result before use. @Valid
 * makes a Bean Validation run cascade into each non-null section and check its own constraints.
 * equals and hashCode delegate to the sections' own equals and hashCode, and toString embeds their
 * toString output, so these methods are only as exact as those of the nested types.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class ScanViewConfiguration implements Serializable{

	/**
	 * Java serialization also writes every non-null nested section, so each of their types must be
	 * Serializable; otherwise writing an instance with that section set throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = -8327073914289211273L;

	@Json(name = "scanViewConfigDescription")
	@Nullable
	private String scanViewConfigDescription;

	@Json(name = "cameraConfig")
	@Nullable
	@Valid
	private CameraConfig cameraConfig;

	@Json(name = "flashConfig")
	@Nullable
	@Valid
	private FlashConfig flashConfig;

	@Json(name = "viewPluginConfig")
	@Nullable
	@Valid
	private ViewPluginConfig viewPluginConfig;

	/**
	 * viewPluginConfig and viewPluginCompositeConfig are independent fields: nothing here stops
	 * both from being set, or both from being null.
	 */
	@Json(name = "viewPluginCompositeConfig")
	@Nullable
	@Valid
	private ViewPluginCompositeConfig viewPluginCompositeConfig;

	@Json(name = "options")
	@Nullable
	@Valid
	private Options options;

	public CameraConfig getCameraConfig(){
		return cameraConfig;
	}

	public FlashConfig getFlashConfig() {
		return flashConfig;
	}

	public Options getOptions(){
		return options;
	}

	public String getScanViewConfigDescription(){
		return scanViewConfigDescription;
	}

	public ViewPluginCompositeConfig getViewPluginCompositeConfig() {
		return viewPluginCompositeConfig;
	}

	public ViewPluginConfig getViewPluginConfig(){
		return viewPluginConfig;
	}

	/**
	 * Nested sections print through their own toString, so the brackets nest. An empty instance
	 * gives ...[scanViewConfigDescription=<null>,cameraConfig=<null>,...,options=<null>].
	 */
	@Override
 	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append(ScanViewConfiguration.class.getName()).append('@')
				.append(Integer.toHexString(System.identityHashCode(this)))
				.append("[scanViewConfigDescription=");
		builder.append(scanViewConfigDescription == null ? "<null>" : scanViewConfigDescription);
		builder.append(",cameraConfig=");
		builder.append(cameraConfig == null ? "<null>" : cameraConfig);
		builder.append(",flashConfig=");
		builder.append(flashConfig == null ? "<null>" : flashConfig);
		builder.append(",viewPluginConfig=");
		builder.append(viewPluginConfig == null ? "<null>" : viewPluginConfig);
		builder.append(",viewPluginCompositeConfig=");
		builder.append(viewPluginCompositeConfig == null ? "<null>" : viewPluginCompositeConfig);
		builder.append(",options=");
		builder.append(options == null ? "<null>" : options);
		builder.append(',');
		// replace the trailing separator with the closing bracket
		if (builder.charAt(builder.length() - 1) == ',') {
			builder.setCharAt(builder.length() - 1, ']');
		} else {
			builder.append(']');
		}
		return builder.toString();
		}

	public void setCameraConfig(CameraConfig cameraConfig) {
		this.cameraConfig = cameraConfig;
	}

	public void setFlashConfig(FlashConfig flashConfig) {
		this.flashConfig = flashConfig;
	}

	public void setOptions(Options options) {
		this.options = options;
	}

	public void setScanViewConfigDescription(String scanViewConfigDescription) {
		this.scanViewConfigDescription = scanViewConfigDescription;
	}

	public void setViewPluginCompositeConfig(ViewPluginCompositeConfig viewPluginCompositeConfig) {
		this.viewPluginCompositeConfig = viewPluginCompositeConfig;
	}

	public void setViewPluginConfig(ViewPluginConfig viewPluginConfig) {
		this.viewPluginConfig = viewPluginConfig;
	}

	/**
	 * Section comparison calls the nested types' equals. If one of them keeps Object identity
	 * equality, two separately parsed but identical configurations compare unequal.
	 */
	@Override
	public boolean equals(Object o){
		if (null == o) return false;
        if (this == o) return true;
        if (!(o instanceof ScanViewConfiguration)) return false;
        ScanViewConfiguration other = (ScanViewConfiguration) o;
        return
				Objects.equals(cameraConfig, other.cameraConfig) &&
				Objects.equals(scanViewConfigDescription, other.scanViewConfigDescription) &&
				Objects.equals(viewPluginCompositeConfig, other.viewPluginCompositeConfig) &&
				Objects.equals(viewPluginConfig, other.viewPluginConfig) &&
				Objects.equals(options, other.options) &&
				Objects.equals(flashConfig, other.flashConfig);
	}

	/**
	 * Covers the same six fields as equals, with nulls as 0, folded with multiplier 31.
	 */
	@Override
	public int hashCode(){
		int result = 1;
		result = 31 * result + (cameraConfig == null ? 0 : cameraConfig.hashCode());
		result = 31 * result + (scanViewConfigDescription == null ? 0 : scanViewConfigDescription.hashCode());
		result = 31 * result + (viewPluginCompositeConfig == null ? 0 : viewPluginCompositeConfig.hashCode());
		result = 31 * result + (viewPluginConfig == null ? 0 : viewPluginConfig.hashCode());
		result = 31 * result + (options == null ? 0 : options.hashCode());
		result = 31 * result + (flashConfig == null ? 0 : flashConfig.hashCode());
		return result;
	}
}
