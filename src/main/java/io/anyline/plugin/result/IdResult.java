/*
 * Stores 105 optional UniversalIdResultField values, one for each JSON key, in a flat mutable
 * record. Instances are filled either by Moshi, which uses the @Json names, or by the public
 * setters, and are read back through the matching getters. No method derives one field from
 * another or checks that fields agree. equals, hashCode and toString each walk the whole field set
 * by hand. So equality and hashing are value-based over every field, and the string lists every
 * field, with null ones shown as <null>. Adding a field means touching its declaration, its getter
 * and setter, and all three of those methods.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Mutable bean with only the implicit no-argument constructor, so a new instance starts with every
 * field null and is filled in afterwards. No field is final and no method is synchronized, so
 * sharing one instance between threads that write to it needs outside coordination.
 */
public class IdResult implements Serializable {

    /**
     * The explicit serialVersionUID fixes the class's stream version for Java serialization.
     * Adding or removing fields therefore keeps older streams readable: fields missing from a
     * stream come back null and unknown ones are skipped. Changing this number makes older streams
     * fail with InvalidClassException. Writing an instance also requires the runtime class of
     * every non-null field to be Serializable, or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = -3570900536885575261L;

    @Json(name = "additionalInformation")
    @Nullable
    @Valid
    private UniversalIdResultField additionalInformation;

    /**
     * The numbered variants are independent fields with their own keys. Nothing here orders,
     * merges or falls back between them: a value decoded under additionalInformation2 stays there
     * even when additionalInformation1 is empty.
     */
    @Json(name = "additionalInformation1")
    @Nullable
    @Valid
    private UniversalIdResultField additionalInformation1;

    @Json(name = "additionalInformation2")
    @Nullable
    @Valid
    private UniversalIdResultField additionalInformation2;

    @Json(name = "additionalInformation3")
    @Nullable
    @Valid
    private UniversalIdResultField additionalInformation3;

    /**
     * Held as a UniversalIdResultField like the rest, not as a number. This class never computes
     * it from dateOfBirth or any other date field, so it holds only what was decoded or set.
     */
    @Json(name = "age")
    @Nullable
    @Valid
    private UniversalIdResultField age;

    @Json(name = "address")
    @Nullable
    @Valid
    private UniversalIdResultField address;

    @Json(name = "airport")
    @Nullable
    @Valid
    private UniversalIdResultField airport;

    /**
     * The checkDigit fields below are not consulted to produce this value. It is stored, compared,
     * hashed and printed exactly like every other field, and the class does no check-digit
     * arithmetic of its own.
     */
    @Json(name = "allCheckDigitsValid")
    @Nullable
    @Valid
    private UniversalIdResultField allCheckDigitsValid;

    @Json(name = "audit")
    @Nullable
    @Valid
    private UniversalIdResultField audit;

    @Json(name = "authority")
    @Nullable
    @Valid
    private UniversalIdResultField authority;

    /**
     * barcode, face and signature use the same UniversalIdResultField type as the text fields.
     * This class adds no image or binary handling, and toString prints them through that type's
     * own toString.
     */
    @Json(name = "barcode")
    @Nullable
    @Valid
    private UniversalIdResultField barcode;

    @Json(name = "bloodType")
    @Nullable
    @Valid
    private UniversalIdResultField bloodType;

    @Json(name = "cardAccessNumber")
    @Nullable
    @Valid
    private UniversalIdResultField cardAccessNumber;

    /**
     * The five checkDigit fields are separate keys, each null unless supplied. equals and hashCode
     * treat each one individually, so two results that differ only in checkDigitFinal are unequal
     * and usually hash differently.
     */
    @Json(name = "checkDigitDateOfExpiry")
    @Nullable
    @Valid
    private UniversalIdResultField checkDigitDateOfExpiry;

    @Json(name = "checkDigitDocumentNumber")
    @Nullable
    @Valid
    private UniversalIdResultField checkDigitDocumentNumber;

    @Json(name = "checkDigitPersonalNumber")
    @Nullable
    @Valid
    private UniversalIdResultField checkDigitPersonalNumber;

    @Json(name = "checkDigitDateOfBirth")
    @Nullable
    @Valid
    private UniversalIdResultField checkDigitDateOfBirth;

    @Json(name = "checkDigitFinal")
    @Nullable
    @Valid
    private UniversalIdResultField checkDigitFinal;

    @Json(name = "cityNumber")
    @Nullable
    @Valid
    private UniversalIdResultField cityNumber;

    @Json(name = "conditions")
    @Nullable
    @Valid
    private UniversalIdResultField conditions;

    @Json(name = "country")
    @Nullable
    @Valid
    private UniversalIdResultField country;

    /**
     * Several renderings of the same date can coexist: dateOfBirth, dateOfBirthObject,
     * formattedDateOfBirth, vizDateOfBirth and vizDateOfBirthObject are all independent. Setting
     * one does not update or clear the others, so code that reads a date must choose which field
     * it relies on and handle each one being null.
     */
    @Json(name = "dateOfBirth")
    @Nullable
    @Valid
    private UniversalIdResultField dateOfBirth;

    @Json(name = "dateOfBirthObject")
    @Nullable
    @Valid
    private UniversalIdResultField dateOfBirthObject;

    /**
     * dateOfExpiry has the same set of siblings: dateOfExpiryObject, formattedDateOfExpiry,
     * vizDateOfExpiry and vizDateOfExpiryObject. This class keeps none of them in step with the
     * others.
     */
    @Json(name = "dateOfExpiry")
    @Nullable
    @Valid
    private UniversalIdResultField dateOfExpiry;

    @Json(name = "dateOfExpiryObject")
    @Nullable
    @Valid
    private UniversalIdResultField dateOfExpiryObject;

    /**
     * dateOfIssue pairs with formattedDateOfIssue, vizDateOfIssue and vizDateOfIssueObject. There
     * is no dateOfIssueObject field, so a JSON key of that name has no field here to land in.
     */
    @Json(name = "dateOfIssue")
    @Nullable
    @Valid
    private UniversalIdResultField dateOfIssue;

    @Json(name = "dateOfRegistration")
    @Nullable
    @Valid
    private UniversalIdResultField dateOfRegistration;

    @Json(name = "degreeOfDisability")
    @Nullable
    @Valid
    private UniversalIdResultField degreeOfDisability;

    @Json(name = "divisionNumber")
    @Nullable
    @Valid
    private UniversalIdResultField divisionNumber;

    /**
     * The fields ending in Definition, together with documentDiscriminator and documentType, are
     * separate keys with no relationship enforced between them. The class never picks a document
     * kind from them, and all of them may be null at once.
     */
    @Json(name = "documentCategoryDefinition")
    @Nullable
    @Valid
    private UniversalIdResultField documentCategoryDefinition;

    @Json(name = "documentDiscriminator")
    @Nullable
    @Valid
    private UniversalIdResultField documentDiscriminator;

    @Json(name = "documentNumber")
    @Nullable
    @Valid
    private UniversalIdResultField documentNumber;

    @Json(name = "documentRegionDefinition")
    @Nullable
    @Valid
    private UniversalIdResultField documentRegionDefinition;

    @Json(name = "documentSideDefinition")
    @Nullable
    @Valid
    private UniversalIdResultField documentSideDefinition;

    @Json(name = "documentType")
    @Nullable
    @Valid
    private UniversalIdResultField documentType;

    @Json(name = "documentTypeDefinition")
    @Nullable
    @Valid
    private UniversalIdResultField documentTypeDefinition;

    @Json(name = "documentVersionsDefinition")
    @Nullable
    @Valid
    private UniversalIdResultField documentVersionsDefinition;

    /**
     * Despite its name, this field plays no part in the duplicate detection of equals. It is
     * compared, hashed and printed like any other field, and no logic here reads it.
     */
    @Json(name = "duplicate")
    @Nullable
    @Valid
    private UniversalIdResultField duplicate;

    @Json(name = "duration")
    @Nullable
    @Valid
    private UniversalIdResultField duration;

    @Json(name = "educationalInstitution")
    @Nullable
    @Valid
    private UniversalIdResultField educationalInstitution;

    @Json(name = "employer")
    @Nullable
    @Valid
    private UniversalIdResultField employer;

    @Json(name = "endorsements")
    @Nullable
    @Valid
    private UniversalIdResultField endorsements;

    /**
     * Physical descriptors such as eyes, hair, height and weight are stored as
     * UniversalIdResultField references, not as numbers or enums. No unit conversion or range
     * check happens in this class.
     */
    @Json(name = "eyes")
    @Nullable
    @Valid
    private UniversalIdResultField eyes;

    @Json(name = "familyNumber")
    @Nullable
    @Valid
    private UniversalIdResultField familyNumber;

    @Json(name = "familyRelation")
    @Nullable
    @Valid
    private UniversalIdResultField familyRelation;

    @Json(name = "face")
    @Nullable
    @Valid
    private UniversalIdResultField face;

    @Json(name = "fathersName")
    @Nullable
    @Valid
    private UniversalIdResultField fathersName;

    @Json(name = "firstIssued")
    @Nullable
    @Valid
    private UniversalIdResultField firstIssued;

    @Json(name = "firstName")
    @Nullable
    @Valid
    private UniversalIdResultField firstName;

    /**
     * fullName, firstName, lastName, surname, givenNames and the viz name fields are stored side
     * by side. None is assembled from the others, so a caller who wants a display name must decide
     * the precedence itself.
     */
    @Json(name = "fullName")
    @Nullable
    @Valid
    private UniversalIdResultField fullName;

    @Json(name = "folio")
    @Nullable
    @Valid
    private UniversalIdResultField folio;

    /**
     * The formatted date fields are stored values, not views computed from dateOfBirth,
     * dateOfExpiry or dateOfIssue. One of them can be set while its source date field is null, or
     * the other way round.
     */
    @Json(name = "formattedDateOfBirth")
    @Nullable
    @Valid
    private UniversalIdResultField formattedDateOfBirth;

