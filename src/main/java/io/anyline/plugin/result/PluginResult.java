/*
 * Carries the outcome of one scan as a JSON-mapped bean: common metadata (blob key, plugin ID,
 * crop rect, confidence, transaction ID, timing) plus one nullable slot per plugin result type.
 * Moshi fills the fields through the @Json names, and the getters and setters only read and write
 * references. Nothing here ties pluginID to the slot that is filled, so any number of slots,
 * including none, may be non-null. toString, hashCode and equals each walk all twenty-one fields,
 * so a field added to the class must be added to all three to keep equal objects hashing alike.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ToStringHelper;
import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;

/**
 * Every field is mutable and no method is synchronized, so an instance shared between threads
 * needs outside locking while it is being filled.
 */
public class PluginResult implements Serializable {

	/**
	 * Java serialization compares this value on read and also writes every non-null nested result,
	 * so each nested type must be Serializable at run time or writing fails with
	 * NotSerializableException.
	 */
	private final static long serialVersionUID = 7585233031337825938L;

	/**
	 * (Optional) The blobKey.
	 */
	@Json(name = "blobKey")
	@Nullable
	private String blobKey;

	/**
	 * The ID of a Plugin.
	 */
	@Json(name = "pluginID")
	@Nullable
	private String pluginID;

	/**
	 * The crop rect.
	 */
	@Json(name = "cropRect")
	@Valid
	@Nullable
	private CropRect cropRect;

	/**
	 * The confidence, between -1 and 100.
	 */
	@Json(name = "confidence")
	@DecimalMax("100")
	@DecimalMin("-1")
	@Nullable
	private Integer confidence = -1;

	/**
	 * The transaction ID.
	 */
	@Json(name = "transactionId")
	@Nullable
	private String transactionId;

	/**
	 * Metrics about the time needed to process in the scan-controller.
	 */
	@Json(name = "performanceMetrics")
	@Valid
	@Nullable
	private PerformanceMetrics performanceMetrics;

	/**
	 * A result of the Barcode plugin.
	 */
	@Json(name = "barcodeResult")
	@Valid
	@Nullable
	private BarcodeResult barcodeResult;

	/**
	 * A result of the UniversalID plugin.
	 */
	@Json(name = "universalIdResult")
	@Valid
	@Nullable
	private UniversalIdResult universalIdResult;

	/**
	 * A result of the VRC plugin.
	 */
	@Json(name = "vehicleRegistrationCertificateResult")
	@Valid
	@Nullable
	private VehicleRegistrationCertificateResult vehicleRegistrationCertificateResult;

	/**
	 * A result of the MRZ plugin.
	 */
	@Json(name = "mrzResult")
	@Valid
	@Nullable
	private MrzResult mrzResult;

	/**
	 * A result of the LicensePlate plugin.
	 */
	@Json(name = "licensePlateResult")
	@Valid
	@Nullable
	private LicensePlateResult licensePlateResult;

	/**
	 * A result of the JapaneseLandingPermission plugin.
	 */
	@Json(name = "japaneseLandingPermissionResult")
	@Valid
	@Nullable
	private JapaneseLandingPermissionResult japaneseLandingPermissionResult;

	/**
	 * A result of the Meter plugin.
	 */
	@Json(name = "meterResult")
	@Valid
	@Nullable
	private MeterResult meterResult;

	/**
	 * A result of the Odometer plugin.
	 */
	@Json(name = "odometerResult")
	@Valid
	@Nullable
	private OdometerResult odometerResult;

	/**
	 * A result of the OCR plugin.
	 */
	@Json(name = "ocrResult")
	@Valid
	@Nullable
	private OcrResult ocrResult;

	/**
	 * A result of the TIN plugin.
	 */
	@Json(name = "tinResult")
	@Valid
	@Nullable
	private TinResult tinResult;

	/**
	 * A result of the TireSize plugin.
	 */
	@Json(name = "tireSizeResult")
	@Valid
	@Nullable
	private TireSizeResult tireSizeResult;

	/**
	 * A result of the TireMake plugin.
	 */
	@Json(name = "tireMakeResult")
	@Valid
	@Nullable
	private TireMakeResult tireMakeResult;

