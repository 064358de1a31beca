/*
 * Holds the outcome of a scan session as a JSON-mapped bean: a status from the nested enum, one
 * info object each for the fail, abort and succeed cases, and the result config that was in
 * effect. Moshi reads and writes each field under the key in its @Json annotation, and @Valid
 * marks the nested objects for cascaded bean validation. The setters are independent, so nothing
 * here ties the status to which info object is filled. equals, hashCode and toString each walk all
 * five fields, so a new field must be added to all three.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionScanResponse implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -7381561194143705464L;
	@Json(name="scanResultConfig")
	@Nullable
	@Valid private WrapperSessionScanResultConfig scanResultConfig;
	@Json(name="status")
	@Nullable private WrapperSessionScanResponse.WrapperSessionScanResponseStatus status;
	@Json(name="failInfo")
	@Nullable
	@Valid private WrapperSessionScanResponseFail failInfo;
	@Json(name="abortInfo")
	@Nullable
	@Valid private WrapperSessionScanResponseAbort abortInfo;
	@Json(name="succeedInfo")
	@Nullable
	@Valid private WrapperSessionScanResponseSucceed succeedInfo;

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof WrapperSessionScanResponse)) {
			return false;
		}
		WrapperSessionScanResponse rhs = ((WrapperSessionScanResponse) obj);
		// A field matches when both references are the same, including both null, or when this
		// side is non-null and equal to the other. A null here against a non-null on the other
		// side yields false. The comparison order differs from toString, which does not affect the
		// result.
		return ((((this.failInfo == rhs.failInfo) || ((this.failInfo!= null)
			&&this.failInfo.equals(rhs.failInfo)))&&((this.succeedInfo == rhs.succeedInfo)
			|| ((this.succeedInfo!= null)&&this.succeedInfo.equals(rhs.succeedInfo)))&&((this.abortInfo == rhs.abortInfo)
			|| ((this.abortInfo!= null)&&this.abortInfo.equals(rhs.abortInfo)))&&((this.scanResultConfig == rhs.scanResultConfig)
			|| ((this.scanResultConfig!= null)&&this.scanResultConfig.equals(rhs.scanResultConfig)))&&((this.status == rhs.status)
			|| ((this.status!= null)&&this.status.equals(rhs.status)))));
	}

	/**
	 * 
	 * @return
	 *     returns WrapperSessionScanResponseAbort
	 */
	public WrapperSessionScanResponseAbort getAbortInfo() {
		return abortInfo;
	}

	/**
	 * 
	 * @return
	 *     returns WrapperSessionScanResponseFail
	 */
	public WrapperSessionScanResponseFail getFailInfo() {
		return failInfo;
	}

	/**
	 * 
	 * @return
	 *     returns WrapperSessionScanResultConfig
	 */
	public WrapperSessionScanResultConfig getScanResultConfig() {
		return scanResultConfig;
	}

	/**
	 * 
	 * @return
	 *     returns WrapperSessionScanResponseStatus
	 */
	public WrapperSessionScanResponse.WrapperSessionScanResponseStatus getStatus() {
		return status;
	}

	/**
	 * 
	 * @return
	 *     returns WrapperSessionScanResponseSucceed
	 */
	public WrapperSessionScanResponseSucceed getSucceedInfo() {
		return succeedInfo;
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier fold over the same five fields as equals, with null
		// contributing 0. With every field null the result is 31^5 = 28629151. The status term
		// comes from the identity-based Enum.hashCode, so once status is set the hash can differ
		// between JVM runs.
		int result = 1;
		result = ((result* 31)+((this.failInfo == null)? 0 :this.failInfo.hashCode()));
		result = ((result* 31)+((this.succeedInfo == null)? 0 :this.succeedInfo.hashCode()));
		result = ((result* 31)+((this.abortInfo == null)? 0 :this.abortInfo.hashCode()));
		result = ((result* 31)+((this.scanResultConfig == null)? 0 :this.scanResultConfig.hashCode()));
		result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
		return result;
	}

	/**
	 * 
	 * @param abortInfo
	 *     The abortInfo
	 */
	public void setAbortInfo(WrapperSessionScanResponseAbort abortInfo) {
		this.abortInfo = abortInfo;
	}

	/**
	 * 
	 * @param failInfo
	 *     The failInfo
	 */
	public void setFailInfo(WrapperSessionScanResponseFail failInfo) {
		this.failInfo = failInfo;
	}

	/**
	 * 
	 * @param scanResultConfig
	 *     The scanResultConfig
	 */
	public void setScanResultConfig(WrapperSessionScanResultConfig scanResultConfig) {
		this.scanResultConfig = scanResultConfig;
	}

	/**
	 * 
	 * @param status
	 *     The status
	 */
	public void setStatus(WrapperSessionScanResponse.WrapperSessionScanResponseStatus status) {
		this.status = status;
	}

	/**
	 * 
	 * @param succeedInfo
	 *     The succeedInfo
	 */
	public void setSucceedInfo(WrapperSessionScanResponseSucceed succeedInfo) {
		this.succeedInfo = succeedInfo;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The identity hash makes two equal instances print different prefixes, so toString output
		// cannot be used to compare objects.
		ToStringHelper.appendClassName(WrapperSessionScanResponse.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
		sb.append("scanResultConfig");
		sb.append('=');
		sb.append(((this.scanResultConfig == null)?"<null>" : this.scanResultConfig));
		sb.append(',');
		sb.append("status");
		sb.append('=');
		sb.append(((this.status == null)?"<null>" : this.status));
		sb.append(',');
		sb.append("failInfo");
		sb.append('=');
		sb.append(((this.failInfo == null)?"<null>" : this.failInfo));
		sb.append(',');
		sb.append("abortInfo");
		sb.append('=');
		sb.append(((this.abortInfo == null)?"<null>" : this.abortInfo));
		sb.append(',');
		sb.append("succeedInfo");
		sb.append('=');
		// a trailing separator is turned into the closing bracket
		if (ObjectFieldAppender.appendField(sb, ((this.succeedInfo == null)?"<null>" : this.succeedInfo), ',', 1) == ',') {
			BracketCloser.setCharFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	public enum WrapperSessionScanResponseStatus {

		@Json(name="scanFailed")
		SCAN_FAILED("scanFailed"),
		@Json(name="scanAborted")
		SCAN_ABORTED("scanAborted"),
		@Json(name="scanSucceeded")
		SCAN_SUCCEEDED("scanSucceeded");
		private final String stringValue;
		/**
		 * Reverse lookup from JSON string to constant. It is filled in the static block because
		 * enum constructors run before the enum's other static fields exist, so a constant cannot
		 * register itself.
		 */
		private final static HashMap valuesByName;

		static {
			// Fill up the search map
			valuesByName = new HashMap();
			WrapperSessionScanResponseStatus[] constants = values();
			for (WrapperSessionScanResponseStatus constant: constants) {
				valuesByName.put(constant.stringValue, constant);
			}
		}

		private WrapperSessionScanResponseStatus(String val) {
			stringValue = val;
		}

		/**
		 * Looks up the exact, case-sensitive JSON spelling. For example, fromValue("scanFailed")
		 * returns SCAN_FAILED. fromValue("SCAN_FAILED") or fromValue(null) finds no entry and
		 * throws IllegalArgumentException carrying the given value.
		 */
		public static WrapperSessionScanResponseStatus fromValue(String value) {
			WrapperSessionScanResponse.WrapperSessionScanResponseStatus constant = ((WrapperSessionScanResponse.WrapperSessionScanResponseStatus) valuesByName.get(value));
			if (constant == null) {
				throw new IllegalArgumentException(value);
			}
			return constant;
		}

		/**
		 * Because this returns the JSON string, Enum.valueOf(toString()) throws, so round-trips
		 * must go through fromValue.
		 */
		public String toString() {
			return stringValue;
		}

		public String value() {
			return stringValue;
		}

	}

}