    @Json(name = "formattedDateOfExpiry")
    @Nullable
    @Valid
    private UniversalIdResultField formattedDateOfExpiry;

    @Json(name = "formattedDateOfIssue")
    @Nullable
    @Valid
    private UniversalIdResultField formattedDateOfIssue;

    @Json(name = "givenNames")
    @Nullable
    @Valid
    private UniversalIdResultField givenNames;

    @Json(name = "hair")
    @Nullable
    @Valid
    private UniversalIdResultField hair;

    @Json(name = "headOfFamily")
    @Nullable
    @Valid
    private UniversalIdResultField headOfFamily;

    @Json(name = "height")
    @Nullable
    @Valid
    private UniversalIdResultField height;

    @Json(name = "hologram")
    @Nullable
    @Valid
    private UniversalIdResultField hologram;

    @Json(name = "initials")
    @Nullable
    @Valid
    private UniversalIdResultField initials;

    @Json(name = "initialsAndDateOfBirth")
    @Nullable
    @Valid
    private UniversalIdResultField initialsAndDateOfBirth;

    /**
     * issuingCountryCode, country, nationality and nationalityCountryCode are four distinct keys.
     * No code here converts a name to a code or checks that the four agree.
     */
    @Json(name = "issuingCountryCode")
    @Nullable
    @Valid
    private UniversalIdResultField issuingCountryCode;

    @Json(name = "lastName")
    @Nullable
    @Valid
    private UniversalIdResultField lastName;

    @Json(name = "licenseClass")
    @Nullable
    @Valid
    private UniversalIdResultField licenseClass;

    @Json(name = "licenseType")
    @Nullable
    @Valid
    private UniversalIdResultField licenseType;

    @Json(name = "maidenName")
    @Nullable
    @Valid
    private UniversalIdResultField maidenName;

    @Json(name = "militaryRank")
    @Nullable
    @Valid
    private UniversalIdResultField militaryRank;

    @Json(name = "mirrorNumber")
    @Nullable
    @Valid
    private UniversalIdResultField mirrorNumber;

    @Json(name = "mothersName")
    @Nullable
    @Valid
    private UniversalIdResultField mothersName;

    /**
     * mrz and mrzString are separate fields with separate keys. This class neither parses one into
     * the other nor fills individual fields such as documentNumber from them.
     */
    @Json(name = "mrz")
    @Nullable
    @Valid
    private UniversalIdResultField mrz;

    @Json(name = "mrzString")
    @Nullable
    @Valid
    private UniversalIdResultField mrzString;

    @Json(name = "municipalityNumber")
    @Nullable
    @Valid
    private UniversalIdResultField municipalityNumber;

    @Json(name = "nationality")
    @Nullable
    @Valid
    private UniversalIdResultField nationality;

    @Json(name = "nationalityCountryCode")
    @Nullable
    @Valid
    private UniversalIdResultField nationalityCountryCode;

    @Json(name = "occupation")
    @Nullable
    @Valid
    private UniversalIdResultField occupation;

    @Json(name = "office")
    @Nullable
    @Valid
    private UniversalIdResultField office;

    @Json(name = "optionalData")
    @Nullable
    @Valid
    private UniversalIdResultField optionalData;

    @Json(name = "parentsFirstName")
    @Nullable
    @Valid
    private UniversalIdResultField parentsFirstName;

    @Json(name = "parish")
    @Nullable
    @Valid
    private UniversalIdResultField parish;

    @Json(name = "personalNumber")
    @Nullable
    @Valid
    private UniversalIdResultField personalNumber;

    @Json(name = "placeAndDateOfBirth")
    @Nullable
    @Valid
    private UniversalIdResultField placeAndDateOfBirth;

    @Json(name = "placeOfBirth")
    @Nullable
    @Valid
    private UniversalIdResultField placeOfBirth;

    @Json(name = "previousType")
    @Nullable
    @Valid
    private UniversalIdResultField previousType;

    @Json(name = "pseudonym")
    @Nullable
    @Valid
    private UniversalIdResultField pseudonym;

    @Json(name = "religion")
    @Nullable
    @Valid
    private UniversalIdResultField religion;

    @Json(name = "restrictions")
    @Nullable
    @Valid
    private UniversalIdResultField restrictions;

    @Json(name = "sex")
    @Nullable
    @Valid
    private UniversalIdResultField sex;

    @Json(name = "signature")
    @Nullable
    @Valid
    private UniversalIdResultField signature;

    @Json(name = "socialSecurityNumber")
    @Nullable
    @Valid
    private UniversalIdResultField socialSecurityNumber;

    @Json(name = "state")
    @Nullable
    @Valid
    private UniversalIdResultField state;

    @Json(name = "stateNumber")
    @Nullable
    @Valid
    private UniversalIdResultField stateNumber;

    @Json(name = "status")
    @Nullable
    @Valid
    private UniversalIdResultField status;

    @Json(name = "surname")
    @Nullable
    @Valid
    private UniversalIdResultField surname;

    /**
     * The viz-prefixed fields are keys distinct from their unprefixed counterparts. equals treats
     * vizSurname and surname as unrelated, so an instance holding a value only under one of them
     * is unequal to an instance holding the same value only under the other.
     */
    @Json(name = "vizAddress")
    @Nullable
    @Valid
    private UniversalIdResultField vizAddress;

    @Json(name = "vizDateOfIssue")
    @Nullable
    @Valid
    private UniversalIdResultField vizDateOfIssue;

    @Json(name = "vizDateOfIssueObject")
    @Nullable
    @Valid
    private UniversalIdResultField vizDateOfIssueObject;

    @Json(name = "vizSurname")
    @Nullable
    @Valid
    private UniversalIdResultField vizSurname;

    @Json(name = "vizGivenNames")
    @Nullable
    @Valid
    private UniversalIdResultField vizGivenNames;

    @Json(name = "vizDateOfBirth")
    @Nullable
    @Valid
    private UniversalIdResultField vizDateOfBirth;

    @Json(name = "vizDateOfBirthObject")
    @Nullable
    @Valid
    private UniversalIdResultField vizDateOfBirthObject;

    @Json(name = "vizDateOfExpiry")
    @Nullable
    @Valid
    private UniversalIdResultField vizDateOfExpiry;

    @Json(name = "vizDateOfExpiryObject")
    @Nullable
    @Valid
    private UniversalIdResultField vizDateOfExpiryObject;

    @Json(name = "voterId")
    @Nullable
    @Valid
    private UniversalIdResultField voterId;

    @Json(name = "weight")
    @Nullable
    @Valid
    private UniversalIdResultField weight;

    /**
     * Last declared and last printed field. toString treats it unlike the other 104: it passes the
     * value to ObjectFieldAppender.appendValue instead of appending it with a trailing comma.
     */
    @Json(name = "workPermitNumber")
    @Nullable
    @Valid
    private UniversalIdResultField workPermitNumber;