	/**
	 * A result of the CommercialTireId plugin.
	 */
	@Json(name = "commercialTireIdResult")
	@Valid
	@Nullable
	private CommercialTireIdResult commercialTireIdResult;

	/**
	 * A result of the Container plugin.
	 */
	@Json(name = "containerResult")
	@Valid
	@Nullable
	private ContainerResult containerResult;

	/**
	 * A result of the VIN plugin.
	 */
	@Json(name = "vinResult")
	@Valid
	@Nullable
	private VinResult vinResult;

	/**
	 * blobKey, pluginID and transactionId are plain strings with no format check, so empty strings
	 * are stored and compared like any other value.
	 */
	public String getBlobKey() {
		return blobKey;
	}

	public void setBlobKey(String blobKey) {
		this.blobKey = blobKey;
	}

	public String getPluginID() {
		return pluginID;
	}

	public void setPluginID(String pluginID) {
		this.pluginID = pluginID;
	}

	/**
	 * Returns the stored reference itself, not a copy.
	 */
	public CropRect getCropRect() {
		return cropRect;
	}

	/**
	 * Stores the caller's reference. If that object changes later while this PluginResult sits in
	 * a hash-based collection, its hashCode changes and lookups can miss it.
	 */
	public void setCropRect(CropRect cropRect) {
		this.cropRect = cropRect;
	}

	/**
	 * A PluginResult built with new and never given a confidence returns -1 here, not null,
	 * because of the field initialiser. It is null only after null has been stored explicitly.
	 */
	public Integer getConfidence() {
		return confidence;
	}

