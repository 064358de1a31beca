/*
 * Groups the recognized fields of one registration document into a serializable result. Each field
 * is held as a VehicleRegistrationCertificateResultField that Moshi fills from the JSON key of the
 * same name. Every field is optional, so a missing key or a setter that was never called leaves it
 * null. equals and hashCode walk all nineteen fields in one shared order, while toString prints
 * them in declaration order and ends through ObjectFieldAppender. Adding a field therefore means
 * changing the declaration, a getter, a setter, equals, hashCode and toString together, or equal
 * objects may hash differently.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class VrcResult implements Serializable {

    /**
     * Java serialization compares this number when reading, so changing it makes streams written
     * before the change unreadable.
     */
    private static final long serialVersionUID = -4707078770759622702L;
    @Json(name = "documentNumber")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField documentNumber;
    @Json(name = "licensePlate")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField licensePlate;
    @Json(name = "lastName")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField lastName;
    @Json(name = "firstName")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField firstName;
    @Json(name = "address")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField address;
    @Json(name = "firstIssued")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField firstIssued;
    /**
     * firstIssued and formattedFirstIssued are read from separate keys and nothing here ties them
     * together, so either may be set while the other stays null.
     */
    @Json(name = "formattedFirstIssued")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField formattedFirstIssued;
    @Json(name = "manufacturerCode")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField manufacturerCode;
    @Json(name = "vehicleTypeCode")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField vehicleTypeCode;
    /**
     * Unlike the plain String text of a single-value result, this value is a nested result field
     * that compares and prints through its own type.
     */
    @Json(name = "vehicleIdentificationNumber")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField vehicleIdentificationNumber;
    @Json(name = "brand")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField brand;
    @Json(name = "vehicleType")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField vehicleType;
    @Json(name = "displacement")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField displacement;
    @Json(name = "tire")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField tire;
    /**
     * The five fields ending in Definition are handled exactly like the recognized values: same
     * type, same null rules, and all of them take part in equality and hashing.
     */
    @Json(name = "documentRegionDefinition")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField documentRegionDefinition;
    @Json(name = "documentCategoryDefinition")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField documentCategoryDefinition;
    @Json(name = "documentTypeDefinition")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField documentTypeDefinition;
    @Json(name = "documentVersionsDefinition")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField documentVersionsDefinition;
    /**
     * Declared last, so it is the field that toString prints through the closing branch.
     */
    @Json(name = "documentSideDefinition")
    @Valid
    @Nullable
    private VehicleRegistrationCertificateResultField documentSideDefinition;

    /**
     * Two results are equal when all nineteen fields match pairwise, so two results with every
     * field null are equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        // A same-reference check skips all nineteen comparisons.
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, and it lets a subclass instance compare equal when its
        // fields match.
        if (!(o instanceof VrcResult)) {
            return false;
        }
        VrcResult rhs = ((VrcResult) o);
        // Each term is true when both fields are the same reference, including both null, or when
        // this side is non-null and its equals accepts the other. && stops at the first mismatch,
        // so differing lastName values end the check before address is read. The outcome for each
        // field rests on VehicleRegistrationCertificateResultField.equals.
        return (((this.lastName) == (rhs.lastName)) || ((this.lastName) != (null)) && ((this.lastName).equals(rhs.lastName)))
                && (((this.address) == (rhs.address)) || ((this.address) != (null)) && ((this.address).equals(rhs.address)))
                && (((this.documentNumber) == (rhs.documentNumber)) || ((this.documentNumber) != (null)) && ((this.documentNumber).equals(rhs.documentNumber)))
                && (((this.vehicleIdentificationNumber) == (rhs.vehicleIdentificationNumber)) || ((this.vehicleIdentificationNumber) != (null)) && ((this.vehicleIdentificationNumber).equals(rhs.vehicleIdentificationNumber)))
                && (((this.documentTypeDefinition) == (rhs.documentTypeDefinition)) || ((this.documentTypeDefinition) != (null)) && ((this.documentTypeDefinition).equals(rhs.documentTypeDefinition)))
                && (((this.manufacturerCode) == (rhs.manufacturerCode)) || ((this.manufacturerCode) != (null)) && ((this.manufacturerCode).equals(rhs.manufacturerCode)))
                && (((this.documentVersionsDefinition) == (rhs.documentVersionsDefinition)) || ((this.documentVersionsDefinition) != (null)) && ((this.documentVersionsDefinition).equals(rhs.documentVersionsDefinition)))
                && (((this.documentRegionDefinition) == (rhs.documentRegionDefinition)) || ((this.documentRegionDefinition) != (null)) && ((this.documentRegionDefinition).equals(rhs.documentRegionDefinition)))
                && (((this.firstName) == (rhs.firstName)) || ((this.firstName) != (null)) && ((this.firstName).equals(rhs.firstName)))
                && (((this.licensePlate) == (rhs.licensePlate)) || ((this.licensePlate) != (null)) && ((this.licensePlate).equals(rhs.licensePlate)))
                && (((this.firstIssued) == (rhs.firstIssued)) || ((this.firstIssued) != (null)) && ((this.firstIssued).equals(rhs.firstIssued)))
                && (((this.vehicleTypeCode) == (rhs.vehicleTypeCode)) || ((this.vehicleTypeCode) != (null)) && ((this.vehicleTypeCode).equals(rhs.vehicleTypeCode)))
                && (((this.displacement) == (rhs.displacement)) || ((this.displacement) != (null)) && ((this.displacement).equals(rhs.displacement)))
                && (((this.documentSideDefinition) == (rhs.documentSideDefinition)) || ((this.documentSideDefinition) != (null)) && ((this.documentSideDefinition).equals(rhs.documentSideDefinition)))
                && (((this.formattedFirstIssued) == (rhs.formattedFirstIssued)) || ((this.formattedFirstIssued) != (null)) && ((this.formattedFirstIssued).equals(rhs.formattedFirstIssued)))
                && (((this.brand) == (rhs.brand)) || ((this.brand) != (null)) && ((this.brand).equals(rhs.brand)))
                && (((this.vehicleType) == (rhs.vehicleType)) || ((this.vehicleType) != (null)) && ((this.vehicleType).equals(rhs.vehicleType)))
                && (((this.tire) == (rhs.tire)) || ((this.tire) != (null)) && ((this.tire).equals(rhs.tire)))
                && (((this.documentCategoryDefinition) == (rhs.documentCategoryDefinition)) || ((this.documentCategoryDefinition) != (null)) && ((this.documentCategoryDefinition).equals(rhs.documentCategoryDefinition)));
    }

    /**
     * Getters return the stored object itself with no copy. null means the value was never set, or
     * was null or absent in the JSON.
     */
    public VehicleRegistrationCertificateResultField getAddress() {
        return address;
    }

    public VehicleRegistrationCertificateResultField getBrand() {
        return brand;
    }

    public VehicleRegistrationCertificateResultField getDisplacement() {
        return displacement;
    }

    public VehicleRegistrationCertificateResultField getDocumentCategoryDefinition() {
        return documentCategoryDefinition;
    }

    public VehicleRegistrationCertificateResultField getDocumentNumber() {
        return documentNumber;
    }

    public VehicleRegistrationCertificateResultField getDocumentRegionDefinition() {
        return documentRegionDefinition;
    }

    public VehicleRegistrationCertificateResultField getDocumentSideDefinition() {
        return documentSideDefinition;
    }

    public VehicleRegistrationCertificateResultField getDocumentTypeDefinition() {
        return documentTypeDefinition;
    }

    public VehicleRegistrationCertificateResultField getDocumentVersionsDefinition() {
        return documentVersionsDefinition;
    }

    public VehicleRegistrationCertificateResultField getFirstIssued() {
        return firstIssued;
    }

    public VehicleRegistrationCertificateResultField getFirstName() {
        return firstName;
    }

    public VehicleRegistrationCertificateResultField getFormattedFirstIssued() {
        return formattedFirstIssued;
    }

    public VehicleRegistrationCertificateResultField getLastName() {
        return lastName;
    }

    public VehicleRegistrationCertificateResultField getLicensePlate() {
        return licensePlate;
    }

    public VehicleRegistrationCertificateResultField getManufacturerCode() {
        return manufacturerCode;
    }

    public VehicleRegistrationCertificateResultField getTire() {
        return tire;
    }

    public VehicleRegistrationCertificateResultField getVehicleIdentificationNumber() {
        return vehicleIdentificationNumber;
    }

    public VehicleRegistrationCertificateResultField getVehicleType() {
        return vehicleType;
    }

    public VehicleRegistrationCertificateResultField getVehicleTypeCode() {
        return vehicleTypeCode;
    }

    /**
     * Uses the same field order as equals, so equal instances hash alike as long as the field
     * type's own hashCode agrees with its equals.
     */
    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the field's hash, or 0 for null. With every field
        // null the result is 31 to the 19th power, which overflows and wraps silently, as int
        // arithmetic does.
        int result = 1;
        // If only lastName is set, with hash h, this line gives 31 + h and the eighteen later
        // lines each multiply by 31, so a single field affects the whole result.
        result = ((result * 31) + ((this.lastName) == (null) ? 0 : this.lastName.hashCode()));
        result = ((result * 31) + ((this.address) == (null) ? 0 : this.address.hashCode()));
        result = ((result * 31) + ((this.documentNumber) == (null) ? 0 : this.documentNumber.hashCode()));
        result = ((result * 31) + ((this.vehicleIdentificationNumber) == (null) ? 0 : this.vehicleIdentificationNumber.hashCode()));
        result = ((result * 31) + ((this.documentTypeDefinition) == (null) ? 0 : this.documentTypeDefinition.hashCode()));
        result = ((result * 31) + ((this.manufacturerCode) == (null) ? 0 : this.manufacturerCode.hashCode()));
        result = ((result * 31) + ((this.documentVersionsDefinition) == (null) ? 0 : this.documentVersionsDefinition.hashCode()));
        result = ((result * 31) + ((this.documentRegionDefinition) == (null) ? 0 : this.documentRegionDefinition.hashCode()));
        result = ((result * 31) + ((this.firstName) == (null) ? 0 : this.firstName.hashCode()));
        result = ((result * 31) + ((this.licensePlate) == (null) ? 0 : this.licensePlate.hashCode()));
        result = ((result * 31) + ((this.firstIssued) == (null) ? 0 : this.firstIssued.hashCode()));
        result = ((result * 31) + ((this.vehicleTypeCode) == (null) ? 0 : this.vehicleTypeCode.hashCode()));
        result = ((result * 31) + ((this.displacement) == (null) ? 0 : this.displacement.hashCode()));
        result = ((result * 31) + ((this.documentSideDefinition) == (null) ? 0 : this.documentSideDefinition.hashCode()));
        result = ((result * 31) + ((this.formattedFirstIssued) == (null) ? 0 : this.formattedFirstIssued.hashCode()));
        result = ((result * 31) + ((this.brand) == (null) ? 0 : this.brand.hashCode()));
        result = ((result * 31) + ((this.vehicleType) == (null) ? 0 : this.vehicleType.hashCode()));
        result = ((result * 31) + ((this.tire) == (null) ? 0 : this.tire.hashCode()));
        // documentCategoryDefinition comes last here and in equals, so its hash is added to the
        // final value with no multiplier.
        result = ((result * 31) + ((this.documentCategoryDefinition) == (null) ? 0 : this.documentCategoryDefinition.hashCode()));
        return result;
    }

    /**
     * Setters store the given reference unchanged, null included. Changing a field of an instance
     * already used as a HashMap key or HashSet element alters its hash, and lookups can no longer
     * find it.
     */
    public void setAddress(VehicleRegistrationCertificateResultField address) {
        this.address = address;
    }

    public void setBrand(VehicleRegistrationCertificateResultField brand) {
        this.brand = brand;
    }

    public void setDisplacement(VehicleRegistrationCertificateResultField displacement) {
        this.displacement = displacement;
    }

    public void setDocumentCategoryDefinition(VehicleRegistrationCertificateResultField documentCategoryDefinition) {
        this.documentCategoryDefinition = documentCategoryDefinition;
    }

    public void setDocumentNumber(VehicleRegistrationCertificateResultField documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentRegionDefinition(VehicleRegistrationCertificateResultField documentRegionDefinition) {
        this.documentRegionDefinition = documentRegionDefinition;
    }

    public void setDocumentSideDefinition(VehicleRegistrationCertificateResultField documentSideDefinition) {
        this.documentSideDefinition = documentSideDefinition;
    }

    public void setDocumentTypeDefinition(VehicleRegistrationCertificateResultField documentTypeDefinition) {
        this.documentTypeDefinition = documentTypeDefinition;
    }

    public void setDocumentVersionsDefinition(VehicleRegistrationCertificateResultField documentVersionsDefinition) {
        this.documentVersionsDefinition = documentVersionsDefinition;
    }

    public void setFirstIssued(VehicleRegistrationCertificateResultField firstIssued) {
        this.firstIssued = firstIssued;
    }

    public void setFirstName(VehicleRegistrationCertificateResultField firstName) {
        this.firstName = firstName;
    }

    public void setFormattedFirstIssued(VehicleRegistrationCertificateResultField formattedFirstIssued) {
        this.formattedFirstIssued = formattedFirstIssued;
    }

    public void setLastName(VehicleRegistrationCertificateResultField lastName) {
        this.lastName = lastName;
    }

    public void setLicensePlate(VehicleRegistrationCertificateResultField licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setManufacturerCode(VehicleRegistrationCertificateResultField manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setTire(VehicleRegistrationCertificateResultField tire) {
        this.tire = tire;
    }

    public void setVehicleIdentificationNumber(VehicleRegistrationCertificateResultField vehicleIdentificationNumber) {
        this.vehicleIdentificationNumber = vehicleIdentificationNumber;
    }

    public void setVehicleType(VehicleRegistrationCertificateResultField vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeCode(VehicleRegistrationCertificateResultField vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    /**
     * Prints the fields in declaration order, not in the equals order, each as name=value with
     * null shown as <null>.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash after the class name tells instances apart in logs even when equals
        // holds for them.
        ToStringHelper.appendClassName(VrcResult.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[documentNumber=");
        // Used only for the last field, where the appender receives either the field or this text.
        Serializable nullText = "<null>";
        // Every field except the last is appended directly, so its text comes from that object's
        // own toString.
        sb.append(((this.documentNumber) == (null)) ? "<null>" : this.documentNumber);
        sb.append(",licensePlate=");
        sb.append(((this.licensePlate) == (null)) ? "<null>" : this.licensePlate);
        sb.append(",lastName=");
        sb.append(((this.lastName) == (null)) ? "<null>" : this.lastName);
        sb.append(",firstName=");
        sb.append(((this.firstName) == (null)) ? "<null>" : this.firstName);
        sb.append(",address=");
        sb.append(((this.address) == (null)) ? "<null>" : this.address);
        sb.append(",firstIssued=");
        sb.append(((this.firstIssued) == (null)) ? "<null>" : this.firstIssued);
        sb.append(",formattedFirstIssued=");
        sb.append(((this.formattedFirstIssued) == (null)) ? "<null>" : this.formattedFirstIssued);
        sb.append(",manufacturerCode=");
        sb.append(((this.manufacturerCode) == (null)) ? "<null>" : this.manufacturerCode);
        sb.append(",vehicleTypeCode=");
        sb.append(((this.vehicleTypeCode) == (null)) ? "<null>" : this.vehicleTypeCode);
        sb.append(",vehicleIdentificationNumber=");
        sb.append(((this.vehicleIdentificationNumber) == (null)) ? "<null>" : this.vehicleIdentificationNumber);
        sb.append(",brand=");
        sb.append(((this.brand) == (null)) ? "<null>" : this.brand);
        sb.append(",vehicleType=");
        sb.append(((this.vehicleType) == (null)) ? "<null>" : this.vehicleType);
        sb.append(",displacement=");
        sb.append(((this.displacement) == (null)) ? "<null>" : this.displacement);
        sb.append(",tire=");
        sb.append(((this.tire) == (null)) ? "<null>" : this.tire);
        sb.append(",documentRegionDefinition=");
        sb.append(((this.documentRegionDefinition) == (null)) ? "<null>" : this.documentRegionDefinition);
        sb.append(",documentCategoryDefinition=");
        sb.append(((this.documentCategoryDefinition) == (null)) ? "<null>" : this.documentCategoryDefinition);
        sb.append(",documentTypeDefinition=");
        sb.append(((this.documentTypeDefinition) == (null)) ? "<null>" : this.documentTypeDefinition);
        sb.append(",documentVersionsDefinition=");
        sb.append(((this.documentVersionsDefinition) == (null)) ? "<null>" : this.documentVersionsDefinition);
        sb.append(",documentSideDefinition=");
        // The last field goes through ObjectFieldAppender: a ',' return hands closing to
        // BracketCloser, and any other return appends a plain ']'. A field added after this one
        // must take over this branch, and this field then becomes a direct append like the ones
        // above.
        if (ObjectFieldAppender.appendField(sb, ((this.documentSideDefinition) != (null)) ? this.documentSideDefinition : nullText, ',', 1) == ',') {
            BracketCloser.closeBracket(sb, 1, ']');
        } else {
            sb.append(']');
        }
        String s = sb.toString();
        return s;
    }

}
