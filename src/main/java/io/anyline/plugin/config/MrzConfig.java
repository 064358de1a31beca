/*
 * Holds Mrz scan settings that Moshi maps to and from JSON under the @Json names. These are two
 * nested option objects, two required flags, a confidence threshold and a face-detection flag.
 * Field initializers and the no-argument constructor together leave every field non-null except
 * the two nested objects. equals, hashCode and toString cover the same six fields, so any new
 * field must be added to each of them. The nested objects take part through their own equals,
 * hashCode and toString.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

public class MrzConfig implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it stops instances serialized under the
     * old id from deserializing.
     */
    private static final long serialVersionUID = 5550864290505759833L;

    @Json(name = "mrzFieldScanOptions")
    @Nullable
    @Valid
    private MrzFieldScanOptions mrzFieldScanOptions;

    @Json(name = "mrzMinFieldConfidences")
    @Nullable
    @Valid
    private MrzMinFieldConfidences mrzMinFieldConfidences;

    /**
     * The constructor assigns false, so a new instance satisfies the non-null marking; the setter
     * itself stores any value, including null.
     */
    @Json(name = "strictMode")
    @NotNull
    @Nonnull
    private Boolean strictMode;

    @Json(name = "cropAndTransformID")
    @NotNull
    @Nonnull
    private Boolean cropAndTransformID;

    /**
     * Defaults to 60. The 0 to 100 bounds are declared for a bean validator only, and the setter
     * does not enforce them, so 150 would be stored unchanged.
     */
    @Json(name = "minConfidence")
    @Nullable
    @DecimalMin("0")
    @DecimalMax("100")
    private Integer minConfidence = 60;

    @Json(name = "faceDetectionEnabled")
    @Nullable
    private Boolean faceDetectionEnabled = false;

    /**
     * Gives the two required flags their value of false, so both are set before any caller can
     * read the object.
     */
    public MrzConfig() {
        this.strictMode = false;
        this.cropAndTransformID = false;
    }

    @Override
    public boolean equals(java.lang.Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MrzConfig)) {
            return false;
        }
        MrzConfig rhs = ((MrzConfig) other);
        // Compares field by field in the same order that hashCode folds them. A null field matches
        // only a null field, and Booleans compare by value, so two separately obtained false
        // values match.
        return ((this.mrzFieldScanOptions == rhs.mrzFieldScanOptions) || ((this.mrzFieldScanOptions != null) && this.mrzFieldScanOptions.equals(rhs.mrzFieldScanOptions)))
                && ((this.minConfidence == rhs.minConfidence) || ((this.minConfidence != null) && this.minConfidence.equals(rhs.minConfidence)))
                && ((this.strictMode == rhs.strictMode) || ((this.strictMode != null) && this.strictMode.equals(rhs.strictMode)))
                && ((this.mrzMinFieldConfidences == rhs.mrzMinFieldConfidences) || ((this.mrzMinFieldConfidences != null) && this.mrzMinFieldConfidences.equals(rhs.mrzMinFieldConfidences)))
                && ((this.cropAndTransformID == rhs.cropAndTransformID) || ((this.cropAndTransformID != null) && this.cropAndTransformID.equals(rhs.cropAndTransformID)))
                && ((this.faceDetectionEnabled == rhs.faceDetectionEnabled) || ((this.faceDetectionEnabled != null) && this.faceDetectionEnabled.equals(rhs.faceDetectionEnabled)));
    }

    public Boolean getCropAndTransformID() {
        return cropAndTransformID;
    }

    public Boolean getFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

    public Integer getMinConfidence() {
        return minConfidence;
    }

    public MrzFieldScanOptions getMrzFieldScanOptions() {
        return mrzFieldScanOptions;
    }

    public MrzMinFieldConfidences getMrzMinFieldConfidences() {
        return mrzMinFieldConfidences;
    }

    public Boolean getStrictMode() {
        return strictMode;
    }

    @Override
    public int hashCode() {
        // With every field null the result is 31^6 = 887503681. Each non-null field adds its own
        // hash before the later multiplications; Boolean.FALSE, for instance, adds 1237 and
        // Boolean.TRUE adds 1231.
        int result = 1;
        result = ((result * 31) + ((this.mrzFieldScanOptions == null) ? 0 : this.mrzFieldScanOptions.hashCode()));
        result = ((result * 31) + ((this.minConfidence == null) ? 0 : this.minConfidence.hashCode()));
        result = ((result * 31) + ((this.strictMode == null) ? 0 : this.strictMode.hashCode()));
        result = ((result * 31) + ((this.mrzMinFieldConfidences == null) ? 0 : this.mrzMinFieldConfidences.hashCode()));
        result = ((result * 31) + ((this.cropAndTransformID == null) ? 0 : this.cropAndTransformID.hashCode()));
        result = ((result * 31) + ((this.faceDetectionEnabled == null) ? 0 : this.faceDetectionEnabled.hashCode()));
        return result;
    }

    public void setCropAndTransformID(Boolean cropAndTransformID) {
        this.cropAndTransformID = cropAndTransformID;
    }

    public void setFaceDetectionEnabled(Boolean faceDetectionEnabled) {
        this.faceDetectionEnabled = faceDetectionEnabled;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public void setMrzFieldScanOptions(MrzFieldScanOptions mrzFieldScanOptions) {
        this.mrzFieldScanOptions = mrzFieldScanOptions;
    }

    public void setMrzMinFieldConfidences(MrzMinFieldConfidences mrzMinFieldConfidences) {
        this.mrzMinFieldConfidences = mrzMinFieldConfidences;
    }

    public void setStrictMode(Boolean strictMode) {
        this.strictMode = strictMode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints nested objects through their own toString and nulls as <null>. A fresh instance
        // shows both nested options as <null>, strictMode=false, cropAndTransformID=false,
        // minConfidence=60 and faceDetectionEnabled=false.
        sb.append(MrzConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[mrzFieldScanOptions=");
        sb.append((this.mrzFieldScanOptions == null) ? "<null>" : this.mrzFieldScanOptions);
        sb.append(",mrzMinFieldConfidences=");
        sb.append((this.mrzMinFieldConfidences == null) ? "<null>" : this.mrzMinFieldConfidences);
        sb.append(",strictMode=");
        sb.append((this.strictMode == null) ? "<null>" : this.strictMode);
        sb.append(",cropAndTransformID=");
        sb.append((this.cropAndTransformID == null) ? "<null>" : this.cropAndTransformID);
        sb.append(",minConfidence=");
        sb.append((this.minConfidence == null) ? "<null>" : this.minConfidence);
        sb.append(",faceDetectionEnabled=");
        sb.append((this.faceDetectionEnabled == null) ? "<null>" : this.faceDetectionEnabled);
        sb.append(',');
        // replace the trailing separator with the closing bracket
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setCharAt(sb.length() - 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