	public void setConfidence(Integer confidence) {
		this.confidence = confidence;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * Compared through PerformanceMetrics.equals, which looks only at its timing value, so two
	 * results holding different timing objects with equal content are equal.
	 */
	public PerformanceMetrics getPerformanceMetrics() {
		return performanceMetrics;
	}

	public void setPerformanceMetrics(PerformanceMetrics performanceMetrics) {
		this.performanceMetrics = performanceMetrics;
	}

	public BarcodeResult getBarcodeResult() {
		return barcodeResult;
	}

	/**
	 * Setting one plugin slot does not clear the others. A caller that reuses an instance for a
	 * different plugin must set the previous slot back to null itself.
	 */
	public void setBarcodeResult(BarcodeResult barcodeResult) {
		this.barcodeResult = barcodeResult;
	}

	public UniversalIdResult getUniversalIdResult() {
		return universalIdResult;
	}

	public void setUniversalIdResult(UniversalIdResult universalIdResult) {
		this.universalIdResult = universalIdResult;
	}

	public VehicleRegistrationCertificateResult getVehicleRegistrationCertificateResult() {
		return vehicleRegistrationCertificateResult;
	}

	public void setVehicleRegistrationCertificateResult(VehicleRegistrationCertificateResult vehicleRegistrationCertificateResult) {
		this.vehicleRegistrationCertificateResult = vehicleRegistrationCertificateResult;
	}

	public MrzResult getMrzResult() {
		return mrzResult;
	}

	public void setMrzResult(MrzResult mrzResult) {
		this.mrzResult = mrzResult;
	}

	public LicensePlateResult getLicensePlateResult() {
		return licensePlateResult;
	}

	public void setLicensePlateResult(LicensePlateResult licensePlateResult) {
		this.licensePlateResult = licensePlateResult;
	}

	public JapaneseLandingPermissionResult getJapaneseLandingPermissionResult() {
		return japaneseLandingPermissionResult;
	}

	public void setJapaneseLandingPermissionResult(JapaneseLandingPermissionResult japaneseLandingPermissionResult) {
		this.japaneseLandingPermissionResult = japaneseLandingPermissionResult;
	}

	public MeterResult getMeterResult() {
		return meterResult;
	}

	public void setMeterResult(MeterResult meterResult) {
		this.meterResult = meterResult;
	}

	public OdometerResult getOdometerResult() {
		return odometerResult;
	}

	public void setOdometerResult(OdometerResult odometerResult) {
		this.odometerResult = odometerResult;
	}

	public OcrResult getOcrResult() {
		return ocrResult;
	}

	public void setOcrResult(OcrResult ocrResult) {
		this.ocrResult = ocrResult;
	}

	public TinResult getTinResult() {
		return tinResult;
	}

	public void setTinResult(TinResult tinResult) {
		this.tinResult = tinResult;
	}

	public TireSizeResult getTireSizeResult() {
		return tireSizeResult;
	}

	public void setTireSizeResult(TireSizeResult tireSizeResult) {
		this.tireSizeResult = tireSizeResult;
	}

	public TireMakeResult getTireMakeResult() {
		return tireMakeResult;
	}

	public void setTireMakeResult(TireMakeResult tireMakeResult) {
		this.tireMakeResult = tireMakeResult;
	}

	public CommercialTireIdResult getCommercialTireIdResult() {
		return commercialTireIdResult;
	}

	public void setCommercialTireIdResult(CommercialTireIdResult commercialTireIdResult) {
		this.commercialTireIdResult = commercialTireIdResult;
	}

	public ContainerResult getContainerResult() {
		return containerResult;
	}

	public void setContainerResult(ContainerResult containerResult) {
		this.containerResult = containerResult;
	}

	public VinResult getVinResult() {
		return vinResult;
	}

	public void setVinResult(VinResult vinResult) {
		this.vinResult = vinResult;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The prefix carries the identity hash, so two equal PluginResults normally print
		// different strings, and this output is not a way to compare them.
		ToStringHelper.appendClassName(PluginResult.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[blobKey=");
		// Each null field prints as <null>. Non-null nested results go through
		// StringBuilder.append(Object), which calls their own toString, so the output nests each
		// child's bracketed form and identity hash.
		sb.append(((this.blobKey == null) ? "<null>" : this.blobKey));
		sb.append(",pluginID=");
		sb.append(((this.pluginID == null) ? "<null>" : this.pluginID));
		sb.append(",cropRect=");
		sb.append(((this.cropRect == null) ? "<null>" : this.cropRect));
		sb.append(",confidence=");
		// A result whose confidence was never set shows confidence=-1 here rather than <null>.
		sb.append(((this.confidence == null) ? "<null>" : this.confidence));
		sb.append(",transactionId=");
		sb.append(((this.transactionId == null) ? "<null>" : this.transactionId));
		sb.append(",performanceMetrics=");
		// A nested PerformanceMetrics prints its own class, identity hash and bracketed value, so
		// this part of the output is itself a bracketed block.
		sb.append(((this.performanceMetrics == null) ? "<null>" : this.performanceMetrics));
		sb.append(",barcodeResult=");
		sb.append(((this.barcodeResult == null) ? "<null>" : this.barcodeResult));
		sb.append(",universalIdResult=");
		sb.append(((this.universalIdResult == null) ? "<null>" : this.universalIdResult));
		sb.append(",vehicleRegistrationCertificateResult=");
		sb.append(((this.vehicleRegistrationCertificateResult == null) ? "<null>" : this.vehicleRegistrationCertificateResult));
		sb.append(",mrzResult=");
		sb.append(((this.mrzResult == null) ? "<null>" : this.mrzResult));
		sb.append(",licensePlateResult=");
		sb.append(((this.licensePlateResult == null) ? "<null>" : this.licensePlateResult));
		sb.append(",japaneseLandingPermissionResult=");
		sb.append(((this.japaneseLandingPermissionResult == null) ? "<null>" : this.japaneseLandingPermissionResult));
		sb.append(",meterResult=");
		sb.append(((this.meterResult == null) ? "<null>" : this.meterResult));
		sb.append(",odometerResult=");
		sb.append(((this.odometerResult == null) ? "<null>" : this.odometerResult));
		sb.append(",ocrResult=");
		sb.append(((this.ocrResult == null) ? "<null>" : this.ocrResult));
		sb.append(",tinResult=");
		sb.append(((this.tinResult == null) ? "<null>" : this.tinResult));
		sb.append(",tireSizeResult=");
		sb.append(((this.tireSizeResult == null) ? "<null>" : this.tireSizeResult));
		sb.append(",tireMakeResult=");
		sb.append(((this.tireMakeResult == null) ? "<null>" : this.tireMakeResult));
		sb.append(",commercialTireIdResult=");
		sb.append(((this.commercialTireIdResult == null) ? "<null>" : this.commercialTireIdResult));
		sb.append(",containerResult=");
		sb.append(((this.containerResult == null) ? "<null>" : this.containerResult));
		sb.append(",vinResult=");
		// The conditional mixes VinResult and String, so its type is their common supertype
		// Serializable, and that is the value passed to the appender.
		Serializable vinValue = ((this.vinResult != null) ? this.vinResult : "<null>");
		// replace the trailing separator with the closing bracket
		if (ObjectFieldAppender.appendAndGetLast(sb, vinValue, ',', 1) == ',') {
			// Only the character the helper returns decides between overwriting one character from
			// the end with ']' and appending ']' in the else branch.
			BracketCloser.replaceFromEnd(sb, 1, ']');
		} else {
			sb.append(']');
		}
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// Starts at 1 and folds in each field with a multiply-by-31 step. Null fields add 0 but
		// still shift the running value, so which field is null affects the hash.
		int result = 1;
		// Fields are mixed in a fixed order that differs from the declaration order. Reordering
		// these lines changes every hash value but keeps it consistent, as long as equals compares
		// the same set of fields.
		result = ((result * 31) + ((this.vehicleRegistrationCertificateResult == null) ? 0 : this.vehicleRegistrationCertificateResult.hashCode()));
		result = ((result * 31) + ((this.cropRect == null) ? 0 : this.cropRect.hashCode()));
		result = ((result * 31) + ((this.commercialTireIdResult == null) ? 0 : this.commercialTireIdResult.hashCode()));
		result = ((result * 31) + ((this.ocrResult == null) ? 0 : this.ocrResult.hashCode()));
		result = ((result * 31) + ((this.pluginID == null) ? 0 : this.pluginID.hashCode()));
		result = ((result * 31) + ((this.mrzResult == null) ? 0 : this.mrzResult.hashCode()));
		// confidence defaults to -1, whose Integer hash is -1, so a result that was never touched
		// still mixes in a non-zero term here.
		result = ((result * 31) + ((this.confidence == null) ? 0 : this.confidence.hashCode()));
		result = ((result * 31) + ((this.performanceMetrics == null) ? 0 : this.performanceMetrics.hashCode()));
		result = ((result * 31) + ((this.odometerResult == null) ? 0 : this.odometerResult.hashCode()));
		result = ((result * 31) + ((this.japaneseLandingPermissionResult == null) ? 0 : this.japaneseLandingPermissionResult.hashCode()));
		result = ((result * 31) + ((this.tinResult == null) ? 0 : this.tinResult.hashCode()));
		result = ((result * 31) + ((this.meterResult == null) ? 0 : this.meterResult.hashCode()));
		result = ((result * 31) + ((this.tireSizeResult == null) ? 0 : this.tireSizeResult.hashCode()));
		result = ((result * 31) + ((this.tireMakeResult == null) ? 0 : this.tireMakeResult.hashCode()));
		result = ((result * 31) + ((this.transactionId == null) ? 0 : this.transactionId.hashCode()));
		result = ((result * 31) + ((this.licensePlateResult == null) ? 0 : this.licensePlateResult.hashCode()));
		result = ((result * 31) + ((this.containerResult == null) ? 0 : this.containerResult.hashCode()));
		result = ((result * 31) + ((this.blobKey == null) ? 0 : this.blobKey.hashCode()));
		result = ((result * 31) + ((this.barcodeResult == null) ? 0 : this.barcodeResult.hashCode()));
		result = ((result * 31) + ((this.universalIdResult == null) ? 0 : this.universalIdResult.hashCode()));
		result = ((result * 31) + ((this.vinResult == null) ? 0 : this.vinResult.hashCode()));
		// int arithmetic wraps on overflow without error, which is harmless for a hash; only the
		// agreement between equals and hashCode matters.
		return result;
	}

	@Override
	public boolean equals(Object other) {
		// Identical references skip all twenty-one field comparisons.
		if (other == this) {
			return true;
		}
		// instanceof rejects null and unrelated types. A subclass instance passes and is compared
		// only on these fields.
		if ((other instanceof PluginResult) == false) {
			return false;
		}
		// This cast cannot fail because the instanceof check above already passed.
		PluginResult rhs = ((PluginResult) other);
		// Each term is true when both references are identical, which includes both being null, or
		// when this side is non-null and its equals agrees. && stops at the first differing field,
		// so the order of terms only affects speed.
		return ((this.vehicleRegistrationCertificateResult == rhs.vehicleRegistrationCertificateResult) || ((this.vehicleRegistrationCertificateResult != null) && this.vehicleRegistrationCertificateResult.equals(rhs.vehicleRegistrationCertificateResult)))
				&& ((this.cropRect == rhs.cropRect) || ((this.cropRect != null) && this.cropRect.equals(rhs.cropRect)))
				&& ((this.commercialTireIdResult == rhs.commercialTireIdResult) || ((this.commercialTireIdResult != null) && this.commercialTireIdResult.equals(rhs.commercialTireIdResult)))
				&& ((this.ocrResult == rhs.ocrResult) || ((this.ocrResult != null) && this.ocrResult.equals(rhs.ocrResult)))
				&& ((this.pluginID == rhs.pluginID) || ((this.pluginID != null) && this.pluginID.equals(rhs.pluginID)))
				&& ((this.mrzResult == rhs.mrzResult) || ((this.mrzResult != null) && this.mrzResult.equals(rhs.mrzResult)))
				&& ((this.confidence == rhs.confidence) || ((this.confidence != null) && this.confidence.equals(rhs.confidence)))
				&& ((this.performanceMetrics == rhs.performanceMetrics) || ((this.performanceMetrics != null) && this.performanceMetrics.equals(rhs.performanceMetrics)))
				&& ((this.odometerResult == rhs.odometerResult) || ((this.odometerResult != null) && this.odometerResult.equals(rhs.odometerResult)))
				&& ((this.japaneseLandingPermissionResult == rhs.japaneseLandingPermissionResult) || ((this.japaneseLandingPermissionResult != null) && this.japaneseLandingPermissionResult.equals(rhs.japaneseLandingPermissionResult)))
				&& ((this.tinResult == rhs.tinResult) || ((this.tinResult != null) && this.tinResult.equals(rhs.tinResult)))
				&& ((this.meterResult == rhs.meterResult) || ((this.meterResult != null) && this.meterResult.equals(rhs.meterResult)))
				&& ((this.tireSizeResult == rhs.tireSizeResult) || ((this.tireSizeResult != null) && this.tireSizeResult.equals(rhs.tireSizeResult)))
				&& ((this.tireMakeResult == rhs.tireMakeResult) || ((this.tireMakeResult != null) && this.tireMakeResult.equals(rhs.tireMakeResult)))
				&& ((this.transactionId == rhs.transactionId) || ((this.transactionId != null) && this.transactionId.equals(rhs.transactionId)))
				&& ((this.licensePlateResult == rhs.licensePlateResult) || ((this.licensePlateResult != null) && this.licensePlateResult.equals(rhs.licensePlateResult)))
				&& ((this.containerResult == rhs.containerResult) || ((this.containerResult != null) && this.containerResult.equals(rhs.containerResult)))
				&& ((this.blobKey == rhs.blobKey) || ((this.blobKey != null) && this.blobKey.equals(rhs.blobKey)))
				&& ((this.barcodeResult == rhs.barcodeResult) || ((this.barcodeResult != null) && this.barcodeResult.equals(rhs.barcodeResult)))
				&& ((this.universalIdResult == rhs.universalIdResult) || ((this.universalIdResult != null) && this.universalIdResult.equals(rhs.universalIdResult)))
				&& ((this.vinResult == rhs.vinResult) || ((this.vinResult != null) && this.vinResult.equals(rhs.vinResult)));
	}

}