    /**
     * Value equality over all 105 fields. Two instances are equal when each pair of corresponding
     * fields is either the same reference, which includes both being null, or equal under
     * UniversalIdResultField.equals with the left side non-null. The result therefore rests on
     * that type's equals, and symmetry and transitivity hold only as far as that method keeps
     * them.
     */
    @Override
    public boolean equals(java.lang.Object obj) {
        // Reference shortcut: comparing an instance with itself returns true without reading any
        // field. This makes x.equals(x) hold even before any field comparison would run.
        if (obj == this) {
            return true;
        }
        // instanceof rejects null, because null instanceof any type is false, and it rejects any
        // object that is not an IdResult. Since the test is instanceof rather than a getClass
        // comparison, an instance of a subclass with matching fields also compares equal, as long
        // as the subclass leaves equals alone.
        if ((obj instanceof IdResult) == false) {
            return false;
        }
        // The cast cannot throw, because the instanceof test above passed. rhs's private fields
        // are readable here since Java grants private access per class, not per instance.
        IdResult rhs = ((IdResult) obj);
        // For each field, the == test covers both-null and same-reference pairs, and the != null
        // guard keeps equals from being called on a null receiver. A null left field paired with a
        // non-null right field therefore counts as unequal. && short-circuits, so evaluation stops
        // at the first differing field in this listed order, which is not the declaration order.
        // Example: if both sides hold null for initialsAndDateOfBirth, the first clause is true
        // and evaluation moves on to occupation.
        return ((this.initialsAndDateOfBirth == rhs.initialsAndDateOfBirth) || ((this.initialsAndDateOfBirth != null) && this.initialsAndDateOfBirth.equals(rhs.initialsAndDateOfBirth)))
                && ((this.occupation == rhs.occupation) || ((this.occupation != null) && this.occupation.equals(rhs.occupation)))
                && ((this.formattedDateOfExpiry == rhs.formattedDateOfExpiry) || ((this.formattedDateOfExpiry != null) && this.formattedDateOfExpiry.equals(rhs.formattedDateOfExpiry)))
                && ((this.vizDateOfBirth == rhs.vizDateOfBirth) || ((this.vizDateOfBirth != null) && this.vizDateOfBirth.equals(rhs.vizDateOfBirth)))
                && ((this.vizDateOfExpiry == rhs.vizDateOfExpiry) || ((this.vizDateOfExpiry != null) && this.vizDateOfExpiry.equals(rhs.vizDateOfExpiry)))
                && ((this.municipalityNumber == rhs.municipalityNumber) || ((this.municipalityNumber != null) && this.municipalityNumber.equals(rhs.municipalityNumber)))
                && ((this.familyRelation == rhs.familyRelation) || ((this.familyRelation != null) && this.familyRelation.equals(rhs.familyRelation)))
                && ((this.voterId == rhs.voterId) || ((this.voterId != null) && this.voterId.equals(rhs.voterId)))
                && ((this.state == rhs.state) || ((this.state != null) && this.state.equals(rhs.state)))
                && ((this.height == rhs.height) || ((this.height != null) && this.height.equals(rhs.height)))
                && ((this.vizDateOfBirthObject == rhs.vizDateOfBirthObject) || ((this.vizDateOfBirthObject != null) && this.vizDateOfBirthObject.equals(rhs.vizDateOfBirthObject)))
                && ((this.nationalityCountryCode == rhs.nationalityCountryCode) || ((this.nationalityCountryCode != null) && this.nationalityCountryCode.equals(rhs.nationalityCountryCode)))
                && ((this.additionalInformation3 == rhs.additionalInformation3) || ((this.additionalInformation3 != null) && this.additionalInformation3.equals(rhs.additionalInformation3)))
                && ((this.additionalInformation1 == rhs.additionalInformation1) || ((this.additionalInformation1 != null) && this.additionalInformation1.equals(rhs.additionalInformation1)))
                && ((this.additionalInformation2 == rhs.additionalInformation2) || ((this.additionalInformation2 != null) && this.additionalInformation2.equals(rhs.additionalInformation2)))
                && ((this.documentVersionsDefinition == rhs.documentVersionsDefinition) || ((this.documentVersionsDefinition != null) && this.documentVersionsDefinition.equals(rhs.documentVersionsDefinition)))
                && ((this.vizGivenNames == rhs.vizGivenNames) || ((this.vizGivenNames != null) && this.vizGivenNames.equals(rhs.vizGivenNames)))
                && ((this.airport == rhs.airport) || ((this.airport != null) && this.airport.equals(rhs.airport)))
                && ((this.dateOfBirthObject == rhs.dateOfBirthObject) || ((this.dateOfBirthObject != null) && this.dateOfBirthObject.equals(rhs.dateOfBirthObject)))
                && ((this.headOfFamily == rhs.headOfFamily) || ((this.headOfFamily != null) && this.headOfFamily.equals(rhs.headOfFamily)))
                && ((this.vizDateOfIssueObject == rhs.vizDateOfIssueObject) || ((this.vizDateOfIssueObject != null) && this.vizDateOfIssueObject.equals(rhs.vizDateOfIssueObject)))
                && ((this.nationality == rhs.nationality) || ((this.nationality != null) && this.nationality.equals(rhs.nationality)))
                && ((this.firstIssued == rhs.firstIssued) || ((this.firstIssued != null) && this.firstIssued.equals(rhs.firstIssued)))
                && ((this.mothersName == rhs.mothersName) || ((this.mothersName != null) && this.mothersName.equals(rhs.mothersName)))
                && ((this.licenseClass == rhs.licenseClass) || ((this.licenseClass != null) && this.licenseClass.equals(rhs.licenseClass)))
                && ((this.divisionNumber == rhs.divisionNumber) || ((this.divisionNumber != null) && this.divisionNumber.equals(rhs.divisionNumber)))
                && ((this.conditions == rhs.conditions) || ((this.conditions != null) && this.conditions.equals(rhs.conditions)))
                && ((this.cardAccessNumber == rhs.cardAccessNumber) || ((this.cardAccessNumber != null) && this.cardAccessNumber.equals(rhs.cardAccessNumber)))
                && ((this.status == rhs.status) || ((this.status != null) && this.status.equals(rhs.status)))
                && ((this.lastName == rhs.lastName) || ((this.lastName != null) && this.lastName.equals(rhs.lastName)))
                && ((this.signature == rhs.signature) || ((this.signature != null) && this.signature.equals(rhs.signature)))
                && ((this.checkDigitPersonalNumber == rhs.checkDigitPersonalNumber) || ((this.checkDigitPersonalNumber != null) && this.checkDigitPersonalNumber.equals(rhs.checkDigitPersonalNumber)))
                && ((this.degreeOfDisability == rhs.degreeOfDisability) || ((this.degreeOfDisability != null) && this.degreeOfDisability.equals(rhs.degreeOfDisability)))
                && ((this.maidenName == rhs.maidenName) || ((this.maidenName != null) && this.maidenName.equals(rhs.maidenName)))
                && ((this.bloodType == rhs.bloodType) || ((this.bloodType != null) && this.bloodType.equals(rhs.bloodType)))
                && ((this.checkDigitDateOfBirth == rhs.checkDigitDateOfBirth) || ((this.checkDigitDateOfBirth != null) && this.checkDigitDateOfBirth.equals(rhs.checkDigitDateOfBirth)))
                && ((this.eyes == rhs.eyes) || ((this.eyes != null) && this.eyes.equals(rhs.eyes)))
                && ((this.checkDigitDateOfExpiry == rhs.checkDigitDateOfExpiry) || ((this.checkDigitDateOfExpiry != null) && this.checkDigitDateOfExpiry.equals(rhs.checkDigitDateOfExpiry)))
                && ((this.audit == rhs.audit) || ((this.audit != null) && this.audit.equals(rhs.audit)))
                && ((this.surname == rhs.surname) || ((this.surname != null) && this.surname.equals(rhs.surname)))
                && ((this.placeOfBirth == rhs.placeOfBirth) || ((this.placeOfBirth != null) && this.placeOfBirth.equals(rhs.placeOfBirth)))
                && ((this.address == rhs.address) || ((this.address != null) && this.address.equals(rhs.address)))
                && ((this.sex == rhs.sex) || ((this.sex != null) && this.sex.equals(rhs.sex)))
                && ((this.documentTypeDefinition == rhs.documentTypeDefinition) || ((this.documentTypeDefinition != null) && this.documentTypeDefinition.equals(rhs.documentTypeDefinition)))
                && ((this.dateOfBirth == rhs.dateOfBirth) || ((this.dateOfBirth != null) && this.dateOfBirth.equals(rhs.dateOfBirth)))
                && ((this.mirrorNumber == rhs.mirrorNumber) || ((this.mirrorNumber != null) && this.mirrorNumber.equals(rhs.mirrorNumber)))
                && ((this.vizDateOfIssue == rhs.vizDateOfIssue) || ((this.vizDateOfIssue != null) && this.vizDateOfIssue.equals(rhs.vizDateOfIssue)))
                && ((this.religion == rhs.religion) || ((this.religion != null) && this.religion.equals(rhs.religion)))
                && ((this.face == rhs.face) || ((this.face != null) && this.face.equals(rhs.face)))
                && ((this.documentDiscriminator == rhs.documentDiscriminator) || ((this.documentDiscriminator != null) && this.documentDiscriminator.equals(rhs.documentDiscriminator)))
                && ((this.mrz == rhs.mrz) || ((this.mrz != null) && this.mrz.equals(rhs.mrz)))
                && ((this.dateOfExpiryObject == rhs.dateOfExpiryObject) || ((this.dateOfExpiryObject != null) && this.dateOfExpiryObject.equals(rhs.dateOfExpiryObject)))
                && ((this.formattedDateOfBirth == rhs.formattedDateOfBirth) || ((this.formattedDateOfBirth != null) && this.formattedDateOfBirth.equals(rhs.formattedDateOfBirth)))
                && ((this.issuingCountryCode == rhs.issuingCountryCode) || ((this.issuingCountryCode != null) && this.issuingCountryCode.equals(rhs.issuingCountryCode)))
                && ((this.country == rhs.country) || ((this.country != null) && this.country.equals(rhs.country)))
                && ((this.cityNumber == rhs.cityNumber) || ((this.cityNumber != null) && this.cityNumber.equals(rhs.cityNumber)))
                && ((this.fathersName == rhs.fathersName) || ((this.fathersName != null) && this.fathersName.equals(rhs.fathersName)))
                && ((this.documentNumber == rhs.documentNumber) || ((this.documentNumber != null) && this.documentNumber.equals(rhs.documentNumber)))
                && ((this.dateOfRegistration == rhs.dateOfRegistration) || ((this.dateOfRegistration != null) && this.dateOfRegistration.equals(rhs.dateOfRegistration)))
                && ((this.office == rhs.office) || ((this.office != null) && this.office.equals(rhs.office)))
                && ((this.workPermitNumber == rhs.workPermitNumber) || ((this.workPermitNumber != null) && this.workPermitNumber.equals(rhs.workPermitNumber)))
                && ((this.parish == rhs.parish) || ((this.parish != null) && this.parish.equals(rhs.parish)))
                && ((this.familyNumber == rhs.familyNumber) || ((this.familyNumber != null) && this.familyNumber.equals(rhs.familyNumber)))
                && ((this.employer == rhs.employer) || ((this.employer != null) && this.employer.equals(rhs.employer)))
                && ((this.barcode == rhs.barcode) || ((this.barcode != null) && this.barcode.equals(rhs.barcode)))
                && ((this.documentCategoryDefinition == rhs.documentCategoryDefinition) || ((this.documentCategoryDefinition != null) && this.documentCategoryDefinition.equals(rhs.documentCategoryDefinition)))
                && ((this.additionalInformation == rhs.additionalInformation) || ((this.additionalInformation != null) && this.additionalInformation.equals(rhs.additionalInformation)))
                && ((this.dateOfExpiry == rhs.dateOfExpiry) || ((this.dateOfExpiry != null) && this.dateOfExpiry.equals(rhs.dateOfExpiry)))
                && ((this.initials == rhs.initials) || ((this.initials != null) && this.initials.equals(rhs.initials)))
                && ((this.givenNames == rhs.givenNames) || ((this.givenNames != null) && this.givenNames.equals(rhs.givenNames)))
                && ((this.restrictions == rhs.restrictions) || ((this.restrictions != null) && this.restrictions.equals(rhs.restrictions)))
                && ((this.weight == rhs.weight) || ((this.weight != null) && this.weight.equals(rhs.weight)))
                && ((this.duplicate == rhs.duplicate) || ((this.duplicate != null) && this.duplicate.equals(rhs.duplicate)))
                && ((this.personalNumber == rhs.personalNumber) || ((this.personalNumber != null) && this.personalNumber.equals(rhs.personalNumber)))
                && ((this.checkDigitDocumentNumber == rhs.checkDigitDocumentNumber) || ((this.checkDigitDocumentNumber != null) && this.checkDigitDocumentNumber.equals(rhs.checkDigitDocumentNumber)))
                && ((this.firstName == rhs.firstName) || ((this.firstName != null) && this.firstName.equals(rhs.firstName)))
                && ((this.vizSurname == rhs.vizSurname) || ((this.vizSurname != null) && this.vizSurname.equals(rhs.vizSurname)))
                && ((this.previousType == rhs.previousType) || ((this.previousType != null) && this.previousType.equals(rhs.previousType)))
                && ((this.authority == rhs.authority) || ((this.authority != null) && this.authority.equals(rhs.authority)))
                && ((this.stateNumber == rhs.stateNumber) || ((this.stateNumber != null) && this.stateNumber.equals(rhs.stateNumber)))
                && ((this.mrzString == rhs.mrzString) || ((this.mrzString != null) && this.mrzString.equals(rhs.mrzString)))
                && ((this.optionalData == rhs.optionalData) || ((this.optionalData != null) && this.optionalData.equals(rhs.optionalData)))
                && ((this.militaryRank == rhs.militaryRank) || ((this.militaryRank != null) && this.militaryRank.equals(rhs.militaryRank)))
                && ((this.documentType == rhs.documentType) || ((this.documentType != null) && this.documentType.equals(rhs.documentType)))
                && ((this.socialSecurityNumber == rhs.socialSecurityNumber) || ((this.socialSecurityNumber != null) && this.socialSecurityNumber.equals(rhs.socialSecurityNumber)))
                && ((this.vizAddress == rhs.vizAddress) || ((this.vizAddress != null) && this.vizAddress.equals(rhs.vizAddress)))
                && ((this.hologram == rhs.hologram) || ((this.hologram != null) && this.hologram.equals(rhs.hologram)))
                && ((this.documentRegionDefinition == rhs.documentRegionDefinition) || ((this.documentRegionDefinition != null) && this.documentRegionDefinition.equals(rhs.documentRegionDefinition)))
                && ((this.pseudonym == rhs.pseudonym) || ((this.pseudonym != null) && this.pseudonym.equals(rhs.pseudonym)))
                && ((this.duration == rhs.duration) || ((this.duration != null) && this.duration.equals(rhs.duration)))
                && ((this.licenseType == rhs.licenseType) || ((this.licenseType != null) && this.licenseType.equals(rhs.licenseType)))
                && ((this.hair == rhs.hair) || ((this.hair != null) && this.hair.equals(rhs.hair)))
                && ((this.vizDateOfExpiryObject == rhs.vizDateOfExpiryObject) || ((this.vizDateOfExpiryObject != null) && this.vizDateOfExpiryObject.equals(rhs.vizDateOfExpiryObject)))
                && ((this.documentSideDefinition == rhs.documentSideDefinition) || ((this.documentSideDefinition != null) && this.documentSideDefinition.equals(rhs.documentSideDefinition)))
                && ((this.placeAndDateOfBirth == rhs.placeAndDateOfBirth) || ((this.placeAndDateOfBirth != null) && this.placeAndDateOfBirth.equals(rhs.placeAndDateOfBirth)))
                && ((this.parentsFirstName == rhs.parentsFirstName) || ((this.parentsFirstName != null) && this.parentsFirstName.equals(rhs.parentsFirstName)))
                && ((this.fullName == rhs.fullName) || ((this.fullName != null) && this.fullName.equals(rhs.fullName)))
                && ((this.dateOfIssue == rhs.dateOfIssue) || ((this.dateOfIssue != null) && this.dateOfIssue.equals(rhs.dateOfIssue)))
                && ((this.educationalInstitution == rhs.educationalInstitution) || ((this.educationalInstitution != null) && this.educationalInstitution.equals(rhs.educationalInstitution)))
                && ((this.allCheckDigitsValid == rhs.allCheckDigitsValid) || ((this.allCheckDigitsValid != null) && this.allCheckDigitsValid.equals(rhs.allCheckDigitsValid)))
                && ((this.endorsements == rhs.endorsements) || ((this.endorsements != null) && this.endorsements.equals(rhs.endorsements)))
                && ((this.formattedDateOfIssue == rhs.formattedDateOfIssue) || ((this.formattedDateOfIssue != null) && this.formattedDateOfIssue.equals(rhs.formattedDateOfIssue)))
                && ((this.folio == rhs.folio) || ((this.folio != null) && this.folio.equals(rhs.folio)))
                && ((this.checkDigitFinal == rhs.checkDigitFinal) || ((this.checkDigitFinal != null) && this.checkDigitFinal.equals(rhs.checkDigitFinal)))
                && ((this.age == rhs.age) || ((this.age != null) && this.age.equals(rhs.age)));
    }

