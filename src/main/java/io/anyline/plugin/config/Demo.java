/*
 * Holds a required sfdc object and qrVersion number plus an optional validityDate string, mapped
 * to JSON keys by Moshi through @Json. The Nonnull, NotNull, Valid and Pattern annotations state
 * the rules, but they are enforced only when something runs a validator. The setters accept any
 * value, including null. equals, hashCode and toString cover the same three fields.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

public class Demo implements Serializable {

    /**
     * Must stay unchanged for previously serialized Demo instances to read back; the nested Sfdc
     * object is serialized with it.
     */
    private static final long serialVersionUID = -3071798411655148334L;
    /**
     * (Required)
     * 
     */
    @Json(name = "sfdc")
    @Nonnull
    @Valid
    @NotNull
    private Sfdc sfdc;
    /**
     * (Required)
     * 
     */
    @Json(name = "qrVersion")
    @Nonnull
    @NotNull
    private Integer qrVersion;
    /**
     * ISO8601 Date in the format "yyyy-MM-dd"
     * 
     */
    @Json(name = "validityDate")
    @Nullable
    @Pattern(regexp = "^\\d{4}-\\d{2}-\\d{2}$")
    private String validityDate;

    /**
     * (Required)
     * 
     */
    public Integer getQrVersion() {
        // Can return null on a freshly built object, because no constructor sets a value despite
        // the required marking.
        return qrVersion;
    }

    /**
     * (Required)
     * 
     */
    public Sfdc getSfdc() {
        return sfdc;
    }

    /**
     * ISO8601 Date in the format "yyyy-MM-dd"
     * 
     */
    public String getValidityDate() {
        // When present it should match four digits, dash, two digits, dash, two digits. The
        // pattern checks only that shape, not whether the month or day is in range.
        return validityDate;
    }

    /**
     * (Required)
     * 
     */
    public void setQrVersion(Integer qrVersion) {
        this.qrVersion = qrVersion;
    }

    /**
     * (Required)
     * 
     */
    public void setSfdc(Sfdc sfdc) {
        this.sfdc = sfdc;
    }

    /**
     * ISO8601 Date in the format "yyyy-MM-dd"
     * 
     */
    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if ((o instanceof Demo) == false) {
            return false;
        }
        Demo rhs = ((Demo) o);
        // Objects.equals lets null fields compare equal to null, so two blank instances are equal.
        return (((Objects.equals(this.validityDate, rhs.validityDate)) && (Objects.equals(this.sfdc, rhs.sfdc))) && (Objects.equals(this.qrVersion, rhs.qrVersion)));
    }

    @Override
    public int hashCode() {
        // With all three fields null the steps give 1*31+0=31, then 961, then 29791.
        int result = 1;
        result = ((result * 31) + ((this.validityDate == null) ? 0 : this.validityDate.hashCode()));
        result = ((result * 31) + ((this.sfdc == null) ? 0 : this.sfdc.hashCode()));
        result = ((result * 31) + ((this.qrVersion == null) ? 0 : this.qrVersion.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Demo.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("sfdc");
        sb.append('=');
        sb.append(((this.sfdc == null) ? "<null>" : this.sfdc));
        sb.append(',');
        sb.append("qrVersion");
        sb.append('=');
        sb.append(((this.qrVersion == null) ? "<null>" : this.qrVersion));
        sb.append(',');
        sb.append("validityDate");
        sb.append('=');
        sb.append(((this.validityDate == null) ? "<null>" : this.validityDate));
        // No comma follows validityDate, so ']' is normally appended rather than replacing a
        // character.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
