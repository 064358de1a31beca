/*
 * Holds the optional vehicle registration certificate layout as one nullable field, which Moshi
 * maps under the key vehicleRegistrationCertificate. equals and hashCode depend only on that
 * field, so two configs with equal layouts are equal and hash alike. toString writes a
 * class-name@identity-hash prefix through ToStringHelper, then the field, then closes the bracket
 * by one of two paths chosen by the char the appender returns.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Settings for the Vehicle Registration Certificate scanning.
 */
public class VehicleRegistrationCertificateConfig implements Serializable {

    /**
     * Vehicle registration certificate configuration.
     */
    @Json(name = "vehicleRegistrationCertificate")
    @Nullable
    @Valid
    private LayoutVehicleRegistrationCertificate vehicleRegistrationCertificate;
    /**
     * Part of this Serializable class's serialized form; changing it makes previously serialized
     * instances unreadable.
     */
    private final static long serialVersionUID = 8743267443588833940L;

    public LayoutVehicleRegistrationCertificate getVehicleRegistrationCertificate() {
        return vehicleRegistrationCertificate;
    }

    public void setVehicleRegistrationCertificate(LayoutVehicleRegistrationCertificate vehicleRegistrationCertificate) {
        this.vehicleRegistrationCertificate = vehicleRegistrationCertificate;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof VehicleRegistrationCertificateConfig) == false) {
            return false;
        }
        VehicleRegistrationCertificateConfig rhs = ((VehicleRegistrationCertificateConfig) other);
        // Two null layouts are equal through the reference check; otherwise the layout's own
        // equals decides.
        return ((this.vehicleRegistrationCertificate == rhs.vehicleRegistrationCertificate) || ((this.vehicleRegistrationCertificate!= null)&&this.vehicleRegistrationCertificate.equals(rhs.vehicleRegistrationCertificate)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null layout gives 31 * 1 + 0 = 31; otherwise the result is 31 plus the layout's hash.
        result = ((result* 31)+((this.vehicleRegistrationCertificate == null)? 0 :this.vehicleRegistrationCertificate.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(VehicleRegistrationCertificateConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[vehicleRegistrationCertificate=");
        Serializable value = this.vehicleRegistrationCertificate;
        // When the appender returns ',' the builder goes to BracketCloser with ']' instead
        // of receiving an appended ']', so each branch is what closes the field list.
        if (ValueAppender.appendValue(sb, ((value == null)?"<null>":value), ',', 1) == ',') {
            BracketCloser.replaceLast(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