    /**
     * The getters return the stored reference itself, with no copy, or null when the field was
     * never set. If UniversalIdResultField instances can be changed, changes made through a
     * returned reference show up in this object's equals, hashCode and toString.
     */
    public UniversalIdResultField getAdditionalInformation() {
        return additionalInformation;
    }

    public UniversalIdResultField getAdditionalInformation1() {
        return additionalInformation1;
    }

    public UniversalIdResultField getAdditionalInformation2() {
        return additionalInformation2;
    }

    public UniversalIdResultField getAdditionalInformation3() {
        return additionalInformation3;
    }

    public UniversalIdResultField getAddress() {
        return address;
    }

    public UniversalIdResultField getAge() {
        return age;
    }

    public UniversalIdResultField getAirport() {
        return airport;
    }

    /**
     * Returns the stored field as it is. Nothing here recomputes it from the individual
     * check-digit fields, so it may disagree with them.
     */
    public UniversalIdResultField getAllCheckDigitsValid() {
        return allCheckDigitsValid;
    }

    public UniversalIdResultField getAudit() {
        return audit;
    }

    public UniversalIdResultField getAuthority() {
        return authority;
    }

    public UniversalIdResultField getBarcode() {
        return barcode;
    }

    public UniversalIdResultField getBloodType() {
        return bloodType;
    }

    public UniversalIdResultField getCardAccessNumber() {
        return cardAccessNumber;
    }

    public UniversalIdResultField getCheckDigitDateOfBirth() {
        return checkDigitDateOfBirth;
    }

    public UniversalIdResultField getCheckDigitDateOfExpiry() {
        return checkDigitDateOfExpiry;
    }

    public UniversalIdResultField getCheckDigitDocumentNumber() {
        return checkDigitDocumentNumber;
    }

    public UniversalIdResultField getCheckDigitFinal() {
        return checkDigitFinal;
    }

    public UniversalIdResultField getCheckDigitPersonalNumber() {
        return checkDigitPersonalNumber;
    }

    public UniversalIdResultField getCityNumber() {
        return cityNumber;
    }

    public UniversalIdResultField getConditions() {
        return conditions;
    }

    public UniversalIdResultField getCountry() {
        return country;
    }

    /**
     * Returns only the dateOfBirth field. It does not fall back to dateOfBirthObject,
     * formattedDateOfBirth or the viz variants when this one is null.
     */
    public UniversalIdResultField getDateOfBirth() {
        return dateOfBirth;
    }

    public UniversalIdResultField getDateOfBirthObject() {
        return dateOfBirthObject;
    }

    public UniversalIdResultField getDateOfExpiry() {
        return dateOfExpiry;
    }

    public UniversalIdResultField getDateOfExpiryObject() {
        return dateOfExpiryObject;
    }

    public UniversalIdResultField getDateOfIssue() {
        return dateOfIssue;
    }

    public UniversalIdResultField getDateOfRegistration() {
        return dateOfRegistration;
    }

    public UniversalIdResultField getDegreeOfDisability() {
        return degreeOfDisability;
    }

    public UniversalIdResultField getDivisionNumber() {
        return divisionNumber;
    }

    public UniversalIdResultField getDocumentCategoryDefinition() {
        return documentCategoryDefinition;
    }

    public UniversalIdResultField getDocumentDiscriminator() {
        return documentDiscriminator;
    }

    public UniversalIdResultField getDocumentNumber() {
        return documentNumber;
    }

    public UniversalIdResultField getDocumentRegionDefinition() {
        return documentRegionDefinition;
    }

    public UniversalIdResultField getDocumentSideDefinition() {
        return documentSideDefinition;
    }

    public UniversalIdResultField getDocumentType() {
        return documentType;
    }

    public UniversalIdResultField getDocumentTypeDefinition() {
        return documentTypeDefinition;
    }

    public UniversalIdResultField getDocumentVersionsDefinition() {
        return documentVersionsDefinition;
    }

    public UniversalIdResultField getDuplicate() {
        return duplicate;
    }

    public UniversalIdResultField getDuration() {
        return duration;
    }

    public UniversalIdResultField getEducationalInstitution() {
        return educationalInstitution;
    }

    public UniversalIdResultField getEmployer() {
        return employer;
    }

    public UniversalIdResultField getEndorsements() {
        return endorsements;
    }

    public UniversalIdResultField getEyes() {
        return eyes;
    }

    public UniversalIdResultField getFace() {
        return face;
    }

    public UniversalIdResultField getFamilyNumber() {
        return familyNumber;
    }

    public UniversalIdResultField getFamilyRelation() {
        return familyRelation;
    }

    public UniversalIdResultField getFathersName() {
        return fathersName;
    }

    public UniversalIdResultField getFirstIssued() {
        return firstIssued;
    }

    public UniversalIdResultField getFirstName() {
        return firstName;
    }

    public UniversalIdResultField getFolio() {
        return folio;
    }

    public UniversalIdResultField getFormattedDateOfBirth() {
        return formattedDateOfBirth;
    }

