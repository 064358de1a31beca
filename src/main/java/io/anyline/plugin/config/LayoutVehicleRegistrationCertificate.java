/*
 * Holds one optional VehicleRegistrationCertificateField for each certificate entry, with each
 * Java field mapped by Moshi @Json to a JSON key of the same name, so a layout can move between
 * JSON and objects and be passed around as a Serializable value. Every entry starts as null and
 * changes only through its setter, and nothing here checks or fills entries. equals and hashCode
 * both cover all thirteen entries, so layouts with equal entries compare and hash alike. toString
 * adds the identity hash, so equal instances still print differently.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Has only the implicit no-argument constructor, so a new instance has every entry null until a
 * setter stores something.
 */
public class LayoutVehicleRegistrationCertificate implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized layouts
     * fail to deserialize with InvalidClassException.
     */
    private final static long serialVersionUID = 8323047093861748897L;
    @Json(name = "documentNumber")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField documentNumber;
    @Json(name = "licensePlate")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField licensePlate;
    @Json(name = "lastName")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField lastName;
    @Json(name = "firstName")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField firstName;
    @Json(name = "address")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField address;
    @Json(name = "firstIssued")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField firstIssued;
    @Json(name = "manufacturerCode")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField manufacturerCode;
    @Json(name = "vehicleTypeCode")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField vehicleTypeCode;
    @Json(name = "vehicleIdentificationNumber")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField vehicleIdentificationNumber;
    @Json(name = "brand")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField brand;
    @Json(name = "vehicleType")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField vehicleType;
    @Json(name = "displacement")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField displacement;
    @Json(name = "tire")
    @Nullable
    @Valid
    private VehicleRegistrationCertificateField tire;

    /**
     * Compares the thirteen entries in an order unlike the declaration order and returns false at
     * the first one that differs. instanceof rejects null and unrelated types but accepts
     * subclasses.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LayoutVehicleRegistrationCertificate)) {
            return false;
        } else {
            LayoutVehicleRegistrationCertificate rhs = (LayoutVehicleRegistrationCertificate)o;
            // The reference test handles both-null and same-object first. Only when the references
            // differ does a null on this side count as a mismatch, while a null on the other side
            // is left to VehicleRegistrationCertificateField.equals.
            if (this.lastName != rhs.lastName && (this.lastName == null || !this.lastName.equals(rhs.lastName))) {
                return false;
            } else if (this.address != rhs.address && (this.address == null || !this.address.equals(rhs.address))) {
                return false;
            } else if (this.documentNumber != rhs.documentNumber && (this.documentNumber == null || !this.documentNumber.equals(rhs.documentNumber))) {
                return false;
            } else if (this.vehicleIdentificationNumber != rhs.vehicleIdentificationNumber && (this.vehicleIdentificationNumber == null || !this.vehicleIdentificationNumber.equals(rhs.vehicleIdentificationNumber))) {
                return false;
            } else if (this.manufacturerCode != rhs.manufacturerCode && (this.manufacturerCode == null || !this.manufacturerCode.equals(rhs.manufacturerCode))) {
                return false;
            } else if (this.firstName != rhs.firstName && (this.firstName == null || !this.firstName.equals(rhs.firstName))) {
                return false;
            } else if (this.licensePlate != rhs.licensePlate && (this.licensePlate == null || !this.licensePlate.equals(rhs.licensePlate))) {
                return false;
            } else if (this.firstIssued != rhs.firstIssued && (this.firstIssued == null || !this.firstIssued.equals(rhs.firstIssued))) {
                return false;
            } else if (this.vehicleTypeCode != rhs.vehicleTypeCode && (this.vehicleTypeCode == null || !this.vehicleTypeCode.equals(rhs.vehicleTypeCode))) {
                return false;
            } else if (this.displacement != rhs.displacement && (this.displacement == null || !this.displacement.equals(rhs.displacement))) {
                return false;
            } else if (this.brand != rhs.brand && (this.brand == null || !this.brand.equals(rhs.brand))) {
                return false;
            } else if (this.vehicleType != rhs.vehicleType && (this.vehicleType == null || !this.vehicleType.equals(rhs.vehicleType))) {
                return false;
            } else {
                // The last entry returns its result directly: true when both are null or the same
                // reference, otherwise the field's own equals decides.
                return this.tire == rhs.tire || this.tire != null && this.tire.equals(rhs.tire);
            }
        }
    }

    /**
     * Getters return the stored reference itself, or null when the entry was never set; no default
     * value is substituted.
     */
    public VehicleRegistrationCertificateField getAddress() {
        return this.address;
    }

    public VehicleRegistrationCertificateField getBrand() {
        return this.brand;
    }

    public VehicleRegistrationCertificateField getDisplacement() {
        return this.displacement;
    }

    public VehicleRegistrationCertificateField getDocumentNumber() {
        return this.documentNumber;
    }

    public VehicleRegistrationCertificateField getFirstIssued() {
        return this.firstIssued;
    }

    public VehicleRegistrationCertificateField getFirstName() {
        return this.firstName;
    }

    public VehicleRegistrationCertificateField getLastName() {
        return this.lastName;
    }

    public VehicleRegistrationCertificateField getLicensePlate() {
        return this.licensePlate;
    }

    public VehicleRegistrationCertificateField getManufacturerCode() {
        return this.manufacturerCode;
    }

    public VehicleRegistrationCertificateField getTire() {
        return this.tire;
    }

    public VehicleRegistrationCertificateField getVehicleIdentificationNumber() {
        return this.vehicleIdentificationNumber;
    }

    public VehicleRegistrationCertificateField getVehicleType() {
        return this.vehicleType;
    }

    public VehicleRegistrationCertificateField getVehicleTypeCode() {
        return this.vehicleTypeCode;
    }

    /**
     * Folds the entries in the same order equals checks them, using 0 for a null entry and
     * multiplying by 31 after each one except the last. int arithmetic wraps silently on overflow.
     * Because exactly the thirteen entries from equals are used, equal layouts always hash alike.
     */
    public int hashCode() {
        int result;
        if (this.lastName == null) {
            result = 0;
        } else {
            result = this.lastName.hashCode();
        }

        // Unlike the later steps, this one adds 31 rather than a field hash before multiplying.
        // With lastName null the running value is (0 + 31) * 31 = 961, then 961 * 31 = 29791 once
        // address is also null.
        result = (result + 31) * 31;
        VehicleRegistrationCertificateField $addressResult = this.address;
        int $addressResult2;
        if ($addressResult == null) {
            $addressResult2 = 0;
        } else {
            $addressResult2 = $addressResult.hashCode();
        }

        result = (result + $addressResult2) * 31;
        VehicleRegistrationCertificateField $documentNumberResult = this.documentNumber;
        int $documentNumberResult2;
        if ($documentNumberResult == null) {
            $documentNumberResult2 = 0;
        } else {
            $documentNumberResult2 = $documentNumberResult.hashCode();
        }

        result = (result + $documentNumberResult2) * 31;
        VehicleRegistrationCertificateField $vehicleIdentificationNumberResult = this.vehicleIdentificationNumber;
        int $vehicleIdentificationNumberResult2;
        if ($vehicleIdentificationNumberResult == null) {
            $vehicleIdentificationNumberResult2 = 0;
        } else {
            $vehicleIdentificationNumberResult2 = $vehicleIdentificationNumberResult.hashCode();
        }

        result = (result + $vehicleIdentificationNumberResult2) * 31;
        VehicleRegistrationCertificateField $manufacturerCodeResult = this.manufacturerCode;
        int $manufacturerCodeResult2;
        if ($manufacturerCodeResult == null) {
            $manufacturerCodeResult2 = 0;
        } else {
            $manufacturerCodeResult2 = $manufacturerCodeResult.hashCode();
        }

        result = (result + $manufacturerCodeResult2) * 31;
        VehicleRegistrationCertificateField $firstNameResult = this.firstName;
        int $firstNameResult2;
        if ($firstNameResult == null) {
            $firstNameResult2 = 0;
        } else {
            $firstNameResult2 = $firstNameResult.hashCode();
        }

        result = (result + $firstNameResult2) * 31;
        VehicleRegistrationCertificateField $licensePlateResult = this.licensePlate;
        int $licensePlateResult2;
        if ($licensePlateResult == null) {
            $licensePlateResult2 = 0;
        } else {
            $licensePlateResult2 = $licensePlateResult.hashCode();
        }

        result = (result + $licensePlateResult2) * 31;
        VehicleRegistrationCertificateField $firstIssuedResult = this.firstIssued;
        int $firstIssuedResult2;
        if ($firstIssuedResult == null) {
            $firstIssuedResult2 = 0;
        } else {
            $firstIssuedResult2 = $firstIssuedResult.hashCode();
        }

        result = (result + $firstIssuedResult2) * 31;
        VehicleRegistrationCertificateField $vehicleTypeCodeResult = this.vehicleTypeCode;
        int $vehicleTypeCodeResult2;
        if ($vehicleTypeCodeResult == null) {
            $vehicleTypeCodeResult2 = 0;
        } else {
            $vehicleTypeCodeResult2 = $vehicleTypeCodeResult.hashCode();
        }

        result = (result + $vehicleTypeCodeResult2) * 31;
        VehicleRegistrationCertificateField $displacementResult = this.displacement;
        int $displacementResult2;
        if ($displacementResult == null) {
            $displacementResult2 = 0;
        } else {
            $displacementResult2 = $displacementResult.hashCode();
        }

        result = (result + $displacementResult2) * 31;
        VehicleRegistrationCertificateField $brandResult = this.brand;
        int $brandResult2;
        if ($brandResult == null) {
            $brandResult2 = 0;
        } else {
            $brandResult2 = $brandResult.hashCode();
        }

        result = (result + $brandResult2) * 31;
        VehicleRegistrationCertificateField $vehicleTypeResult = this.vehicleType;
        int $vehicleTypeResult2;
        if ($vehicleTypeResult == null) {
            $vehicleTypeResult2 = 0;
        } else {
            $vehicleTypeResult2 = $vehicleTypeResult.hashCode();
        }

        result = (result + $vehicleTypeResult2) * 31;
        VehicleRegistrationCertificateField $tireResult = this.tire;
        int $tireResult2;
        if ($tireResult == null) {
            $tireResult2 = 0;
        } else {
            $tireResult2 = $tireResult.hashCode();
        }

        // tire is added without a trailing multiply, so a change in its hash shifts the result by
        // exactly that change, modulo int wrap.
        result += $tireResult2;
        return result;
    }

    /**
     * Setters store the given reference as is, including null, which clears the entry; they do no
     * validation themselves.
     */
    public void setAddress(final VehicleRegistrationCertificateField address) {
        this.address = address;
    }

    public void setBrand(final VehicleRegistrationCertificateField brand) {
        this.brand = brand;
    }

    public void setDisplacement(final VehicleRegistrationCertificateField displacement) {
        this.displacement = displacement;
    }

    public void setDocumentNumber(final VehicleRegistrationCertificateField documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setFirstIssued(final VehicleRegistrationCertificateField firstIssued) {
        this.firstIssued = firstIssued;
    }

    public void setFirstName(final VehicleRegistrationCertificateField firstName) {
        this.firstName = firstName;
    }

    public void setLastName(final VehicleRegistrationCertificateField lastName) {
        this.lastName = lastName;
    }

    public void setLicensePlate(final VehicleRegistrationCertificateField licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setManufacturerCode(final VehicleRegistrationCertificateField manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setTire(final VehicleRegistrationCertificateField tire) {
        this.tire = tire;
    }

    public void setVehicleIdentificationNumber(final VehicleRegistrationCertificateField vehicleIdentificationNumber) {
        this.vehicleIdentificationNumber = vehicleIdentificationNumber;
    }

    public void setVehicleType(final VehicleRegistrationCertificateField vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeCode(final VehicleRegistrationCertificateField vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    /**
     * Builds the class name, '@', the hex identity hash and a bracketed list of name=value pairs
     * in declaration order. It writes <null> for an unset entry and uses the field's own toString
     * otherwise.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(LayoutVehicleRegistrationCertificate.class.getName());
        sb.append('@');
        // Uses System.identityHashCode rather than hashCode, so the text differs between equal
        // instances and does not change when entries change.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("[");
        sb.append("documentNumber");
        sb.append('=');
        // The ternary yields an Object, so the string <null> and a field value can share o, which
        // is reused for every pair below.
        Object o = this.documentNumber == null ? "<null>" : this.documentNumber;
        sb.append(o);
        sb.append(',');
        sb.append("licensePlate");
        sb.append('=');
        o = this.licensePlate == null ? "<null>" : this.licensePlate;
        sb.append(o);
        sb.append(',');
        sb.append("lastName");
        sb.append('=');
        o = this.lastName == null ? "<null>" : this.lastName;
        sb.append(o);
        sb.append(',');
        sb.append("firstName");
        sb.append('=');
        o = this.firstName == null ? "<null>" : this.firstName;
        sb.append(o);
        sb.append(',');
        sb.append("address");
        sb.append('=');
        o = this.address == null ? "<null>" : this.address;
        sb.append(o);
        sb.append(',');
        sb.append("firstIssued");
        sb.append('=');
        o = this.firstIssued == null ? "<null>" : this.firstIssued;
        sb.append(o);
        sb.append(',');
        sb.append("manufacturerCode");
        sb.append('=');
        o = this.manufacturerCode == null ? "<null>" : this.manufacturerCode;
        sb.append(o);
        sb.append(',');
        sb.append("vehicleTypeCode");
        sb.append('=');
        o = this.vehicleTypeCode == null ? "<null>" : this.vehicleTypeCode;
        sb.append(o);
        sb.append(',');
        sb.append("vehicleIdentificationNumber");
        sb.append('=');
        o = this.vehicleIdentificationNumber == null ? "<null>" : this.vehicleIdentificationNumber;
        sb.append(o);
        sb.append(',');
        sb.append("brand");
        sb.append('=');
        o = this.brand == null ? "<null>" : this.brand;
        sb.append(o);
        sb.append(',');
        sb.append("vehicleType");
        sb.append('=');
        o = this.vehicleType == null ? "<null>" : this.vehicleType;
        sb.append(o);
        sb.append(',');
        sb.append("displacement");
        sb.append('=');
        o = this.displacement == null ? "<null>" : this.displacement;
        sb.append(o);
        sb.append(',');
        sb.append("tire");
        sb.append('=');
        o = this.tire == null ? "<null>" : this.tire;
        sb.append(o);
        sb.append(',');
        // Every pair is followed by a comma, so the last comma is replaced by the closing bracket.
        // With all entries unset the text ends in tire=<null>].
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.setCharAt(sb.length() - 1, ']');
        } else {
            sb.append(']');
        }

        return sb.toString();
    }

}
