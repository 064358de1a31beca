/*
 * Describes how a scan session reports and keeps its results: callback event names, an image
 * container and image parameters for exported result images, and a strategy for cleaning up result
 * files. Moshi maps each field to the JSON key in its annotation, and @Valid marks the three
 * nested objects for cascaded validation. A freshly constructed instance has cleanStrategy set to
 * CLEAN_FOLDER_ON_START_SCANNING and every other field null. The nested enum converts between
 * constants and their JSON spellings through a map built at class load.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.ValueAppender;
import io.anyline.plugin.result.ExportedScanResultImageContainer;
import io.anyline.plugin.result.ExportedScanResultImageParameters;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionScanResultConfig implements Serializable {

	/**
	 * Fixed stream version for Java serialization; altering it makes previously serialized configs
	 * unreadable.
	 */
	private static final long serialVersionUID = 4873498994267037139L;
	@Json(name="callbackConfig")
	@Nullable
	@Valid private WrapperSessionScanResultCallbackConfig callbackConfig;
	@Json(name="imageContainer")
	@Nullable
	@Valid private ExportedScanResultImageContainer imageContainer;
	@Json(name="imageParameters")
	@Nullable
	@Valid private ExportedScanResultImageParameters imageParameters;
	@Json(name="cleanStrategy")
	@Nullable private WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig cleanStrategy = WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.fromValue("cleanFolderOnStartScanning");

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof WrapperSessionScanResultConfig)) {
			return false;
		}
		WrapperSessionScanResultConfig rhs = ((WrapperSessionScanResultConfig) obj);
		// All four fields must match under the null-aware rule: the same reference, or non-null
		// and equal. Two fresh instances are equal because both hold the same default constant and
		// null elsewhere.
		return (((((this.callbackConfig == rhs.callbackConfig)||((this.callbackConfig!= null)
				&&this.callbackConfig.equals(rhs.callbackConfig)))&&((this.cleanStrategy == rhs.cleanStrategy) 
				|| ((this.cleanStrategy != null)&&this.cleanStrategy.equals(rhs.cleanStrategy))))&&((this.imageContainer == rhs.imageContainer)
				|| ((this.imageContainer!= null)&&this.imageContainer.equals(rhs.imageContainer))))&&(
				(this.imageParameters == rhs.imageParameters)|| ((this.imageParameters!= null)&&this.imageParameters.equals(rhs.imageParameters))));
	}

	/**
	 * 
	 * @return
	 *     returns WrapperSessionScanResultCallbackConfig
	 */
	public WrapperSessionScanResultCallbackConfig getCallbackConfig() {
		return callbackConfig;
	}

	/**
	 * 
	 * @return
	 *     returns WrapperSessionScanResultCleanStrategyConfig
	 */
	public WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig getCleanStrategy() {
		return cleanStrategy;
	}

	/**
	 * 
	 * @return
	 *     returns ExportedScanResultImageContainer
	 */
	public ExportedScanResultImageContainer getImageContainer() {
		return imageContainer;
	}

	/**
	 * 
	 * @return
	 *     returns ExportedScanResultImageParameters
	 */
	public ExportedScanResultImageParameters getImageParameters(){
		return imageParameters;
	}

	@Override
	public int hashCode() {
		// Folds the four fields with multiplier 31, using 0 for null. The cleanStrategy term uses
		// the identity-based Enum.hashCode, so the hashes of identical configs agree within one
		// run but can differ across JVM runs.
		int result = 1;
		result = ((result* 31)+((this.callbackConfig == null)? 0 :this.callbackConfig.hashCode()));
		result = ((result* 31)+((this.cleanStrategy == null)? 0 :this.cleanStrategy.hashCode()));
		result = ((result* 31)+((this.imageContainer == null)? 0 :this.imageContainer.hashCode()));
		result = ((result* 31)+((this.imageParameters == null)? 0 :this.imageParameters.hashCode()));
		return result;
	}

	/**
	 * 
	 * @param callbackConfig
	 *     The callbackConfig
	 */
	public void setCallbackConfig(WrapperSessionScanResultCallbackConfig callbackConfig) {
		this.callbackConfig = callbackConfig;
	}

	/**
	 * 
	 * @param cleanStrategy
	 *     The cleanStrategy
	 */
	public void setCleanStrategy(WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig cleanStrategy) {
		// Accepts null, which replaces the default. equals, hashCode and toString all handle a
		// null strategy, and toString prints it as <null>.
		this.cleanStrategy = cleanStrategy;
	}

	/**
	 * 
	 * @param imageContainer
	 *     The imageContainer
	 */
	public void setImageContainer(ExportedScanResultImageContainer imageContainer) {
		this.imageContainer = imageContainer;
	}

	/**
	 *
	 * @param imageParameters
	 *     The imageParameters
	 */
	public void setImageParameters(ExportedScanResultImageParameters imageParameters) {
		this.imageParameters = imageParameters;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Fields print in the order callbackConfig, imageContainer, imageParameters,
		// cleanStrategy, which differs from the order used by equals and hashCode.
		ToStringHelper.appendClassName(WrapperSessionScanResultConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("callbackConfig");
		sb.append('=');
		sb.append(((this.callbackConfig == null)?"<null>" : this.callbackConfig));
		sb.append(',');
		sb.append("imageContainer");
		sb.append('=');
		sb.append(((this.imageContainer == null)?"<null>" : this.imageContainer));
		sb.append(',');
		sb.append("imageParameters");
		sb.append('=');
		sb.append(((this.imageParameters == null) ? "<null>" : this.imageParameters));
		sb.append(',');
		sb.append("cleanStrategy");
		sb.append('=');
		// a trailing separator is turned into the closing bracket
		if (ValueAppender.appendField(sb, ((this.cleanStrategy == null) ? "<null>" : this.cleanStrategy), ',', 1) == ',') {
			BracketCloser.setCharFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	/**
	 * Each constant stands for one accepted JSON value of cleanStrategy and stores that exact
	 * string for value and toString.
	 */
	public enum WrapperSessionScanResultCleanStrategyConfig {

		@Json(name="cleanFolderOnStartScanning")
		CLEAN_FOLDER_ON_START_SCANNING("cleanFolderOnStartScanning"),
		@Json(name="deleteResultFilesOnFinishScanning")
		DELETE_RESULT_FILES_ON_FINISH_SCANNING("deleteResultFilesOnFinishScanning"),
		@Json(name="keepResultFiles")
		KEEP_RESULT_FILES("keepResultFiles");
		private final String stringValue;
		/**
		 * Reverse lookup from JSON string to constant. The static block fills it after all
		 * constants exist, because the enum constructor runs before this field is initialized.
		 */
		private final static HashMap valuesByName;

		static {
			// Fill up the search map
			valuesByName = new HashMap();
			WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig[] constants = values();
			for (WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig constant: constants) {
				valuesByName.put(constant.stringValue, constant);
			}
		}

		private WrapperSessionScanResultCleanStrategyConfig(String val) {
			stringValue = val;
		}

		/**
		 * Exact, case-sensitive lookup. For example, fromValue("keepResultFiles") returns
		 * KEEP_RESULT_FILES. "KEEP_RESULT_FILES", an unknown string or null throws
		 * IllegalArgumentException with the input as its message.
		 */
		public static WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig fromValue(String value) {
			WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig constant = ((WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig) valuesByName.get(value));
			if (constant == null) {
				throw new IllegalArgumentException(value);
			}
			return constant;
		}

		/**
		 * Returns the JSON spelling, not name(), so Enum.valueOf cannot parse this output;
		 * fromValue must be used instead.
		 */
		public String toString() {
			return stringValue;
		}

		public String value() {
			return stringValue;
		}

	}

}