    public UniversalIdResultField getFormattedDateOfExpiry() {
        return formattedDateOfExpiry;
    }

    public UniversalIdResultField getFormattedDateOfIssue() {
        return formattedDateOfIssue;
    }

    /**
     * No fallback to firstName, lastName or givenNames. A null here means only that the fullName
     * field itself was never decoded or set.
     */
    public UniversalIdResultField getFullName() {
        return fullName;
    }

    public UniversalIdResultField getGivenNames() {
        return givenNames;
    }

    public UniversalIdResultField getHair() {
        return hair;
    }

    public UniversalIdResultField getHeadOfFamily() {
        return headOfFamily;
    }

    public UniversalIdResultField getHeight() {
        return height;
    }

    public UniversalIdResultField getHologram() {
        return hologram;
    }

    public UniversalIdResultField getInitials() {
        return initials;
    }

    public UniversalIdResultField getInitialsAndDateOfBirth() {
        return initialsAndDateOfBirth;
    }

    public UniversalIdResultField getIssuingCountryCode() {
        return issuingCountryCode;
    }

    public UniversalIdResultField getLastName() {
        return lastName;
    }

    public UniversalIdResultField getLicenseClass() {
        return licenseClass;
    }

    public UniversalIdResultField getLicenseType() {
        return licenseType;
    }

    public UniversalIdResultField getMaidenName() {
        return maidenName;
    }

    public UniversalIdResultField getMilitaryRank() {
        return militaryRank;
    }

    public UniversalIdResultField getMirrorNumber() {
        return mirrorNumber;
    }

    public UniversalIdResultField getMothersName() {
        return mothersName;
    }

    /**
     * Independent of getMrzString: either one can be null while the other is set.
     */
    public UniversalIdResultField getMrz() {
        return mrz;
    }

    public UniversalIdResultField getMrzString() {
        return mrzString;
    }

    public UniversalIdResultField getMunicipalityNumber() {
        return municipalityNumber;
    }

    public UniversalIdResultField getNationality() {
        return nationality;
    }

    public UniversalIdResultField getNationalityCountryCode() {
        return nationalityCountryCode;
    }

    public UniversalIdResultField getOccupation() {
        return occupation;
    }

    public UniversalIdResultField getOffice() {
        return office;
    }

    public UniversalIdResultField getOptionalData() {
        return optionalData;
    }

    public UniversalIdResultField getParentsFirstName() {
        return parentsFirstName;
    }

    public UniversalIdResultField getParish() {
        return parish;
    }

    public UniversalIdResultField getPersonalNumber() {
        return personalNumber;
    }

    public UniversalIdResultField getPlaceAndDateOfBirth() {
        return placeAndDateOfBirth;
    }

    public UniversalIdResultField getPlaceOfBirth() {
        return placeOfBirth;
    }

    public UniversalIdResultField getPreviousType() {
        return previousType;
    }

    public UniversalIdResultField getPseudonym() {
        return pseudonym;
    }

    public UniversalIdResultField getReligion() {
        return religion;
    }

    public UniversalIdResultField getRestrictions() {
        return restrictions;
    }

    public UniversalIdResultField getSex() {
        return sex;
    }

    public UniversalIdResultField getSignature() {
        return signature;
    }

    public UniversalIdResultField getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public UniversalIdResultField getState() {
        return state;
    }

    public UniversalIdResultField getStateNumber() {
        return stateNumber;
    }

    public UniversalIdResultField getStatus() {
        return status;
    }

    public UniversalIdResultField getSurname() {
        return surname;
    }

    public UniversalIdResultField getVizAddress() {
        return vizAddress;
    }

    public UniversalIdResultField getVizDateOfBirth() {
        return vizDateOfBirth;
    }

    public UniversalIdResultField getVizDateOfBirthObject() {
        return vizDateOfBirthObject;
    }

    public UniversalIdResultField getVizDateOfExpiry() {
        return vizDateOfExpiry;
    }

    public UniversalIdResultField getVizDateOfExpiryObject() {
        return vizDateOfExpiryObject;
    }

    public UniversalIdResultField getVizDateOfIssue() {
        return vizDateOfIssue;
    }

    public UniversalIdResultField getVizDateOfIssueObject() {
        return vizDateOfIssueObject;
    }

    public UniversalIdResultField getVizGivenNames() {
        return vizGivenNames;
    }

    public UniversalIdResultField getVizSurname() {
        return vizSurname;
    }

    public UniversalIdResultField getVoterId() {
        return voterId;
    }

    public UniversalIdResultField getWeight() {
        return weight;
    }

    public UniversalIdResultField getWorkPermitNumber() {
        return workPermitNumber;
    }

