/*
 * Holds one plugin's settings as read from JSON: an id, optional start variables, one nullable
 * slot per kind of nested recognizer config, and three general flags with defaults. Moshi's @Json
 * names map each JSON key to its field. The @Valid and decimal-bound annotations take effect only
 * when a Bean Validation validator is run on the object. Nothing here picks among the config
 * slots, so all may be null or several may be set at once. equals, hashCode and toString cover all
 * twenty fields, and they delegate to each nested type's own implementation.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;

public class PluginConfig implements Serializable {

    /**
     * Free text. Nothing in this class checks it for presence or uniqueness.
     */
    @Json(name = "id")
    @Nullable
    private String id;

    @Json(name = "startVariables")
    @Nullable
    @Valid
    private List<StartVariable> startVariables;

    @Json(name = "barcodeConfig")
    @Nullable
    @Valid
    private BarcodeConfig barcodeConfig;

    /**
     * Each slot from here down to ocrConfig follows one pattern. An absent key leaves the slot
     * null, and a validator checks a nested object's own constraints only when that slot is
     * non-null.
     */
    @Json(name = "meterConfig")
    @Nullable
    @Valid
    private MeterConfig meterConfig;

    @Json(name = "odometerConfig")
    @Nullable
    @Valid
    private OdometerConfig odometerConfig;

    @Json(name = "universalIdConfig")
    @Nullable
    @Valid
    private UniversalIdConfig universalIdConfig;

    @Json(name = "mrzConfig")
    @Nullable
    @Valid
    private MrzConfig mrzConfig;

    @Json(name = "japaneseLandingPermissionConfig")
    @Nullable
    @Valid
    private JapaneseLandingPermissionConfig japaneseLandingPermissionConfig;

    @Json(name = "vehicleRegistrationCertificateConfig")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateConfig vehicleRegistrationCertificateConfig;

    @Json(name = "licensePlateConfig")
    @Nullable
    @Valid
    private LicensePlateConfig licensePlateConfig;

    @Json(name = "tinConfig")
    @Nullable
    @Valid
    private TinConfig tinConfig;

    @Json(name = "tireSizeConfig")
    @Nullable
    @Valid
    private TireSizeConfig tireSizeConfig;

    @Json(name = "commercialTireIdConfig")
    @Nullable
    @Valid
    private CommercialTireIdConfig commercialTireIdConfig;

    @Json(name = "tireMakeConfig")
    @Nullable
    @Valid
    private TireMakeConfig tireMakeConfig;

    @Json(name = "vinConfig")
    @Nullable
    @Valid
    private VinConfig vinConfig;

    @Json(name = "containerConfig")
    @Nullable
    @Valid
    private ContainerConfig containerConfig;

    @Json(name = "ocrConfig")
    @Nullable
    @Valid
    private OcrConfig ocrConfig;

    /**
     * Defaults to true for an instance made with new PluginConfig(). setCancelOnResult(null) can
     * still clear it, so readers of the getter must allow for null.
     */
    @Json(name = "cancelOnResult")
    @Nullable
    private Boolean cancelOnResult = true;

    /**
     * The bounds allow 0 through 1000000 inclusive, and a validator treats null as passing. The
     * default 0 sits at the lower edge.
     */
    @Json(name = "startScanDelay")
    @Nullable
    @DecimalMin("0")
    @DecimalMax("1000000")
    private Integer startScanDelay = 0;

    /**
     * Starts at 0 and carries no bounds annotation, so any Integer passes validation, negative
     * values included.
     */
    @Json(name = "consecutiveEqualResultFilter")
    @Nullable
    private Integer consecutiveEqualResultFilter = 0;

    /**
     * Fixed so that Java serialization of this class stays readable after recompiling. Writing an
     * instance fails with NotSerializableException if a non-null nested object is not
     * Serializable.
     */
    private static final long serialVersionUID = -3490274610476392014L;

    @Override
    public boolean equals(Object o) {
        // Same reference short-circuits the twenty field comparisons.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof PluginConfig)) {
            return false;
        }
        PluginConfig rhs = ((PluginConfig) o);
        // A field matches when both sides are the same reference, both are null, or the field's
        // own equals agrees. List.equals is order-sensitive, so the same start variables in a
        // different order make two configs unequal. A new field must be added both here and in
        // hashCode to keep the two matched.
        return (startVariables == rhs.startVariables || (startVariables != null && startVariables.equals(rhs.startVariables)))
                && (containerConfig == rhs.containerConfig || (containerConfig != null && containerConfig.equals(rhs.containerConfig)))
                && (licensePlateConfig == rhs.licensePlateConfig || (licensePlateConfig != null && licensePlateConfig.equals(rhs.licensePlateConfig)))
                && (vinConfig == rhs.vinConfig || (vinConfig != null && vinConfig.equals(rhs.vinConfig)))
                && (universalIdConfig == rhs.universalIdConfig || (universalIdConfig != null && universalIdConfig.equals(rhs.universalIdConfig)))
                && (ocrConfig == rhs.ocrConfig || (ocrConfig != null && ocrConfig.equals(rhs.ocrConfig)))
                && (odometerConfig == rhs.odometerConfig || (odometerConfig != null && odometerConfig.equals(rhs.odometerConfig)))
                && (cancelOnResult == rhs.cancelOnResult || (cancelOnResult != null && cancelOnResult.equals(rhs.cancelOnResult)))
                && (mrzConfig == rhs.mrzConfig || (mrzConfig != null && mrzConfig.equals(rhs.mrzConfig)))
                && (commercialTireIdConfig == rhs.commercialTireIdConfig || (commercialTireIdConfig != null && commercialTireIdConfig.equals(rhs.commercialTireIdConfig)))
                && (barcodeConfig == rhs.barcodeConfig || (barcodeConfig != null && barcodeConfig.equals(rhs.barcodeConfig)))
                && (tinConfig == rhs.tinConfig || (tinConfig != null && tinConfig.equals(rhs.tinConfig)))
                && (consecutiveEqualResultFilter == rhs.consecutiveEqualResultFilter || (consecutiveEqualResultFilter != null && consecutiveEqualResultFilter.equals(rhs.consecutiveEqualResultFilter)))
                && (vehicleRegistrationCertificateConfig == rhs.vehicleRegistrationCertificateConfig || (vehicleRegistrationCertificateConfig != null && vehicleRegistrationCertificateConfig.equals(rhs.vehicleRegistrationCertificateConfig)))
                && (startScanDelay == rhs.startScanDelay || (startScanDelay != null && startScanDelay.equals(rhs.startScanDelay)))
                && (meterConfig == rhs.meterConfig || (meterConfig != null && meterConfig.equals(rhs.meterConfig)))
                && (tireSizeConfig == rhs.tireSizeConfig || (tireSizeConfig != null && tireSizeConfig.equals(rhs.tireSizeConfig)))
                && (tireMakeConfig == rhs.tireMakeConfig || (tireMakeConfig != null && tireMakeConfig.equals(rhs.tireMakeConfig)))
                && (id == rhs.id || (id != null && id.equals(rhs.id)))
                && (japaneseLandingPermissionConfig == rhs.japaneseLandingPermissionConfig || (japaneseLandingPermissionConfig != null && japaneseLandingPermissionConfig.equals(rhs.japaneseLandingPermissionConfig)));
    }

    /**
     * Getters return the stored reference itself. Mutating the returned object therefore changes
     * this config's equality and hash.
     */
    public BarcodeConfig getBarcodeConfig() {
        return barcodeConfig;
    }

    /**
     * May be null. Unboxing it straight into a boolean would then throw NullPointerException.
     */
    public Boolean getCancelOnResult() {
        return cancelOnResult;
    }

    public CommercialTireIdConfig getCommercialTireIdConfig() {
        return commercialTireIdConfig;
    }

    /**
     * Reads 0 unless set. A null here means the field was cleared by the setter or written as null
     * when the object was populated.
     */
    public Integer getConsecutiveEqualResultFilter() {
        return consecutiveEqualResultFilter;
    }

    public ContainerConfig getContainerConfig() {
        return containerConfig;
    }

    public String getId() {
        return id;
    }

    public JapaneseLandingPermissionConfig getJapaneseLandingPermissionConfig() {
        return japaneseLandingPermissionConfig;
    }

    public LicensePlateConfig getLicensePlateConfig() {
        return licensePlateConfig;
    }

    public MeterConfig getMeterConfig() {
        return meterConfig;
    }

    public MrzConfig getMrzConfig() {
        return mrzConfig;
    }

    public OcrConfig getOcrConfig() {
        return ocrConfig;
    }

    public OdometerConfig getOdometerConfig() {
        return odometerConfig;
    }

    /**
     * The value returned may lie outside 0..1000000 if it was set directly, because the bounds are
     * not checked on assignment.
     */
    public Integer getStartScanDelay() {
        return startScanDelay;
    }

    /**
     * This is the live list, so adding to it alters this config's equality and hash.
     */
    public List<StartVariable> getStartVariables() {
        return startVariables;
    }

    public TinConfig getTinConfig() {
        return tinConfig;
    }

    public TireMakeConfig getTireMakeConfig() {
        return tireMakeConfig;
    }

    public TireSizeConfig getTireSizeConfig() {
        return tireSizeConfig;
    }

    public UniversalIdConfig getUniversalIdConfig() {
        return universalIdConfig;
    }

    public VehicleRegistrationCertificateConfig getVehicleRegistrationCertificateConfig() {
        return vehicleRegistrationCertificateConfig;
    }

    public VinConfig getVinConfig() {
        return vinConfig;
    }

    /**
     * Each step multiplies the running value by 31 and adds the field's hash, or 0 for null, in
     * the same field order as equals. With every field null the result is 31 to the 20th power,
     * which wraps around in int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // List.hashCode depends on element order, in line with List.equals.
        result = (result * 31) + (startVariables == null ? 0 : startVariables.hashCode());
        result = (result * 31) + (containerConfig == null ? 0 : containerConfig.hashCode());
        result = (result * 31) + (licensePlateConfig == null ? 0 : licensePlateConfig.hashCode());
        result = (result * 31) + (vinConfig == null ? 0 : vinConfig.hashCode());
        result = (result * 31) + (universalIdConfig == null ? 0 : universalIdConfig.hashCode());
        result = (result * 31) + (ocrConfig == null ? 0 : ocrConfig.hashCode());
        result = (result * 31) + (odometerConfig == null ? 0 : odometerConfig.hashCode());
        // Boolean.TRUE hashes to 1231 and FALSE to 1237, so the default true contributes 1231 at
        // this step.
        result = (result * 31) + (cancelOnResult == null ? 0 : cancelOnResult.hashCode());
        result = (result * 31) + (mrzConfig == null ? 0 : mrzConfig.hashCode());
        result = (result * 31) + (commercialTireIdConfig == null ? 0 : commercialTireIdConfig.hashCode());
        result = (result * 31) + (barcodeConfig == null ? 0 : barcodeConfig.hashCode());
        result = (result * 31) + (tinConfig == null ? 0 : tinConfig.hashCode());
        result = (result * 31) + (consecutiveEqualResultFilter == null ? 0 : consecutiveEqualResultFilter.hashCode());
        result = (result * 31) + (vehicleRegistrationCertificateConfig == null ? 0 : vehicleRegistrationCertificateConfig.hashCode());
        result = (result * 31) + (startScanDelay == null ? 0 : startScanDelay.hashCode());
        result = (result * 31) + (meterConfig == null ? 0 : meterConfig.hashCode());
        result = (result * 31) + (tireSizeConfig == null ? 0 : tireSizeConfig.hashCode());
        result = (result * 31) + (tireMakeConfig == null ? 0 : tireMakeConfig.hashCode());
        result = (result * 31) + (id == null ? 0 : id.hashCode());
        result = (result * 31) + (japaneseLandingPermissionConfig == null ? 0 : japaneseLandingPermissionConfig.hashCode());
        return result;
    }

    /**
     * Every setter changes a field used by equals and hashCode. Changing an instance that already
     * serves as a HashSet element or HashMap key makes later lookups miss it.
     */
    public void setBarcodeConfig(BarcodeConfig barcodeConfig) {
        this.barcodeConfig = barcodeConfig;
    }

    /**
     * Accepts null, which replaces the default true.
     */
    public void setCancelOnResult(Boolean cancelOnResult) {
        this.cancelOnResult = cancelOnResult;
    }

    public void setCommercialTireIdConfig(CommercialTireIdConfig commercialTireIdConfig) {
        this.commercialTireIdConfig = commercialTireIdConfig;
    }

    /**
     * No bounds apply here or in the field annotations, so negative numbers are kept as given.
     */
    public void setConsecutiveEqualResultFilter(Integer consecutiveEqualResultFilter) {
        this.consecutiveEqualResultFilter = consecutiveEqualResultFilter;
    }

    public void setContainerConfig(ContainerConfig containerConfig) {
        this.containerConfig = containerConfig;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJapaneseLandingPermissionConfig(JapaneseLandingPermissionConfig japaneseLandingPermissionConfig) {
        this.japaneseLandingPermissionConfig = japaneseLandingPermissionConfig;
    }

    public void setLicensePlateConfig(LicensePlateConfig licensePlateConfig) {
        this.licensePlateConfig = licensePlateConfig;
    }

    public void setMeterConfig(MeterConfig meterConfig) {
        this.meterConfig = meterConfig;
    }

    public void setMrzConfig(MrzConfig mrzConfig) {
        this.mrzConfig = mrzConfig;
    }

    public void setOcrConfig(OcrConfig ocrConfig) {
        this.ocrConfig = ocrConfig;
    }

    public void setOdometerConfig(OdometerConfig odometerConfig) {
        this.odometerConfig = odometerConfig;
    }

    /**
     * Values outside 0..1000000 are stored without complaint; only a later validation run would
     * report them.
     */
    public void setStartScanDelay(Integer startScanDelay) {
        this.startScanDelay = startScanDelay;
    }

    /**
     * The list is kept by reference, so later additions by the caller show through this config.
     */
    public void setStartVariables(List<StartVariable> startVariables) {
        this.startVariables = startVariables;
    }

    public void setTinConfig(TinConfig tinConfig) {
        this.tinConfig = tinConfig;
    }

    public void setTireMakeConfig(TireMakeConfig tireMakeConfig) {
        this.tireMakeConfig = tireMakeConfig;
    }

    public void setTireSizeConfig(TireSizeConfig tireSizeConfig) {
        this.tireSizeConfig = tireSizeConfig;
    }

    public void setUniversalIdConfig(UniversalIdConfig universalIdConfig) {
        this.universalIdConfig = universalIdConfig;
    }

    public void setVehicleRegistrationCertificateConfig(VehicleRegistrationCertificateConfig vehicleRegistrationCertificateConfig) {
        this.vehicleRegistrationCertificateConfig = vehicleRegistrationCertificateConfig;
    }

    public void setVinConfig(VinConfig vinConfig) {
        this.vinConfig = vinConfig;
    }

    /**
     * Output starts with the class name and identity hash, so two configs that are equal still
     * print differently.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PluginConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[id=");
        // Nested values print through their own toString, and a null field shows as <null>.
        sb.append(id == null ? "<null>" : id);
        sb.append(",cancelOnResult=");
        sb.append(cancelOnResult == null ? "<null>" : cancelOnResult);
        sb.append(",startScanDelay=");
        sb.append(startScanDelay == null ? "<null>" : startScanDelay);
        sb.append(",consecutiveEqualResultFilter=");
        sb.append(consecutiveEqualResultFilter == null ? "<null>" : consecutiveEqualResultFilter);
        sb.append(",startVariables=");
        sb.append(startVariables == null ? "<null>" : startVariables);
        sb.append(",barcodeConfig=");
        sb.append(barcodeConfig == null ? "<null>" : barcodeConfig);
        sb.append(",meterConfig=");
        sb.append(meterConfig == null ? "<null>" : meterConfig);
        sb.append(",odometerConfig=");
        sb.append(odometerConfig == null ? "<null>" : odometerConfig);
        sb.append(",universalIdConfig=");
        sb.append(universalIdConfig == null ? "<null>" : universalIdConfig);
        sb.append(",mrzConfig=");
        sb.append(mrzConfig == null ? "<null>" : mrzConfig);
        sb.append(",japaneseLandingPermissionConfig=");
        sb.append(japaneseLandingPermissionConfig == null ? "<null>" : japaneseLandingPermissionConfig);
        sb.append(",vehicleRegistrationCertificateConfig=");
        sb.append(vehicleRegistrationCertificateConfig == null ? "<null>" : vehicleRegistrationCertificateConfig);
        sb.append(",licensePlateConfig=");
        sb.append(licensePlateConfig == null ? "<null>" : licensePlateConfig);
        sb.append(",tinConfig=");
        sb.append(tinConfig == null ? "<null>" : tinConfig);
        sb.append(",tireSizeConfig=");
        sb.append(tireSizeConfig == null ? "<null>" : tireSizeConfig);
        sb.append(",commercialTireIdConfig=");
        sb.append(commercialTireIdConfig == null ? "<null>" : commercialTireIdConfig);
        sb.append(",tireMakeConfig=");
        sb.append(tireMakeConfig == null ? "<null>" : tireMakeConfig);
        sb.append(",vinConfig=");
        sb.append(vinConfig == null ? "<null>" : vinConfig);
        sb.append(",containerConfig=");
        sb.append(containerConfig == null ? "<null>" : containerConfig);
        sb.append(",ocrConfig=");
        sb.append(ocrConfig == null ? "<null>" : ocrConfig);
        // Fields are listed here in declaration order, unlike the order used in equals and
        // hashCode.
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
