/*
 * Holds, per document kind, an optional list of layout names allowed during scanning, mapped to
 * the JSON keys mrz, drivingLicense, idFront and insuranceCard. Any field may be null, meaning no
 * list was given. Getters and setters pass the list reference through unchanged, so a caller that
 * mutates a returned or supplied list changes this object too. equals, hashCode and toString all
 * cover the same four fields, which keeps equality and hashing consistent.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class AllowedLayouts
   implements Serializable
{

    /**
     * Fixed value that serialization checks against. Changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 3334954933932767459L;
    /**
     * MrzLayoutName that can be used during the scanning process
     *
     */
    @Json(name = "mrz")
    @Nullable
    @Valid
    private List<String> mrz;
    /**
     * DrivingLicenseLayoutName that can be used during the scanning process
     *
     */
    @Json(name = "drivingLicense")
    @Nullable
    @Valid
    private List<String> drivingLicense;
    /**
     * IdLayoutName that can be used during the scanning process
     *
     */
    @Json(name = "idFront")
    @Nullable
    @Valid
    private List<String> idFront;
    /**
     * InsuranceCardLayoutName that can be used during the scanning process
     *
     */
    @Json(name = "insuranceCard")
    @Nullable
    @Valid
    private List<String> insuranceCard;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof AllowedLayouts) == false) {
            return false;
        }
        AllowedLayouts rhs = ((AllowedLayouts) other);
        // Two instances are equal when each field is either the same reference or an equal list,
        // element by element and in order. A null field only matches null, so an absent list
        // differs from an empty one. The instanceof test also returns false for a null argument.
        return (((((this.mrz == rhs.mrz)||((this.mrz!= null)&&this.mrz.equals(rhs.mrz)))&&((this.idFront == rhs.idFront)||((this.idFront!= null)&&this.idFront.equals(rhs.idFront))))&&((this.insuranceCard == rhs.insuranceCard)||((this.insuranceCard!= null)&&this.insuranceCard.equals(rhs.insuranceCard))))&&((this.drivingLicense == rhs.drivingLicense)||((this.drivingLicense!= null)&&this.drivingLicense.equals(rhs.drivingLicense))));
    }

    /**
     * DrivingLicenseLayoutName that can be used during the scanning process
     *
     */
    public List<String> getDrivingLicense() {
        return drivingLicense;
    }

    /**
     * IdLayoutName that can be used during the scanning process
     *
     */
    public List<String> getIdFront() {
        return idFront;
    }

    /**
     * InsuranceCardLayoutName that can be used during the scanning process
     *
     */
    public List<String> getInsuranceCard() {
        return insuranceCard;
    }

    /**
     * MrzLayoutName that can be used during the scanning process
     *
     */
    public List<String> getMrz() {
        return mrz;
    }

    @Override
    public int hashCode() {
        // Folds the four list hashes in the same order and over the same fields that equals
        // compares, using 0 for a null field. With all fields null the result is 31^4 = 923521.
        int result = 1;
        result = ((result* 31)+((this.mrz == null)? 0 :this.mrz.hashCode()));
        result = ((result* 31)+((this.idFront == null)? 0 :this.idFront.hashCode()));
        result = ((result* 31)+((this.insuranceCard == null)? 0 :this.insuranceCard.hashCode()));
        result = ((result* 31)+((this.drivingLicense == null)? 0 :this.drivingLicense.hashCode()));
        return result;
    }

    /**
     * DrivingLicenseLayoutName that can be used during the scanning process
     *
     */
    public void setDrivingLicense(List<String> drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    /**
     * IdLayoutName that can be used during the scanning process
     *
     */
    public void setIdFront(List<String> idFront) {
        this.idFront = idFront;
    }

    /**
     * InsuranceCardLayoutName that can be used during the scanning process
     *
     */
    public void setInsuranceCard(List<String> insuranceCard) {
        this.insuranceCard = insuranceCard;
    }

    /**
     * MrzLayoutName that can be used during the scanning process
     *
     */
    public void setMrz(List<String> mrz) {
        this.mrz = mrz;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output looks like AllowedLayouts@<hex>[mrz=[...],drivingLicense=<null>,...]. The hex
        // part comes from the identity hash, so two equal instances still print differently.
        sb.append(AllowedLayouts.class .getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("mrz");
        sb.append('=');
        sb.append(((this.mrz == null)?"<null>":this.mrz));
        sb.append(',');
        sb.append("drivingLicense");
        sb.append('=');
        sb.append(((this.drivingLicense == null)?"<null>":this.drivingLicense));
        sb.append(',');
        sb.append("idFront");
        sb.append('=');
        sb.append(((this.idFront == null)?"<null>":this.idFront));
        sb.append(',');
        sb.append("insuranceCard");
        sb.append('=');
        sb.append(((this.insuranceCard == null)?"<null>":this.insuranceCard));
        sb.append(',');
        // Every field appends a trailing comma, so the last character here is always a comma, and
        // it is replaced by the closing bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