    /**
     * Combines the same 105 fields that equals compares, using the 31-multiplier polynomial. Each
     * step multiplies the running value by 31 and adds the field's hash, or 0 for null. Hashing
     * exactly the fields equals uses makes equal instances hash alike, provided
     * UniversalIdResultField's hashCode agrees with its equals. Because the sum is positional,
     * moving a value from one field to another usually changes the result.
     */
    @Override
    public int hashCode() {
        // With a seed of 1, even leading null fields move the value: after two nulls it is 31,
        // then 961. A seed of 0 would stay at 0 until the first non-null field.
        int result = 1;
        // Worked example: if initialsAndDateOfBirth hashes to 5, result becomes 1*31+5 = 36. If
        // occupation is then null, the next step gives 36*31+0 = 1116.
        result = ((result* 31)+((this.initialsAndDateOfBirth == null)? 0 :this.initialsAndDateOfBirth.hashCode()));
        result = ((result* 31)+((this.occupation == null)? 0 :this.occupation.hashCode()));
        result = ((result* 31)+((this.formattedDateOfExpiry == null)? 0 :this.formattedDateOfExpiry.hashCode()));
        result = ((result* 31)+((this.vizDateOfBirth == null)? 0 :this.vizDateOfBirth.hashCode()));
        result = ((result* 31)+((this.vizDateOfExpiry == null)? 0 :this.vizDateOfExpiry.hashCode()));
        result = ((result* 31)+((this.municipalityNumber == null)? 0 :this.municipalityNumber.hashCode()));
        result = ((result* 31)+((this.familyRelation == null)? 0 :this.familyRelation.hashCode()));
        result = ((result* 31)+((this.voterId == null)? 0 :this.voterId.hashCode()));
        result = ((result* 31)+((this.state == null)? 0 :this.state.hashCode()));
        result = ((result* 31)+((this.height == null)? 0 :this.height.hashCode()));
        result = ((result* 31)+((this.vizDateOfBirthObject == null)? 0 :this.vizDateOfBirthObject.hashCode()));
        result = ((result* 31)+((this.nationalityCountryCode == null)? 0 :this.nationalityCountryCode.hashCode()));
        result = ((result* 31)+((this.additionalInformation3 == null)? 0 :this.additionalInformation3.hashCode()));
        result = ((result* 31)+((this.additionalInformation1 == null)? 0 :this.additionalInformation1.hashCode()));
        result = ((result* 31)+((this.additionalInformation2 == null)? 0 :this.additionalInformation2.hashCode()));
        result = ((result* 31)+((this.documentVersionsDefinition == null)? 0 :this.documentVersionsDefinition.hashCode()));
        result = ((result* 31)+((this.vizGivenNames == null)? 0 :this.vizGivenNames.hashCode()));
        result = ((result* 31)+((this.airport == null)? 0 :this.airport.hashCode()));
        result = ((result* 31)+((this.dateOfBirthObject == null)? 0 :this.dateOfBirthObject.hashCode()));
        result = ((result* 31)+((this.headOfFamily == null)? 0 :this.headOfFamily.hashCode()));
        result = ((result* 31)+((this.vizDateOfIssueObject == null)? 0 :this.vizDateOfIssueObject.hashCode()));
        // The order of these steps follows the order of equals, not the declaration order. The
        // order does not matter for correctness, but changing it changes every hash value
        // produced.
        result = ((result* 31)+((this.nationality == null)? 0 :this.nationality.hashCode()));
        result = ((result* 31)+((this.firstIssued == null)? 0 :this.firstIssued.hashCode()));
        result = ((result* 31)+((this.mothersName == null)? 0 :this.mothersName.hashCode()));
        result = ((result* 31)+((this.licenseClass == null)? 0 :this.licenseClass.hashCode()));
        result = ((result* 31)+((this.divisionNumber == null)? 0 :this.divisionNumber.hashCode()));
        result = ((result* 31)+((this.conditions == null)? 0 :this.conditions.hashCode()));
        result = ((result* 31)+((this.cardAccessNumber == null)? 0 :this.cardAccessNumber.hashCode()));
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        result = ((result* 31)+((this.lastName == null)? 0 :this.lastName.hashCode()));
        result = ((result* 31)+((this.signature == null)? 0 :this.signature.hashCode()));
        result = ((result* 31)+((this.checkDigitPersonalNumber == null)? 0 :this.checkDigitPersonalNumber.hashCode()));
        result = ((result* 31)+((this.degreeOfDisability == null)? 0 :this.degreeOfDisability.hashCode()));
        result = ((result* 31)+((this.maidenName == null)? 0 :this.maidenName.hashCode()));
        result = ((result* 31)+((this.bloodType == null)? 0 :this.bloodType.hashCode()));
        result = ((result* 31)+((this.checkDigitDateOfBirth == null)? 0 :this.checkDigitDateOfBirth.hashCode()));
        result = ((result* 31)+((this.eyes == null)? 0 :this.eyes.hashCode()));
        result = ((result* 31)+((this.checkDigitDateOfExpiry == null)? 0 :this.checkDigitDateOfExpiry.hashCode()));
        result = ((result* 31)+((this.audit == null)? 0 :this.audit.hashCode()));
        result = ((result* 31)+((this.surname == null)? 0 :this.surname.hashCode()));
        result = ((result* 31)+((this.placeOfBirth == null)? 0 :this.placeOfBirth.hashCode()));
        result = ((result* 31)+((this.address == null)? 0 :this.address.hashCode()));
        result = ((result* 31)+((this.sex == null)? 0 :this.sex.hashCode()));
        result = ((result* 31)+((this.documentTypeDefinition == null)? 0 :this.documentTypeDefinition.hashCode()));
        result = ((result* 31)+((this.dateOfBirth == null)? 0 :this.dateOfBirth.hashCode()));
        result = ((result* 31)+((this.mirrorNumber == null)? 0 :this.mirrorNumber.hashCode()));
        result = ((result* 31)+((this.vizDateOfIssue == null)? 0 :this.vizDateOfIssue.hashCode()));
        result = ((result* 31)+((this.religion == null)? 0 :this.religion.hashCode()));
        result = ((result* 31)+((this.face == null)? 0 :this.face.hashCode()));
        result = ((result* 31)+((this.documentDiscriminator == null)? 0 :this.documentDiscriminator.hashCode()));
        // Arithmetic is plain int. Once result*31 passes Integer.MAX_VALUE it wraps into negative
        // values, as Java defines, and the method relies on that wrap rather than guarding against
        // it.
        result = ((result* 31)+((this.mrz == null)? 0 :this.mrz.hashCode()));
        result = ((result* 31)+((this.dateOfExpiryObject == null)? 0 :this.dateOfExpiryObject.hashCode()));
        result = ((result* 31)+((this.formattedDateOfBirth == null)? 0 :this.formattedDateOfBirth.hashCode()));
        result = ((result* 31)+((this.issuingCountryCode == null)? 0 :this.issuingCountryCode.hashCode()));
        result = ((result* 31)+((this.country == null)? 0 :this.country.hashCode()));
        result = ((result* 31)+((this.cityNumber == null)? 0 :this.cityNumber.hashCode()));
        result = ((result* 31)+((this.fathersName == null)? 0 :this.fathersName.hashCode()));
        result = ((result* 31)+((this.documentNumber == null)? 0 :this.documentNumber.hashCode()));
        result = ((result* 31)+((this.dateOfRegistration == null)? 0 :this.dateOfRegistration.hashCode()));
        result = ((result* 31)+((this.office == null)? 0 :this.office.hashCode()));
        result = ((result* 31)+((this.workPermitNumber == null)? 0 :this.workPermitNumber.hashCode()));
        result = ((result* 31)+((this.parish == null)? 0 :this.parish.hashCode()));
        result = ((result* 31)+((this.familyNumber == null)? 0 :this.familyNumber.hashCode()));
        result = ((result* 31)+((this.employer == null)? 0 :this.employer.hashCode()));
        result = ((result* 31)+((this.barcode == null)? 0 :this.barcode.hashCode()));
        result = ((result* 31)+((this.documentCategoryDefinition == null)? 0 :this.documentCategoryDefinition.hashCode()));
        result = ((result* 31)+((this.additionalInformation == null)? 0 :this.additionalInformation.hashCode()));
        result = ((result* 31)+((this.dateOfExpiry == null)? 0 :this.dateOfExpiry.hashCode()));
        result = ((result* 31)+((this.initials == null)? 0 :this.initials.hashCode()));
        result = ((result* 31)+((this.givenNames == null)? 0 :this.givenNames.hashCode()));
        result = ((result* 31)+((this.restrictions == null)? 0 :this.restrictions.hashCode()));
        result = ((result* 31)+((this.weight == null)? 0 :this.weight.hashCode()));
        result = ((result* 31)+((this.duplicate == null)? 0 :this.duplicate.hashCode()));
        result = ((result* 31)+((this.personalNumber == null)? 0 :this.personalNumber.hashCode()));
        result = ((result* 31)+((this.checkDigitDocumentNumber == null)? 0 :this.checkDigitDocumentNumber.hashCode()));
        result = ((result* 31)+((this.firstName == null)? 0 :this.firstName.hashCode()));
        result = ((result* 31)+((this.vizSurname == null)? 0 :this.vizSurname.hashCode()));
        result = ((result* 31)+((this.previousType == null)? 0 :this.previousType.hashCode()));
        result = ((result* 31)+((this.authority == null)? 0 :this.authority.hashCode()));
        result = ((result* 31)+((this.stateNumber == null)? 0 :this.stateNumber.hashCode()));
        result = ((result* 31)+((this.mrzString == null)? 0 :this.mrzString.hashCode()));
        result = ((result* 31)+((this.optionalData == null)? 0 :this.optionalData.hashCode()));
        result = ((result* 31)+((this.militaryRank == null)? 0 :this.militaryRank.hashCode()));
        result = ((result* 31)+((this.documentType == null)? 0 :this.documentType.hashCode()));
        result = ((result* 31)+((this.socialSecurityNumber == null)? 0 :this.socialSecurityNumber.hashCode()));
        result = ((result* 31)+((this.vizAddress == null)? 0 :this.vizAddress.hashCode()));
        result = ((result* 31)+((this.hologram == null)? 0 :this.hologram.hashCode()));
        result = ((result* 31)+((this.documentRegionDefinition == null)? 0 :this.documentRegionDefinition.hashCode()));
        result = ((result* 31)+((this.pseudonym == null)? 0 :this.pseudonym.hashCode()));
        result = ((result* 31)+((this.duration == null)? 0 :this.duration.hashCode()));
        result = ((result* 31)+((this.licenseType == null)? 0 :this.licenseType.hashCode()));
        result = ((result* 31)+((this.hair == null)? 0 :this.hair.hashCode()));
        result = ((result* 31)+((this.vizDateOfExpiryObject == null)? 0 :this.vizDateOfExpiryObject.hashCode()));
        result = ((result* 31)+((this.documentSideDefinition == null)? 0 :this.documentSideDefinition.hashCode()));
        result = ((result* 31)+((this.placeAndDateOfBirth == null)? 0 :this.placeAndDateOfBirth.hashCode()));
        result = ((result* 31)+((this.parentsFirstName == null)? 0 :this.parentsFirstName.hashCode()));
        result = ((result* 31)+((this.fullName == null)? 0 :this.fullName.hashCode()));
        result = ((result* 31)+((this.dateOfIssue == null)? 0 :this.dateOfIssue.hashCode()));
        result = ((result* 31)+((this.educationalInstitution == null)? 0 :this.educationalInstitution.hashCode()));
        result = ((result* 31)+((this.allCheckDigitsValid == null)? 0 :this.allCheckDigitsValid.hashCode()));
        result = ((result* 31)+((this.endorsements == null)? 0 :this.endorsements.hashCode()));
        result = ((result* 31)+((this.formattedDateOfIssue == null)? 0 :this.formattedDateOfIssue.hashCode()));
        result = ((result* 31)+((this.folio == null)? 0 :this.folio.hashCode()));
        // A field added to the class must be added here and to equals together. A field hashed
        // here but left out of equals would let two equal instances hash differently and break
        // HashMap and HashSet lookups.
        result = ((result* 31)+((this.checkDigitFinal == null)? 0 :this.checkDigitFinal.hashCode()));
        // age is folded in last, so its hash enters with weight 1. initialsAndDateOfBirth's hash,
        // by contrast, ends up multiplied by 31 to the power 104, reduced modulo 2^32.
        result = ((result* 31)+((this.age == null)? 0 :this.age.hashCode()));
        // An instance with every field null always yields the same value, 31 to the power 105
        // reduced to int, so all empty results share one hash bucket.
        return result;
    }

