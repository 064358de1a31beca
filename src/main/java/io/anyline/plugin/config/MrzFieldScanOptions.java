/*
 * Holds one MrzScanOption value for each of 23 named MRZ and viz fields, and Moshi's @Json names
 * tie each field to its JSON key. Every field is null until a setter or the JSON adapter fills it.
 * The getters and setters do no checks, so null stays a legal value throughout. equals, hashCode
 * and toString all walk the same 23 fields and treat null as a value of its own, so two instances
 * that both leave a field unset still match on it. The nested enum holds the four allowed option
 * strings and turns a raw string back into a constant through a lookup table filled once when the
 * enum class loads.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * Implements Serializable, so every field must stay serializable; the enum type qualifies, since
 * Java serializes enum constants by name rather than by their fields.
 */
public class MrzFieldScanOptions implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances keep loading after compatible changes to
     * the class; changing it makes older serialized forms fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4752419436813194119L;

    /**
     * The annotation, not the Java field name, fixes the JSON key, so a field can be renamed in
     * code without changing the wire format as long as the annotation stays; a key missing from
     * the input leaves the field null, which this class treats as distinct from all four enum
     * values.
     */
    @Json(name = "surname")
    private @Nullable
    MrzScanOption surname;
    @Json(name = "givenNames")
    private @Nullable
    MrzScanOption givenNames;
    @Json(name = "dateOfBirth")
    private @Nullable
    MrzScanOption dateOfBirth;
    @Json(name = "dateOfExpiry")
    private @Nullable
    MrzScanOption dateOfExpiry;
    @Json(name = "documentNumber")
    private @Nullable
    MrzScanOption documentNumber;
    @Json(name = "documentType")
    private @Nullable
    MrzScanOption documentType;
    @Json(name = "issuingCountryCode")
    private @Nullable
    MrzScanOption issuingCountryCode;
    @Json(name = "nationalityCountryCode")
    private @Nullable
    MrzScanOption nationalityCountryCode;
    @Json(name = "sex")
    private @Nullable
    MrzScanOption sex;
    @Json(name = "personalNumber")
    private @Nullable
    MrzScanOption personalNumber;
    @Json(name = "optionalData")
    private @Nullable
    MrzScanOption optionalData;
    @Json(name = "mrzString")
    private @Nullable
    MrzScanOption mrzString;
    /**
     * The checkDigit fields take the same four options as the data fields; nothing in this class
     * links a check digit option to its matching data field.
     */
    @Json(name = "checkDigitDateOfExpiry")
    private @Nullable
    MrzScanOption checkDigitDateOfExpiry;
    @Json(name = "checkDigitDocumentNumber")
    private @Nullable
    MrzScanOption checkDigitDocumentNumber;
    @Json(name = "checkDigitPersonalNumber")
    private @Nullable
    MrzScanOption checkDigitPersonalNumber;
    @Json(name = "checkDigitDateOfBirth")
    private @Nullable
    MrzScanOption checkDigitDateOfBirth;
    @Json(name = "checkDigitFinal")
    private @Nullable
    MrzScanOption checkDigitFinal;
    /**
     * The viz fields sit in the same flat structure as the MRZ fields and are compared, hashed and
     * printed exactly like them.
     */
    @Json(name = "vizAddress")
    private @Nullable
    MrzScanOption vizAddress;
    @Json(name = "vizDateOfIssue")
    private @Nullable
    MrzScanOption vizDateOfIssue;
    @Json(name = "vizSurname")
    private @Nullable
    MrzScanOption vizSurname;
    @Json(name = "vizGivenNames")
    private @Nullable
    MrzScanOption vizGivenNames;
    @Json(name = "vizDateOfBirth")
    private @Nullable
    MrzScanOption vizDateOfBirth;
    @Json(name = "vizDateOfExpiry")
    private @Nullable
    MrzScanOption vizDateOfExpiry;

    /**
     * Equality is field by field: two instances are equal only when all 23 options match, where
     * null on both sides counts as a match and null on one side only counts as a mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate
        // check; a subclass instance also passes this test.
        if ((other instanceof MrzFieldScanOptions) == false) {
            return false;
        }
        MrzFieldScanOptions rhs = ((MrzFieldScanOptions) other);
        // Each term first compares references, which covers both-null and the same enum constant,
        // and calls equals only when this side is non-null; for enum constants equals is identity
        // as well, so the second part mainly serves as the null guard. The && chain stops at the
        // first field that differs.
        return ((this.dateOfExpiry == rhs.dateOfExpiry) || ((this.dateOfExpiry != null) && this.dateOfExpiry.equals(rhs.dateOfExpiry)))
                && ((this.nationalityCountryCode == rhs.nationalityCountryCode) || ((this.nationalityCountryCode != null) && this.nationalityCountryCode.equals(rhs.nationalityCountryCode)))
                && ((this.documentType == rhs.documentType) || ((this.documentType != null) && this.documentType.equals(rhs.documentType)))
                && ((this.documentNumber == rhs.documentNumber) || ((this.documentNumber != null) && this.documentNumber.equals(rhs.documentNumber)))
                && ((this.vizAddress == rhs.vizAddress) || ((this.vizAddress != null) && this.vizAddress.equals(rhs.vizAddress)))
                && ((this.givenNames == rhs.givenNames) || ((this.givenNames != null) && this.givenNames.equals(rhs.givenNames)))
                && ((this.sex == rhs.sex) || ((this.sex != null) && this.sex.equals(rhs.sex)))
                && ((this.vizDateOfBirth == rhs.vizDateOfBirth) || ((this.vizDateOfBirth != null) && this.vizDateOfBirth.equals(rhs.vizDateOfBirth)))
                && ((this.checkDigitPersonalNumber == rhs.checkDigitPersonalNumber) || ((this.checkDigitPersonalNumber != null) && this.checkDigitPersonalNumber.equals(rhs.checkDigitPersonalNumber)))
                && ((this.dateOfBirth == rhs.dateOfBirth) || ((this.dateOfBirth != null) && this.dateOfBirth.equals(rhs.dateOfBirth)))
                && ((this.personalNumber == rhs.personalNumber) || ((this.personalNumber != null) && this.personalNumber.equals(rhs.personalNumber)))
                && ((this.checkDigitDateOfBirth == rhs.checkDigitDateOfBirth) || ((this.checkDigitDateOfBirth != null) && this.checkDigitDateOfBirth.equals(rhs.checkDigitDateOfBirth)))
                && ((this.checkDigitDocumentNumber == rhs.checkDigitDocumentNumber) || ((this.checkDigitDocumentNumber != null) && this.checkDigitDocumentNumber.equals(rhs.checkDigitDocumentNumber)))
                && ((this.vizDateOfIssue == rhs.vizDateOfIssue) || ((this.vizDateOfIssue != null) && this.vizDateOfIssue.equals(rhs.vizDateOfIssue)))
                && ((this.vizGivenNames == rhs.vizGivenNames) || ((this.vizGivenNames != null) && this.vizGivenNames.equals(rhs.vizGivenNames)))
                && ((this.vizDateOfExpiry == rhs.vizDateOfExpiry) || ((this.vizDateOfExpiry != null) && this.vizDateOfExpiry.equals(rhs.vizDateOfExpiry)))
                && ((this.checkDigitDateOfExpiry == rhs.checkDigitDateOfExpiry) || ((this.checkDigitDateOfExpiry != null) && this.checkDigitDateOfExpiry.equals(rhs.checkDigitDateOfExpiry)))
                && ((this.vizSurname == rhs.vizSurname) || ((this.vizSurname != null) && this.vizSurname.equals(rhs.vizSurname)))
                && ((this.surname == rhs.surname) || ((this.surname != null) && this.surname.equals(rhs.surname)))
                && ((this.checkDigitFinal == rhs.checkDigitFinal) || ((this.checkDigitFinal != null) && this.checkDigitFinal.equals(rhs.checkDigitFinal)))
                && ((this.issuingCountryCode == rhs.issuingCountryCode) || ((this.issuingCountryCode != null) && this.issuingCountryCode.equals(rhs.issuingCountryCode)))
                && ((this.mrzString == rhs.mrzString) || ((this.mrzString != null) && this.mrzString.equals(rhs.mrzString)))
                && ((this.optionalData == rhs.optionalData) || ((this.optionalData != null) && this.optionalData.equals(rhs.optionalData)));
    }

    /**
     * Getters return the stored constant or null unchanged; callers must handle null as no option
     * given, since no default is substituted here.
     */
    public MrzScanOption getCheckDigitDateOfBirth() {
        return checkDigitDateOfBirth;
    }

    public MrzScanOption getCheckDigitDateOfExpiry() {
        return checkDigitDateOfExpiry;
    }

    public MrzScanOption getCheckDigitDocumentNumber() {
        return checkDigitDocumentNumber;
    }

    public MrzScanOption getCheckDigitFinal() {
        return checkDigitFinal;
    }

    public MrzScanOption getCheckDigitPersonalNumber() {
        return checkDigitPersonalNumber;
    }

    public MrzScanOption getDateOfBirth() {
        return dateOfBirth;
    }

    public MrzScanOption getDateOfExpiry() {
        return dateOfExpiry;
    }

    public MrzScanOption getDocumentNumber() {
        return documentNumber;
    }

    public MrzScanOption getDocumentType() {
        return documentType;
    }

    public MrzScanOption getGivenNames() {
        return givenNames;
    }

    public MrzScanOption getIssuingCountryCode() {
        return issuingCountryCode;
    }

    public MrzScanOption getMrzString() {
        return mrzString;
    }

    public MrzScanOption getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public MrzScanOption getOptionalData() {
        return optionalData;
    }

    public MrzScanOption getPersonalNumber() {
        return personalNumber;
    }

    public MrzScanOption getSex() {
        return sex;
    }

    public MrzScanOption getSurname() {
        return surname;
    }

    public MrzScanOption getVizAddress() {
        return vizAddress;
    }

    public MrzScanOption getVizDateOfBirth() {
        return vizDateOfBirth;
    }

    public MrzScanOption getVizDateOfExpiry() {
        return vizDateOfExpiry;
    }

    public MrzScanOption getVizDateOfIssue() {
        return vizDateOfIssue;
    }

    public MrzScanOption getVizGivenNames() {
        return vizGivenNames;
    }

    public MrzScanOption getVizSurname() {
        return vizSurname;
    }

    /**
     * Combines the same 23 fields as equals, so equal objects always give equal hashes; a field
     * added to one of the two methods must be added to the other.
     */
    @Override
    public int hashCode() {
        // Starting at 1 and multiplying by 31 before adding each field makes the result depend on
        // field order; with every field null each step adds 0, so the result is 31 to the 23rd
        // power, wrapped by int overflow.
        int result = 1;
        // A null field adds 0, and a set field adds the enum constant's hashCode, which for Java
        // enums is identity-based, so the same configuration can hash differently in another JVM
        // run.
        result = ((result* 31)+((this.dateOfExpiry == null)? 0 :this.dateOfExpiry.hashCode()));
        result = ((result* 31)+((this.nationalityCountryCode == null)? 0 :this.nationalityCountryCode.hashCode()));
        result = ((result* 31)+((this.documentType == null)? 0 :this.documentType.hashCode()));
        result = ((result* 31)+((this.documentNumber == null)? 0 :this.documentNumber.hashCode()));
        result = ((result* 31)+((this.vizAddress == null)? 0 :this.vizAddress.hashCode()));
        result = ((result* 31)+((this.givenNames == null)? 0 :this.givenNames.hashCode()));
        result = ((result* 31)+((this.sex == null)? 0 :this.sex.hashCode()));
        result = ((result* 31)+((this.vizDateOfBirth == null)? 0 :this.vizDateOfBirth.hashCode()));
        result = ((result* 31)+((this.checkDigitPersonalNumber == null)? 0 :this.checkDigitPersonalNumber.hashCode()));
        result = ((result* 31)+((this.dateOfBirth == null)? 0 :this.dateOfBirth.hashCode()));
        result = ((result* 31)+((this.personalNumber == null)? 0 :this.personalNumber.hashCode()));
        result = ((result* 31)+((this.checkDigitDateOfBirth == null)? 0 :this.checkDigitDateOfBirth.hashCode()));
        result = ((result* 31)+((this.checkDigitDocumentNumber == null)? 0 :this.checkDigitDocumentNumber.hashCode()));
        result = ((result* 31)+((this.vizDateOfIssue == null)? 0 :this.vizDateOfIssue.hashCode()));
        result = ((result* 31)+((this.vizGivenNames == null)? 0 :this.vizGivenNames.hashCode()));
        result = ((result* 31)+((this.vizDateOfExpiry == null)? 0 :this.vizDateOfExpiry.hashCode()));
        result = ((result* 31)+((this.checkDigitDateOfExpiry == null)? 0 :this.checkDigitDateOfExpiry.hashCode()));
        result = ((result* 31)+((this.vizSurname == null)? 0 :this.vizSurname.hashCode()));
        result = ((result* 31)+((this.surname == null)? 0 :this.surname.hashCode()));
        result = ((result* 31)+((this.checkDigitFinal == null)? 0 :this.checkDigitFinal.hashCode()));
        result = ((result* 31)+((this.issuingCountryCode == null)? 0 :this.issuingCountryCode.hashCode()));
        result = ((result* 31)+((this.mrzString == null)? 0 :this.mrzString.hashCode()));
        result = ((result* 31)+((this.optionalData == null)? 0 :this.optionalData.hashCode()));
        return result;
    }

    /**
     * Setters store the argument as is, including null, with no validation; a field set to null
     * compares, hashes and prints the same as a field never set.
     */
    public void setCheckDigitDateOfBirth(MrzScanOption checkDigitDateOfBirth) {
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
    }

    public void setCheckDigitDateOfExpiry(MrzScanOption checkDigitDateOfExpiry) {
        this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
    }

    public void setCheckDigitDocumentNumber(MrzScanOption checkDigitDocumentNumber) {
        this.checkDigitDocumentNumber = checkDigitDocumentNumber;
    }

    public void setCheckDigitFinal(MrzScanOption checkDigitFinal) {
        this.checkDigitFinal = checkDigitFinal;
    }

    public void setCheckDigitPersonalNumber(MrzScanOption checkDigitPersonalNumber) {
        this.checkDigitPersonalNumber = checkDigitPersonalNumber;
    }

    public void setDateOfBirth(MrzScanOption dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfExpiry(MrzScanOption dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setDocumentNumber(MrzScanOption documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentType(MrzScanOption documentType) {
        this.documentType = documentType;
    }

    public void setGivenNames(MrzScanOption givenNames) {
        this.givenNames = givenNames;
    }

    public void setIssuingCountryCode(MrzScanOption issuingCountryCode) {
        this.issuingCountryCode = issuingCountryCode;
    }

    public void setMrzString(MrzScanOption mrzString) {
        this.mrzString = mrzString;
    }

    public void setNationalityCountryCode(MrzScanOption nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }

    public void setOptionalData(MrzScanOption optionalData) {
        this.optionalData = optionalData;
    }

    public void setPersonalNumber(MrzScanOption personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setSex(MrzScanOption sex) {
        this.sex = sex;
    }

    public void setSurname(MrzScanOption surname) {
        this.surname = surname;
    }

    public void setVizAddress(MrzScanOption vizAddress) {
        this.vizAddress = vizAddress;
    }

    public void setVizDateOfBirth(MrzScanOption vizDateOfBirth) {
        this.vizDateOfBirth = vizDateOfBirth;
    }

    public void setVizDateOfExpiry(MrzScanOption vizDateOfExpiry) {
        this.vizDateOfExpiry = vizDateOfExpiry;
    }

    public void setVizDateOfIssue(MrzScanOption vizDateOfIssue) {
        this.vizDateOfIssue = vizDateOfIssue;
    }

    public void setVizGivenNames(MrzScanOption vizGivenNames) {
        this.vizGivenNames = vizGivenNames;
    }

    public void setVizSurname(MrzScanOption vizSurname) {
        this.vizSurname = vizSurname;
    }

    /**
     * Builds a debug string from the class name, '@' and the identity hash in hex, followed by
     * every field as name=value in declaration order inside square brackets, for example
     * ...[surname=mandatory,givenNames=<null>,...,vizDateOfExpiry=default].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(MrzFieldScanOptions.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[surname=");
        // A set field prints through MrzScanOption.toString, which gives the lowercase raw value
        // such as optional rather than the constant name OPTIONAL; unset fields print as <null>.
        sb.append(((this.surname == null) ? "<null>" : this.surname));
        sb.append(",givenNames=");
        sb.append(((this.givenNames == null) ? "<null>" : this.givenNames));
        sb.append(",dateOfBirth=");
        sb.append(((this.dateOfBirth == null) ? "<null>" : this.dateOfBirth));
        sb.append(",dateOfExpiry=");
        sb.append(((this.dateOfExpiry == null) ? "<null>" : this.dateOfExpiry));
        sb.append(",documentNumber=");
        sb.append(((this.documentNumber == null) ? "<null>" : this.documentNumber));
        sb.append(",documentType=");
        sb.append(((this.documentType == null) ? "<null>" : this.documentType));
        sb.append(",issuingCountryCode=");
        sb.append(((this.issuingCountryCode == null) ? "<null>" : this.issuingCountryCode));
        sb.append(",nationalityCountryCode=");
        sb.append(((this.nationalityCountryCode == null) ? "<null>" : this.nationalityCountryCode));
        sb.append(",sex=");
        sb.append(((this.sex == null) ? "<null>" : this.sex));
        sb.append(",personalNumber=");
        sb.append(((this.personalNumber == null) ? "<null>" : this.personalNumber));
        sb.append(",optionalData=");
        sb.append(((this.optionalData == null) ? "<null>" : this.optionalData));
        sb.append(",mrzString=");
        sb.append(((this.mrzString == null) ? "<null>" : this.mrzString));
        sb.append(",checkDigitDateOfExpiry=");
        sb.append(((this.checkDigitDateOfExpiry == null) ? "<null>" : this.checkDigitDateOfExpiry));
        sb.append(",checkDigitDocumentNumber=");
        sb.append(((this.checkDigitDocumentNumber == null) ? "<null>" : this.checkDigitDocumentNumber));
        sb.append(",checkDigitPersonalNumber=");
        sb.append(((this.checkDigitPersonalNumber == null) ? "<null>" : this.checkDigitPersonalNumber));
        sb.append(",checkDigitDateOfBirth=");
        sb.append(((this.checkDigitDateOfBirth == null) ? "<null>" : this.checkDigitDateOfBirth));
        sb.append(",checkDigitFinal=");
        sb.append(((this.checkDigitFinal == null) ? "<null>" : this.checkDigitFinal));
        sb.append(",vizAddress=");
        sb.append(((this.vizAddress == null) ? "<null>" : this.vizAddress));
        sb.append(",vizDateOfIssue=");
        sb.append(((this.vizDateOfIssue == null) ? "<null>" : this.vizDateOfIssue));
        sb.append(",vizSurname=");
        sb.append(((this.vizSurname == null) ? "<null>" : this.vizSurname));
        sb.append(",vizGivenNames=");
        sb.append(((this.vizGivenNames == null) ? "<null>" : this.vizGivenNames));
        sb.append(",vizDateOfBirth=");
        sb.append(((this.vizDateOfBirth == null) ? "<null>" : this.vizDateOfBirth));
        sb.append(",vizDateOfExpiry=");
        sb.append(((this.vizDateOfExpiry == null) ? "<null>" : this.vizDateOfExpiry));
        // This comma is appended after the last field regardless of its value, so the check below
        // finds it and overwrites it with ']', leaving one closing bracket and no trailing
        // separator.
        sb.append(',');
        // Replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * How a single MRZ field is to be treated while scanning.
     */
    public enum MrzScanOption {
        @Json(name = "mandatory")
        MANDATORY("mandatory"),
        @Json(name = "optional")
        OPTIONAL("optional"),
        @Json(name = "disabled")
        DISABLED("disabled"),
        @Json(name = "default")
        DEFAULT("default")
        ;
        /**
         * Lowercase wire string for this constant, also returned by toString, so printing a
         * constant yields the JSON form rather than the Java name.
         */
        private final String rawValue;
        /**
         * Maps each raw string to its constant for fromValue; it is a raw HashMap, so lookups
         * return Object and need the cast in fromValue.
         */
        private static final HashMap optionsByValue;

        /**
         * The constructor only stores the string and cannot register the constant in
         * optionsByValue, because Java forbids enum constructors from reading non-constant static
         * fields, so the map is filled in the static block instead.
         */
        MrzScanOption(String value){
            rawValue = value;
        }

        public String value() {
            return rawValue;
        }

        @Override
        public String toString() {
            return rawValue;
        }

        /**
         * Reverses value() with an exact, case-sensitive lookup: optional returns OPTIONAL, while
         * Optional, OPTIONAL or an unknown string throw.
         */
        public static MrzScanOption fromValue(String paramString) {
            // A null argument skips the lookup and falls through to the exception, so fromValue
            // never returns null.
            if (paramString != null) {
                Object object = optionsByValue.get(paramString);
                if (object != null) {
                    return (MrzScanOption) object;
                }
            }
            // Reached for null or any unknown string; the exception message is the rejected input
            // itself, which is null when the argument was null.
            throw new IllegalArgumentException(paramString);
        }

        static {
            // Enum constants are created before later static initializers run, so all four exist
            // and values() is complete here; each rawValue is distinct, so no entry overwrites
            // another.
            optionsByValue = new HashMap();
            for (MrzScanOption option : values()) {
                optionsByValue.put(option.rawValue, option);
            }
        }
    }
}
