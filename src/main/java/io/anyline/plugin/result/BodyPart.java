/*
 * Holds a set of optional text values that Moshi binds to JSON keys of the same names. It gives
 * value-based equality, hashing and a readable dump over all of them. Every field is a nullable
 * String with a plain getter and setter, so the object is mutable and does no parsing or
 * validation: dates, height and codes stay exactly as the JSON delivered them. equals, hashCode
 * and toString each walk the same twenty-seven fields, which keeps equal objects hashing alike. A
 * new field must therefore be added to all three, as well as declared with its @Json key.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.StringFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;

public class BodyPart implements Serializable {
    /**
     * Fixed stream version for Java serialization. Leaving it unchanged lets instances written
     * before a compatible field change still be read back; changing it makes old serialized forms
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4812769211310315701L;
    @Json(name = "street")
    @Nullable
    private String street;
    @Json(name = "auditInformation")
    @Nullable
    private String auditInformation;
    @Json(name = "cardRevisionDate")
    @Nullable
    private String cardRevisionDate;
    @Json(name = "city")
    @Nullable
    private String city;
    @Json(name = "complianceType")
    @Nullable
    private String complianceType;
    @Json(name = "countryID")
    @Nullable
    private String countryID;
    @Json(name = "customerIDNumber")
    @Nullable
    private String customerIDNumber;
    /**
     * Dates are kept as raw strings: no format is checked or converted, so equals and hashCode
     * work on the exact text received.
     */
    @Json(name = "dateOfBirth")
    @Nullable
    private String dateOfBirth;
    @Json(name = "dateOfExpiry")
    @Nullable
    private String dateOfExpiry;
    @Json(name = "dateOfIssue")
    @Nullable
    private String dateOfIssue;
    @Json(name = "documentDiscriminator")
    @Nullable
    private String documentDiscriminator;
    @Json(name = "drivingPrivilege")
    @Nullable
    private String drivingPrivilege;
    @Json(name = "endorsementCode")
    @Nullable
    private String endorsementCode;
    @Json(name = "eyes")
    @Nullable
    private String eyes;
    /**
     * firstName and firstNameTruncated are separate values; neither is derived from the other, and
     * each takes part in equals and hashCode on its own.
     */
    @Json(name = "firstName")
    @Nullable
    private String firstName;
    @Json(name = "firstNameTruncated")
    @Nullable
    private String firstNameTruncated;
    @Json(name = "hair")
    @Nullable
    private String hair;
    /**
     * Unlike the Integer height of CropRect, this height is text and is compared and hashed as a
     * string.
     */
    @Json(name = "height")
    @Nullable
    private String height;
    @Json(name = "inventoryControlNumber")
    @Nullable
    private String inventoryControlNumber;
    @Json(name = "jurisdictionCode")
    @Nullable
    private String jurisdictionCode;
    @Json(name = "lastName")
    @Nullable
    private String lastName;
    @Json(name = "lastNameTruncated")
    @Nullable
    private String lastNameTruncated;
    @Json(name = "licenseClass")
    @Nullable
    private String licenseClass;
    @Json(name = "middleName")
    @Nullable
    private String middleName;
    @Json(name = "middleNameTruncated")
    @Nullable
    private String middleNameTruncated;
    @Json(name = "postalCode")
    @Nullable
    private String postalCode;
    @Json(name = "sex")
    @Nullable
    private String sex;

    /**
     * Compares all twenty-seven fields with a null-safe test: two fields match when they are the
     * same reference, including both null, or when this side is non-null and String.equals agrees.
     * The first mismatch returns false at once, so the order of checks affects only speed, not the
     * result.
     */
    @Override
    public boolean equals(Object o) {
        // Same-object shortcut that skips the field walk.
        if ((o == this)) return true;
        // instanceof also rejects null, so no separate null check is needed; an instance of a
        // subclass passes and is compared on these fields only.
        if (!(o instanceof BodyPart)) return false;
        BodyPart other = (BodyPart) o;
        {
            // A single reused local keeps each check to one read of this side's field.
            String temp;
            temp = this.lastName;
            // Example: this.lastName null and other.lastName "X" differ as references and temp is
            // null, so the test fails and false is returned; both null passes through the ==
            // branch.
            if (!((temp == other.lastName) || ((temp != null) && temp.equals(other.lastName))))
                return false;
            temp = this.customerIDNumber;
            if (!((temp == other.customerIDNumber) || ((temp != null) && temp.equals(other.customerIDNumber))))
                return false;
            temp = this.city;
            if (!((temp == other.city) || ((temp != null) && temp.equals(other.city))))
                return false;
            temp = this.postalCode;
            if (!((temp == other.postalCode) || ((temp != null) && temp.equals(other.postalCode))))
                return false;
            temp = this.firstNameTruncated;
            if (!((temp == other.firstNameTruncated) || ((temp != null) && temp.equals(other.firstNameTruncated))))
                return false;
            temp = this.drivingPrivilege;
            if (!((temp == other.drivingPrivilege) || ((temp != null) && temp.equals(other.drivingPrivilege))))
                return false;
            temp = this.eyes;
            if (!((temp == other.eyes) || ((temp != null) && temp.equals(other.eyes))))
                return false;
            temp = this.complianceType;
            if (!((temp == other.complianceType) || ((temp != null) && temp.equals(other.complianceType))))
                return false;
            temp = this.hair;
            if (!((temp == other.hair) || ((temp != null) && temp.equals(other.hair))))
                return false;
            temp = this.street;
            if (!((temp == other.street) || ((temp != null) && temp.equals(other.street))))
                return false;
            temp = this.height;
            if (!((temp == other.height) || ((temp != null) && temp.equals(other.height))))
                return false;
            temp = this.cardRevisionDate;
            if (!((temp == other.cardRevisionDate) || ((temp != null) && temp.equals(other.cardRevisionDate))))
                return false;
            temp = this.lastNameTruncated;
            if (!((temp == other.lastNameTruncated) || ((temp != null) && temp.equals(other.lastNameTruncated))))
                return false;
            temp = this.dateOfExpiry;
            if (!((temp == other.dateOfExpiry) || ((temp != null) && temp.equals(other.dateOfExpiry))))
                return false;
            temp = this.inventoryControlNumber;
            if (!((temp == other.inventoryControlNumber) || ((temp != null) && temp.equals(other.inventoryControlNumber))))
                return false;
            temp = this.sex;
            if (!((temp == other.sex) || ((temp != null) && temp.equals(other.sex))))
                return false;
            temp = this.dateOfBirth;
            if (!((temp == other.dateOfBirth) || ((temp != null) && temp.equals(other.dateOfBirth))))
                return false;
            temp = this.dateOfIssue;
            if (!((temp == other.dateOfIssue) || ((temp != null) && temp.equals(other.dateOfIssue))))
                return false;
            temp = this.countryID;
            if (!((temp == other.countryID) || ((temp != null) && temp.equals(other.countryID))))
                return false;
            temp = this.endorsementCode;
            if (!((temp == other.endorsementCode) || ((temp != null) && temp.equals(other.endorsementCode))))
                return false;
            temp = this.firstName;
            if (!((temp == other.firstName) || ((temp != null) && temp.equals(other.firstName))))
                return false;
            temp = this.documentDiscriminator;
            if (!((temp == other.documentDiscriminator) || ((temp != null) && temp.equals(other.documentDiscriminator))))
                return false;
            temp = this.licenseClass;
            if (!((temp == other.licenseClass) || ((temp != null) && temp.equals(other.licenseClass))))
                return false;
            temp = this.jurisdictionCode;
            if (!((temp == other.jurisdictionCode) || ((temp != null) && temp.equals(other.jurisdictionCode))))
                return false;
            temp = this.middleNameTruncated;
            if (!((temp == other.middleNameTruncated) || ((temp != null) && temp.equals(other.middleNameTruncated))))
                return false;
            temp = this.middleName;
            if (!((temp == other.middleName) || ((temp != null) && temp.equals(other.middleName))))
                return false;
            temp = this.auditInformation;
            if (!((temp == other.auditInformation) || ((temp != null) && temp.equals(other.auditInformation))))
                return false;
        }
        // Reached only when every field matched.
        return true;
    }

    /**
     * Getters hand back the stored reference directly, null included, so callers must handle
     * absent values themselves.
     */
    public String getAuditInformation() {
        return auditInformation;
    }

    public String getCardRevisionDate() {
        return cardRevisionDate;
    }

    public String getCity() {
        return city;
    }

    public String getComplianceType() {
        return complianceType;
    }

    public String getCountryID() {
        return countryID;
    }

    public String getCustomerIDNumber() {
        return customerIDNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getDocumentDiscriminator() {
        return documentDiscriminator;
    }

    public String getDrivingPrivilege() {
        return drivingPrivilege;
    }

    public String getEndorsementCode() {
        return endorsementCode;
    }

    public String getEyes() {
        return eyes;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNameTruncated() {
        return firstNameTruncated;
    }

    public String getHair() {
        return hair;
    }

    public String getHeight() {
        return height;
    }

    public String getInventoryControlNumber() {
        return inventoryControlNumber;
    }

    public String getJurisdictionCode() {
        return jurisdictionCode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNameTruncated() {
        return lastNameTruncated;
    }

    public String getLicenseClass() {
        return licenseClass;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMiddleNameTruncated() {
        return middleNameTruncated;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getSex() {
        return sex;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Builds a 31-based polynomial over the same fields that equals compares, starting from 1 with
     * a null field adding 0, so equal objects always get the same hash. Field order changes the
     * value, while int overflow simply wraps without error.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        {
            // The first term reads the field through a local, which gives the same result as the
            // direct form used on the later lines. With every field null, each step only
            // multiplies by 31, so an empty instance hashes to 31 to the 27th power, wrapped to
            // int.
            Object value = this.lastName;
            hash = (hash * 31) + ((value == null) ? 0 : value.hashCode());
            hash = (hash * 31) + ((this.customerIDNumber == null) ? 0 : this.customerIDNumber.hashCode());
            hash = (hash * 31) + ((this.city == null) ? 0 : this.city.hashCode());
            hash = (hash * 31) + ((this.postalCode == null) ? 0 : this.postalCode.hashCode());
            hash = (hash * 31) + ((this.firstNameTruncated == null) ? 0 : this.firstNameTruncated.hashCode());
            hash = (hash * 31) + ((this.drivingPrivilege == null) ? 0 : this.drivingPrivilege.hashCode());
            hash = (hash * 31) + ((this.eyes == null) ? 0 : this.eyes.hashCode());
            hash = (hash * 31) + ((this.complianceType == null) ? 0 : this.complianceType.hashCode());
            hash = (hash * 31) + ((this.hair == null) ? 0 : this.hair.hashCode());
            hash = (hash * 31) + ((this.street == null) ? 0 : this.street.hashCode());
            hash = (hash * 31) + ((this.height == null) ? 0 : this.height.hashCode());
            hash = (hash * 31) + ((this.cardRevisionDate == null) ? 0 : this.cardRevisionDate.hashCode());
            hash = (hash * 31) + ((this.lastNameTruncated == null) ? 0 : this.lastNameTruncated.hashCode());
            hash = (hash * 31) + ((this.dateOfExpiry == null) ? 0 : this.dateOfExpiry.hashCode());
            hash = (hash * 31) + ((this.inventoryControlNumber == null) ? 0 : this.inventoryControlNumber.hashCode());
            hash = (hash * 31) + ((this.sex == null) ? 0 : this.sex.hashCode());
            hash = (hash * 31) + ((this.dateOfBirth == null) ? 0 : this.dateOfBirth.hashCode());
            hash = (hash * 31) + ((this.dateOfIssue == null) ? 0 : this.dateOfIssue.hashCode());
            hash = (hash * 31) + ((this.countryID == null) ? 0 : this.countryID.hashCode());
            hash = (hash * 31) + ((this.endorsementCode == null) ? 0 : this.endorsementCode.hashCode());
            hash = (hash * 31) + ((this.firstName == null) ? 0 : this.firstName.hashCode());
            hash = (hash * 31) + ((this.documentDiscriminator == null) ? 0 : this.documentDiscriminator.hashCode());
            hash = (hash * 31) + ((this.licenseClass == null) ? 0 : this.licenseClass.hashCode());
            hash = (hash * 31) + ((this.jurisdictionCode == null) ? 0 : this.jurisdictionCode.hashCode());
            hash = (hash * 31) + ((this.middleNameTruncated == null) ? 0 : this.middleNameTruncated.hashCode());
            hash = (hash * 31) + ((this.middleName == null) ? 0 : this.middleName.hashCode());
            // Last term; together with the lines above it covers exactly the fields checked in
            // equals, which must stay true after any field is added or removed.
            hash = (hash * 31) + ((this.auditInformation == null) ? 0 : this.auditInformation.hashCode());
        }
        return hash;
    }

    /**
     * Setters store the given reference as is. Null is accepted and makes the field count as
     * absent in equals, hashCode and toString. Changing a field of an instance already held in a
     * hash-based collection changes its hash, so lookups there can no longer find it.
     */
    public void setAuditInformation(String auditInformation) {
        this.auditInformation = auditInformation;
    }

    public void setCardRevisionDate(String cardRevisionDate) {
        this.cardRevisionDate = cardRevisionDate;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComplianceType(String complianceType) {
        this.complianceType = complianceType;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public void setCustomerIDNumber(String customerIDNumber) {
        this.customerIDNumber = customerIDNumber;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setDocumentDiscriminator(String documentDiscriminator) {
        this.documentDiscriminator = documentDiscriminator;
    }

    public void setDrivingPrivilege(String drivingPrivilege) {
        this.drivingPrivilege = drivingPrivilege;
    }

    public void setEndorsementCode(String endorsementCode) {
        this.endorsementCode = endorsementCode;
    }

    public void setEyes(String eyes) {
        this.eyes = eyes;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNameTruncated(String firstNameTruncated) {
        this.firstNameTruncated = firstNameTruncated;
    }

    public void setHair(String hair) {
        this.hair = hair;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setInventoryControlNumber(String inventoryControlNumber) {
        this.inventoryControlNumber = inventoryControlNumber;
    }

    public void setJurisdictionCode(String jurisdictionCode) {
        this.jurisdictionCode = jurisdictionCode;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastNameTruncated(String lastNameTruncated) {
        this.lastNameTruncated = lastNameTruncated;
    }

    public void setLicenseClass(String licenseClass) {
        this.licenseClass = licenseClass;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMiddleNameTruncated(String middleNameTruncated) {
        this.middleNameTruncated = middleNameTruncated;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Prints the class name through ToStringHelper, then '@' and the identity hash in hex, then
     * each field as name=value in alphabetical order, with null shown as "<null>". The prefix
     * comes from System.identityHashCode rather than hashCode, so it follows the object, not its
     * values, and equal instances can print differently.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The opening bracket and first key are appended in one chain, which is why every later
        // key starts with a comma.
        ToStringHelper.appendClassName(BodyPart.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[auditInformation=");
        builder.append(((this.auditInformation == null) ? "<null>" : this.auditInformation));
        builder.append(",cardRevisionDate=");
        builder.append(((this.cardRevisionDate == null) ? "<null>" : this.cardRevisionDate));
        builder.append(",city=");
        builder.append(((this.city == null) ? "<null>" : this.city));
        builder.append(",complianceType=");
        builder.append(((this.complianceType == null) ? "<null>" : this.complianceType));
        builder.append(",countryID=");
        builder.append(((this.countryID == null) ? "<null>" : this.countryID));
        builder.append(",customerIDNumber=");
        builder.append(((this.customerIDNumber == null) ? "<null>" : this.customerIDNumber));
        builder.append(",dateOfBirth=");
        builder.append(((this.dateOfBirth == null) ? "<null>" : this.dateOfBirth));
        builder.append(",dateOfExpiry=");
        builder.append(((this.dateOfExpiry == null) ? "<null>" : this.dateOfExpiry));
        builder.append(",dateOfIssue=");
        builder.append(((this.dateOfIssue == null) ? "<null>" : this.dateOfIssue));
        builder.append(",documentDiscriminator=");
        builder.append(((this.documentDiscriminator == null) ? "<null>" : this.documentDiscriminator));
        builder.append(",drivingPrivilege=");
        builder.append(((this.drivingPrivilege == null) ? "<null>" : this.drivingPrivilege));
        builder.append(",endorsementCode=");
        builder.append(((this.endorsementCode == null) ? "<null>" : this.endorsementCode));
        builder.append(",eyes=");
        builder.append(((this.eyes == null) ? "<null>" : this.eyes));
        builder.append(",firstName=");
        builder.append(((this.firstName == null) ? "<null>" : this.firstName));
        builder.append(",firstNameTruncated=");
        builder.append(((this.firstNameTruncated == null) ? "<null>" : this.firstNameTruncated));
        builder.append(",hair=");
        builder.append(((this.hair == null) ? "<null>" : this.hair));
        builder.append(",height=");
        builder.append(((this.height == null) ? "<null>" : this.height));
        builder.append(",inventoryControlNumber=");
        builder.append(((this.inventoryControlNumber == null) ? "<null>" : this.inventoryControlNumber));
        builder.append(",jurisdictionCode=");
        builder.append(((this.jurisdictionCode == null) ? "<null>" : this.jurisdictionCode));
        builder.append(",lastName=");
        builder.append(((this.lastName == null) ? "<null>" : this.lastName));
        builder.append(",lastNameTruncated=");
        builder.append(((this.lastNameTruncated == null) ? "<null>" : this.lastNameTruncated));
        builder.append(",licenseClass=");
        builder.append(((this.licenseClass == null) ? "<null>" : this.licenseClass));
        builder.append(",middleName=");
        builder.append(((this.middleName == null) ? "<null>" : this.middleName));
        builder.append(",middleNameTruncated=");
        builder.append(((this.middleNameTruncated == null) ? "<null>" : this.middleNameTruncated));
        builder.append(",postalCode=");
        builder.append(((this.postalCode == null) ? "<null>" : this.postalCode));
        builder.append(",sex=");
        builder.append(((this.sex == null) ? "<null>" : this.sex));
        builder.append(",street=");
        // The last value goes through StringFieldAppender with ',' and 1 instead of a plain
        // append. When that call returns ',', the closing ']' is added by BracketCloser.close with
        // the same 1; otherwise ']' is appended directly.
        if (StringFieldAppender.appendValue(builder, ((this.street == null) ? "<null>" : this.street), ',', 1) == ',') {
            BracketCloser.close(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

}