    public void setAdditionalInformation(UniversalIdResultField additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setAdditionalInformation1(UniversalIdResultField additionalInformation1) {
        this.additionalInformation1 = additionalInformation1;
    }

    public void setAdditionalInformation2(UniversalIdResultField additionalInformation2) {
        this.additionalInformation2 = additionalInformation2;
    }

    public void setAdditionalInformation3(UniversalIdResultField additionalInformation3) {
        this.additionalInformation3 = additionalInformation3;
    }

    public void setAddress(UniversalIdResultField address) {
        this.address = address;
    }

    public void setAge(UniversalIdResultField age) {
        this.age = age;
    }

    public void setAirport(UniversalIdResultField airport) {
        this.airport = airport;
    }

    /**
     * Stores the value without comparing it with the checkDigit fields, so the two can disagree
     * after this call.
     */
    public void setAllCheckDigitsValid(UniversalIdResultField allCheckDigitsValid) {
        this.allCheckDigitsValid = allCheckDigitsValid;
    }

    public void setAudit(UniversalIdResultField audit) {
        this.audit = audit;
    }

    public void setAuthority(UniversalIdResultField authority) {
        this.authority = authority;
    }

    public void setBarcode(UniversalIdResultField barcode) {
        this.barcode = barcode;
    }

    public void setBloodType(UniversalIdResultField bloodType) {
        this.bloodType = bloodType;
    }

    public void setCardAccessNumber(UniversalIdResultField cardAccessNumber) {
        this.cardAccessNumber = cardAccessNumber;
    }

    public void setCheckDigitDateOfBirth(UniversalIdResultField checkDigitDateOfBirth) {
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
    }

    public void setCheckDigitDateOfExpiry(UniversalIdResultField checkDigitDateOfExpiry) {
        this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
    }

    public void setCheckDigitDocumentNumber(UniversalIdResultField checkDigitDocumentNumber) {
        this.checkDigitDocumentNumber = checkDigitDocumentNumber;
    }

    public void setCheckDigitFinal(UniversalIdResultField checkDigitFinal) {
        this.checkDigitFinal = checkDigitFinal;
    }

    public void setCheckDigitPersonalNumber(UniversalIdResultField checkDigitPersonalNumber) {
        this.checkDigitPersonalNumber = checkDigitPersonalNumber;
    }

    public void setCityNumber(UniversalIdResultField cityNumber) {
        this.cityNumber = cityNumber;
    }

    public void setConditions(UniversalIdResultField conditions) {
        this.conditions = conditions;
    }

    public void setCountry(UniversalIdResultField country) {
        this.country = country;
    }

    /**
     * Leaves age, dateOfBirthObject, formattedDateOfBirth and the viz date fields unchanged.
     */
    public void setDateOfBirth(UniversalIdResultField dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfBirthObject(UniversalIdResultField dateOfBirthObject) {
        this.dateOfBirthObject = dateOfBirthObject;
    }

    public void setDateOfExpiry(UniversalIdResultField dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setDateOfExpiryObject(UniversalIdResultField dateOfExpiryObject) {
        this.dateOfExpiryObject = dateOfExpiryObject;
    }

    public void setDateOfIssue(UniversalIdResultField dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setDateOfRegistration(UniversalIdResultField dateOfRegistration) {
        this.dateOfRegistration = dateOfRegistration;
    }

    public void setDegreeOfDisability(UniversalIdResultField degreeOfDisability) {
        this.degreeOfDisability = degreeOfDisability;
    }

    public void setDivisionNumber(UniversalIdResultField divisionNumber) {
        this.divisionNumber = divisionNumber;
    }

    public void setDocumentCategoryDefinition(UniversalIdResultField documentCategoryDefinition) {
        this.documentCategoryDefinition = documentCategoryDefinition;
    }

    public void setDocumentDiscriminator(UniversalIdResultField documentDiscriminator) {
        this.documentDiscriminator = documentDiscriminator;
    }

    public void setDocumentNumber(UniversalIdResultField documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentRegionDefinition(UniversalIdResultField documentRegionDefinition) {
        this.documentRegionDefinition = documentRegionDefinition;
    }

    public void setDocumentSideDefinition(UniversalIdResultField documentSideDefinition) {
        this.documentSideDefinition = documentSideDefinition;
    }

    public void setDocumentType(UniversalIdResultField documentType) {
        this.documentType = documentType;
    }

    public void setDocumentTypeDefinition(UniversalIdResultField documentTypeDefinition) {
        this.documentTypeDefinition = documentTypeDefinition;
    }

    public void setDocumentVersionsDefinition(UniversalIdResultField documentVersionsDefinition) {
        this.documentVersionsDefinition = documentVersionsDefinition;
    }

    public void setDuplicate(UniversalIdResultField duplicate) {
        this.duplicate = duplicate;
    }

    public void setDuration(UniversalIdResultField duration) {
        this.duration = duration;
    }

    public void setEducationalInstitution(UniversalIdResultField educationalInstitution) {
        this.educationalInstitution = educationalInstitution;
    }

    public void setEmployer(UniversalIdResultField employer) {
        this.employer = employer;
    }

    public void setEndorsements(UniversalIdResultField endorsements) {
        this.endorsements = endorsements;
    }

    public void setEyes(UniversalIdResultField eyes) {
        this.eyes = eyes;
    }

    public void setFace(UniversalIdResultField face) {
        this.face = face;
    }

    public void setFamilyNumber(UniversalIdResultField familyNumber) {
        this.familyNumber = familyNumber;
    }

    public void setFamilyRelation(UniversalIdResultField familyRelation) {
        this.familyRelation = familyRelation;
    }

    public void setFathersName(UniversalIdResultField fathersName) {
        this.fathersName = fathersName;
    }

    public void setFirstIssued(UniversalIdResultField firstIssued) {
        this.firstIssued = firstIssued;
    }

    public void setFirstName(UniversalIdResultField firstName) {
        this.firstName = firstName;
    }

    public void setFolio(UniversalIdResultField folio) {
        this.folio = folio;
    }

    public void setFormattedDateOfBirth(UniversalIdResultField formattedDateOfBirth) {
        this.formattedDateOfBirth = formattedDateOfBirth;
    }

    public void setFormattedDateOfExpiry(UniversalIdResultField formattedDateOfExpiry) {
        this.formattedDateOfExpiry = formattedDateOfExpiry;
    }

    public void setFormattedDateOfIssue(UniversalIdResultField formattedDateOfIssue) {
        this.formattedDateOfIssue = formattedDateOfIssue;
    }

    public void setFullName(UniversalIdResultField fullName) {
        this.fullName = fullName;
    }

    public void setGivenNames(UniversalIdResultField givenNames) {
        this.givenNames = givenNames;
    }

    public void setHair(UniversalIdResultField hair) {
        this.hair = hair;
    }

    public void setHeadOfFamily(UniversalIdResultField headOfFamily) {
        this.headOfFamily = headOfFamily;
    }

    public void setHeight(UniversalIdResultField height) {
        this.height = height;
    }

    public void setHologram(UniversalIdResultField hologram) {
        this.hologram = hologram;
    }

    public void setInitials(UniversalIdResultField initials) {
        this.initials = initials;
    }

    /**
     * Every setter changes what hashCode returns for most values. An instance held as a HashMap
     * key or HashSet element should not be modified through any setter while it is stored there,
     * or lookups will no longer find it.
     */
    public void setInitialsAndDateOfBirth(UniversalIdResultField initialsAndDateOfBirth) {
        this.initialsAndDateOfBirth = initialsAndDateOfBirth;
    }

    public void setIssuingCountryCode(UniversalIdResultField issuingCountryCode) {
        this.issuingCountryCode = issuingCountryCode;
    }

    public void setLastName(UniversalIdResultField lastName) {
        this.lastName = lastName;
    }

    public void setLicenseClass(UniversalIdResultField licenseClass) {
        this.licenseClass = licenseClass;
    }

    public void setLicenseType(UniversalIdResultField licenseType) {
        this.licenseType = licenseType;
    }

    public void setMaidenName(UniversalIdResultField maidenName) {
        this.maidenName = maidenName;
    }

    public void setMilitaryRank(UniversalIdResultField militaryRank) {
        this.militaryRank = militaryRank;
    }

    public void setMirrorNumber(UniversalIdResultField mirrorNumber) {
        this.mirrorNumber = mirrorNumber;
    }

    public void setMothersName(UniversalIdResultField mothersName) {
        this.mothersName = mothersName;
    }

    /**
     * Does not parse the value into documentNumber, dateOfBirth or any other field, and does not
     * update mrzString.
     */
    public void setMrz(UniversalIdResultField mrz) {
        this.mrz = mrz;
    }

    public void setMrzString(UniversalIdResultField mrzString) {
        this.mrzString = mrzString;
    }

    public void setMunicipalityNumber(UniversalIdResultField municipalityNumber) {
        this.municipalityNumber = municipalityNumber;
    }

    public void setNationality(UniversalIdResultField nationality) {
        this.nationality = nationality;
    }

    public void setNationalityCountryCode(UniversalIdResultField nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }

    public void setOccupation(UniversalIdResultField occupation) {
        this.occupation = occupation;
    }

    public void setOffice(UniversalIdResultField office) {
        this.office = office;
    }

    public void setOptionalData(UniversalIdResultField optionalData) {
        this.optionalData = optionalData;
    }

    public void setParentsFirstName(UniversalIdResultField parentsFirstName) {
        this.parentsFirstName = parentsFirstName;
    }

    public void setParish(UniversalIdResultField parish) {
        this.parish = parish;
    }

    public void setPersonalNumber(UniversalIdResultField personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setPlaceAndDateOfBirth(UniversalIdResultField placeAndDateOfBirth) {
        this.placeAndDateOfBirth = placeAndDateOfBirth;
    }

    public void setPlaceOfBirth(UniversalIdResultField placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public void setPreviousType(UniversalIdResultField previousType) {
        this.previousType = previousType;
    }

    public void setPseudonym(UniversalIdResultField pseudonym) {
        this.pseudonym = pseudonym;
    }

    public void setReligion(UniversalIdResultField religion) {
        this.religion = religion;
    }

    public void setRestrictions(UniversalIdResultField restrictions) {
        this.restrictions = restrictions;
    }

    public void setSex(UniversalIdResultField sex) {
        this.sex = sex;
    }

    public void setSignature(UniversalIdResultField signature) {
        this.signature = signature;
    }

    public void setSocialSecurityNumber(UniversalIdResultField socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public void setState(UniversalIdResultField state) {
        this.state = state;
    }

    public void setStateNumber(UniversalIdResultField stateNumber) {
        this.stateNumber = stateNumber;
    }

    public void setStatus(UniversalIdResultField status) {
        this.status = status;
    }

    public void setSurname(UniversalIdResultField surname) {
        this.surname = surname;
    }

    public void setVizAddress(UniversalIdResultField vizAddress) {
        this.vizAddress = vizAddress;
    }

    public void setVizDateOfBirth(UniversalIdResultField vizDateOfBirth) {
        this.vizDateOfBirth = vizDateOfBirth;
    }

    public void setVizDateOfBirthObject(UniversalIdResultField vizDateOfBirthObject) {
        this.vizDateOfBirthObject = vizDateOfBirthObject;
    }

    public void setVizDateOfExpiry(UniversalIdResultField vizDateOfExpiry) {
        this.vizDateOfExpiry = vizDateOfExpiry;
    }

    public void setVizDateOfExpiryObject(UniversalIdResultField vizDateOfExpiryObject) {
        this.vizDateOfExpiryObject = vizDateOfExpiryObject;
    }

    public void setVizDateOfIssue(UniversalIdResultField vizDateOfIssue) {
        this.vizDateOfIssue = vizDateOfIssue;
    }

    public void setVizDateOfIssueObject(UniversalIdResultField vizDateOfIssueObject) {
        this.vizDateOfIssueObject = vizDateOfIssueObject;
    }

    public void setVizGivenNames(UniversalIdResultField vizGivenNames) {
        this.vizGivenNames = vizGivenNames;
    }

    public void setVizSurname(UniversalIdResultField vizSurname) {
        this.vizSurname = vizSurname;
    }

    public void setVoterId(UniversalIdResultField voterId) {
        this.voterId = voterId;
    }

    public void setWeight(UniversalIdResultField weight) {
        this.weight = weight;
    }

    /**
     * Last setter, for the field toString handles through ObjectFieldAppender.appendValue. A null
     * set here is still printed as <null>, because the substitution happens before that call.
     */
    public void setWorkPermitNumber(UniversalIdResultField workPermitNumber) {
        this.workPermitNumber = workPermitNumber;
    }

    /**
     * Builds the text by hand: a prefix from ToStringHelper with the identity hash, then
     * name=value pairs for all 105 fields in this method's own order, with null shown as <null>.
     * Each non-null value is rendered by its own toString, so the output carries every stored
     * value in full, and its length grows with whatever UniversalIdResultField.toString returns.
     */
    @Override
    public String toString() {
        // One builder is passed to each of the three helper calls and written by the field steps
        // below. The final String is read from it only once, at the end.
        StringBuilder stringBuilder = new StringBuilder();
        // The identity hash and the opening '[' are chained onto the value appendClassName
        // returns. Integer.toHexString prints the hash unsigned and in lower case: 255 becomes ff
        // and -1 becomes ffffffff. The prefix comes from System.identityHashCode, not from the
        // fields, so two instances that are equal under equals usually differ here.
        ToStringHelper.appendClassName(IdResult.class, stringBuilder, '@')
                .append(Integer.toHexString(System.identityHashCode(this))).append("[");
        // Separator between name=value pairs. It is kept in a variable because the same char is
        // appended after each field, handed to ObjectFieldAppender.appendValue and compared with
        // that call's return value at the end.
        char delimiter = ',';
        // Each field contributes its name followed by '=', then its value and a trailing comma.
        // With every field null, the text therefore begins
        // additionalInformation=<null>,additionalInformation1=<null>,
        stringBuilder.append("additionalInformation=");
        // value is typed Object so that the String "<null>" can replace a null field in the same
        // variable. It is reused for every field below.
        Object value = this.additionalInformation;
        // Without this substitution, StringBuilder.append(Object) would write null, which could
        // not be told apart from a field whose own toString prints null.
        if (value == null) {
            value = "<null>";
        }
        // append(Object) goes through String.valueOf, so a non-null field contributes exactly what
        // its toString returns.
        stringBuilder.append(value);
        // A comma follows every value written directly by this method, so no separator logic is
        // needed between pairs.
        stringBuilder.append(delimiter);
        stringBuilder.append("additionalInformation1=");
        // The same variable is overwritten for each field, so nothing from the previous field
        // leaks into the next one.
        value = this.additionalInformation1;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("additionalInformation2=");
        value = this.additionalInformation2;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("additionalInformation3=");
        value = this.additionalInformation3;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        // age is printed before address, following declaration order. This sequence is independent
        // of the order in equals and hashCode, so reordering it changes only the text.
        stringBuilder.append("age=");
        value = this.age;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("address=");
        value = this.address;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("airport=");
        value = this.airport;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("allCheckDigitsValid=");
        value = this.allCheckDigitsValid;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("audit=");
        value = this.audit;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("authority=");
        value = this.authority;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("barcode=");
        value = this.barcode;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("bloodType=");
        value = this.bloodType;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("cardAccessNumber=");
        value = this.cardAccessNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        // The check-digit fields are printed in declaration order, with checkDigitDateOfExpiry
        // first and checkDigitFinal last, which differs from their order in equals.
        stringBuilder.append("checkDigitDateOfExpiry=");
        value = this.checkDigitDateOfExpiry;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("checkDigitDocumentNumber=");
        value = this.checkDigitDocumentNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("checkDigitPersonalNumber=");
        value = this.checkDigitPersonalNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("checkDigitDateOfBirth=");
        value = this.checkDigitDateOfBirth;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("checkDigitFinal=");
        value = this.checkDigitFinal;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("cityNumber=");
        value = this.cityNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("conditions=");
        value = this.conditions;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("country=");
        value = this.country;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("dateOfBirth=");
        value = this.dateOfBirth;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("dateOfBirthObject=");
        value = this.dateOfBirthObject;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("dateOfExpiry=");
        value = this.dateOfExpiry;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("dateOfExpiryObject=");
        value = this.dateOfExpiryObject;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("dateOfIssue=");
        value = this.dateOfIssue;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("dateOfRegistration=");
        value = this.dateOfRegistration;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("degreeOfDisability=");
        value = this.degreeOfDisability;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("divisionNumber=");
        value = this.divisionNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("documentCategoryDefinition=");
        value = this.documentCategoryDefinition;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("documentDiscriminator=");
        value = this.documentDiscriminator;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("documentNumber=");
        value = this.documentNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("documentRegionDefinition=");
        value = this.documentRegionDefinition;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("documentSideDefinition=");
        value = this.documentSideDefinition;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("documentType=");
        value = this.documentType;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("documentTypeDefinition=");
        value = this.documentTypeDefinition;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("documentVersionsDefinition=");
        value = this.documentVersionsDefinition;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("duplicate=");
        value = this.duplicate;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("duration=");
        value = this.duration;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("educationalInstitution=");
        value = this.educationalInstitution;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("employer=");
        value = this.employer;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("endorsements=");
        value = this.endorsements;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("eyes=");
        value = this.eyes;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("familyNumber=");
        value = this.familyNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("familyRelation=");
        value = this.familyRelation;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("face=");
        value = this.face;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("fathersName=");
        value = this.fathersName;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("firstIssued=");
        value = this.firstIssued;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("firstName=");
        value = this.firstName;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("fullName=");
        value = this.fullName;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("folio=");
        value = this.folio;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("formattedDateOfBirth=");
        value = this.formattedDateOfBirth;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("formattedDateOfExpiry=");
        value = this.formattedDateOfExpiry;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("formattedDateOfIssue=");
        value = this.formattedDateOfIssue;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("givenNames=");
        value = this.givenNames;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("hair=");
        value = this.hair;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("headOfFamily=");
        value = this.headOfFamily;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("height=");
        value = this.height;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("hologram=");
        value = this.hologram;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("initials=");
        value = this.initials;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("initialsAndDateOfBirth=");
        value = this.initialsAndDateOfBirth;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("issuingCountryCode=");
        value = this.issuingCountryCode;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("lastName=");
        value = this.lastName;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("licenseClass=");
        value = this.licenseClass;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("licenseType=");
        value = this.licenseType;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("maidenName=");
        value = this.maidenName;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("militaryRank=");
        value = this.militaryRank;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("mirrorNumber=");
        value = this.mirrorNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("mothersName=");
        value = this.mothersName;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("mrz=");
        value = this.mrz;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("mrzString=");
        value = this.mrzString;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("municipalityNumber=");
        value = this.municipalityNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("nationality=");
        value = this.nationality;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("nationalityCountryCode=");
        value = this.nationalityCountryCode;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("occupation=");
        value = this.occupation;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        // optionalData is printed before office, the reverse of their declaration order. Anything
        // that matches this text depends on the sequence in this method rather than on the field
        // list.
        stringBuilder.append("optionalData=");
        value = this.optionalData;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("office=");
        value = this.office;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("parentsFirstName=");
        value = this.parentsFirstName;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("parish=");
        value = this.parish;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("personalNumber=");
        value = this.personalNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("placeAndDateOfBirth=");
        value = this.placeAndDateOfBirth;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("placeOfBirth=");
        value = this.placeOfBirth;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("previousType=");
        value = this.previousType;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("pseudonym=");
        value = this.pseudonym;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("religion=");
        value = this.religion;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("restrictions=");
        value = this.restrictions;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("sex=");
        value = this.sex;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("signature=");
        value = this.signature;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("socialSecurityNumber=");
        value = this.socialSecurityNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("state=");
        value = this.state;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("stateNumber=");
        value = this.stateNumber;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("status=");
        value = this.status;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("surname=");
        value = this.surname;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizAddress=");
        value = this.vizAddress;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizDateOfIssue=");
        value = this.vizDateOfIssue;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizDateOfIssueObject=");
        value = this.vizDateOfIssueObject;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizSurname=");
        value = this.vizSurname;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizGivenNames=");
        value = this.vizGivenNames;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizDateOfBirth=");
        value = this.vizDateOfBirth;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizDateOfBirthObject=");
        value = this.vizDateOfBirthObject;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizDateOfExpiry=");
        value = this.vizDateOfExpiry;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("vizDateOfExpiryObject=");
        value = this.vizDateOfExpiryObject;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("voterId=");
        value = this.voterId;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        stringBuilder.append("weight=");
        value = this.weight;
        if (value == null) {
            value = "<null>";
        }
        stringBuilder.append(value);
        stringBuilder.append(delimiter);
        // workPermitNumber is the one field whose value is not appended directly. Its name goes in
        // here, but its value is handed together with the delimiter to
        // ObjectFieldAppender.appendValue below. By this point the method has written 104 commas
        // itself, one after each of the other fields.
        stringBuilder.append("workPermitNumber=");
        value = this.workPermitNumber;
        // The same <null> substitution as above, so appendValue never receives a null from this
        // field.
        if (value == null) {
            value = "<null>";
        }
        // append the last value, then close the field list with ']'
        if (ObjectFieldAppender.appendValue(stringBuilder, value, delimiter, 1) == delimiter) {
            // Reached only when appendValue returns the same char as delimiter, a comma.
            // BracketCloser.close then receives the builder, the count 1 and ']'.
            BracketCloser.close(stringBuilder, 1, ']');
        } else {
            // Any other return value leads to a plain ']' appended directly to the builder.
            stringBuilder.append(']');
        }
        // Produces the text once. The returned String is immutable, so later setter calls do not
        // change a string already returned.
        return stringBuilder.toString();
    }

}
