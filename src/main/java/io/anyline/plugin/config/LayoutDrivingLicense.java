/*
 * Holds one optional UniversalIdField for each of 41 named JSON keys and gives value semantics
 * over them. Moshi binds each key to a field by its @Json name, and javax.validation cascades into
 * any non-null field marked @Valid. Every field starts null and changes only through its setter or
 * through JSON binding, so a missing key simply leaves that field null. equals, hashCode and
 * toString all read all 41 fields. A field added to the class has to be added to each of the
 * three, or equal objects can hash differently or print incompletely.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Mutable bean with no constructor beyond the default one, so every field starts null. No method
 * here cross-checks fields against each other, and any of them may be null or non-null
 * independently of the rest.
 */
public class LayoutDrivingLicense implements Serializable {
   /**
    * Java serialization compares this value when it reads an instance back, and a stream whose
    * value differs fails with InvalidClassException. Keep it unchanged unless old serialized forms
    * are meant to stop loading.
    */
   private static final long serialVersionUID = 4864731405136609464L;
   @Nullable
   @Json(
      name = "additionalInformation"
   )
   @Valid
   private UniversalIdField additionalInformation;
   /**
    * Bound to its own key with a trailing 1. It is a separate field from additionalInformation,
    * and the two are compared, hashed and printed independently.
    */
   @Nullable
   @Json(
      name = "additionalInformation1"
   )
   @Valid
   private UniversalIdField additionalInformation1;
   @Nullable
   @Json(
      name = "address"
   )
   @Valid
   private UniversalIdField address;
   @Nullable
   @Json(
      name = "audit"
   )
   @Valid
   private UniversalIdField audit;
   @Nullable
   @Json(
      name = "authority"
   )
   @Valid
   private UniversalIdField authority;
   @Nullable
   @Json(
      name = "cardNumber"
   )
   @Valid
   private UniversalIdField cardNumber;
   @Nullable
   @Json(
      name = "categories"
   )
   @Valid
   private UniversalIdField categories;
   @Nullable
   @Json(
      name = "conditions"
   )
   @Valid
   private UniversalIdField conditions;
   @Nullable
   @Json(
      name = "dateOfBirth"
   )
   @Valid
   private UniversalIdField dateOfBirth;
   @Nullable
   @Json(
      name = "dateOfExpiry"
   )
   @Valid
   private UniversalIdField dateOfExpiry;
   @Nullable
   @Json(
      name = "dateOfIssue"
   )
   @Valid
   private UniversalIdField dateOfIssue;
   @Nullable
   @Json(
      name = "documentDiscriminator"
   )
   @Valid
   private UniversalIdField documentDiscriminator;
   /**
    * One of several number-like fields, along with cardNumber, licenceNumber, licenseNumber,
    * personalNumber and verticalNumber. Each has its own key, and nothing here copies one into
    * another or treats one as a fallback.
    */
   @Nullable
   @Json(
      name = "documentNumber"
   )
   @Valid
   private UniversalIdField documentNumber;
   @Nullable
   @Json(
      name = "duplicate"
   )
   @Valid
   private UniversalIdField duplicate;
   @Nullable
   @Json(
      name = "duration"
   )
   @Valid
   private UniversalIdField duration;
   @Nullable
   @Json(
      name = "endorsements"
   )
   @Valid
   private UniversalIdField endorsements;
   @Nullable
   @Json(
      name = "eyes"
   )
   @Valid
   private UniversalIdField eyes;
   @Nullable
   @Json(
      name = "firstIssued"
   )
   @Valid
   private UniversalIdField firstIssued;
   /**
    * firstName, fullName, givenNames, lastName, name and surname are six distinct keys. No method
    * derives one from the others, so a document that fills only fullName leaves firstName null.
    */
   @Nullable
   @Json(
      name = "firstName"
   )
   @Valid
   private UniversalIdField firstName;
   @Nullable
   @Json(
      name = "fullName"
   )
   @Valid
   private UniversalIdField fullName;
   @Nullable
   @Json(
      name = "givenNames"
   )
   @Valid
   private UniversalIdField givenNames;
   @Nullable
   @Json(
      name = "hair"
   )
   @Valid
   private UniversalIdField hair;
   @Nullable
   @Json(
      name = "height"
   )
   @Valid
   private UniversalIdField height;
   @Nullable
   @Json(
      name = "lastName"
   )
   @Valid
   private UniversalIdField lastName;
   /**
    * licenceNumber and licenseNumber differ by one letter, but they are bound to different JSON
    * keys. Data sent under one key never appears in the other field's getter.
    */
   @Nullable
   @Json(
      name = "licenceNumber"
   )
   @Valid
   private UniversalIdField licenceNumber;
   @Nullable
   @Json(
      name = "licenseClass"
   )
   @Valid
   private UniversalIdField licenseClass;
   @Nullable
   @Json(
      name = "licenseNumber"
   )
   @Valid
   private UniversalIdField licenseNumber;
   @Nullable
   @Json(
      name = "name"
   )
   @Valid
   private UniversalIdField name;
   @Nullable
   @Json(
      name = "office"
   )
   @Valid
   private UniversalIdField office;
   @Nullable
   @Json(
      name = "parish"
   )
   @Valid
   private UniversalIdField parish;
   @Nullable
   @Json(
      name = "personalNumber"
   )
   @Valid
   private UniversalIdField personalNumber;
   @Nullable
   @Json(
      name = "placeOfBirth"
   )
   @Valid
   private UniversalIdField placeOfBirth;
   @Nullable
   @Json(
      name = "previousType"
   )
   @Valid
   private UniversalIdField previousType;
   @Nullable
   @Json(
      name = "restrictions"
   )
   @Valid
   private UniversalIdField restrictions;
   @Nullable
   @Json(
      name = "revoked"
   )
   @Valid
   private UniversalIdField revoked;
   @Nullable
   @Json(
      name = "sex"
   )
   @Valid
   private UniversalIdField sex;
   @Nullable
   @Json(
      name = "surname"
   )
   @Valid
   private UniversalIdField surname;
   /**
    * The Java field is called type and is bound to the JSON key type. It is a UniversalIdField
    * like the rest, not a Java type or enum.
    */
   @Nullable
   @Json(
      name = "type"
   )
   @Valid
   private UniversalIdField type;
   @Nullable
   @Json(
      name = "version"
   )
   @Valid
   private UniversalIdField version;
   @Nullable
   @Json(
      name = "verticalNumber"
   )
   @Valid
   private UniversalIdField verticalNumber;
   @Nullable
   @Json(
      name = "weight"
   )
   @Valid
   private UniversalIdField weight;

   /**
    * Two instances are equal only when all 41 fields match pairwise. Two nulls count as a match,
    * while null against non-null does not. Any other case defers to UniversalIdField.equals.
    */
   public boolean equals(Object other) {
      // A shortcut for the same reference. It also lets equals(this) return true without walking
      // all the fields.
      if(other == this) {
         return true;
      } else if(!(other instanceof LayoutDrivingLicense)) {
         return false;
      } else {
         // The cast cannot fail because the instanceof test above has already passed.
         LayoutDrivingLicense rhs = (LayoutDrivingLicense)other;
         // Each clause is (a == b || a != null && a.equals(b)). When both are null, == is true.
         // When only this side is null, the second operand is skipped, so equals is never called
         // on a null. When only rhs is null, the call is delegated to UniversalIdField.equals with
         // a null argument. The && chain stops at the first mismatch. The fields are checked in a
         // fixed order that differs from declaration order, which affects only speed, not the
         // result.
         return (this.lastName == rhs.lastName || this.lastName != null && this.lastName.equals(rhs.lastName)) && (this.documentNumber == rhs.documentNumber || this.documentNumber != null && this.documentNumber.equals(rhs.documentNumber)) && (this.office == rhs.office || this.office != null && this.office.equals(rhs.office)) && (this.revoked == rhs.revoked || this.revoked != null && this.revoked.equals(rhs.revoked)) && (this.type == rhs.type || this.type != null && this.type.equals(rhs.type)) && (this.eyes == rhs.eyes || this.eyes != null && this.eyes.equals(rhs.eyes)) && (this.duration == rhs.duration || this.duration != null && this.duration.equals(rhs.duration)) && (this.hair == rhs.hair || this.hair != null && this.hair.equals(rhs.hair)) && (this.audit == rhs.audit || this.audit != null && this.audit.equals(rhs.audit)) && (this.parish == rhs.parish || this.parish != null && this.parish.equals(rhs.parish)) && (this.surname == rhs.surname || this.surname != null && this.surname.equals(rhs.surname)) && (this.licenseNumber == rhs.licenseNumber || this.licenseNumber != null && this.licenseNumber.equals(rhs.licenseNumber)) && (this.categories == rhs.categories || this.categories != null && this.categories.equals(rhs.categories)) && (this.height == rhs.height || this.height != null && this.height.equals(rhs.height)) && (this.additionalInformation == rhs.additionalInformation || this.additionalInformation != null && this.additionalInformation.equals(rhs.additionalInformation)) && (this.dateOfExpiry == rhs.dateOfExpiry || this.dateOfExpiry != null && this.dateOfExpiry.equals(rhs.dateOfExpiry)) && (this.placeOfBirth == rhs.placeOfBirth || this.placeOfBirth != null && this.placeOfBirth.equals(rhs.placeOfBirth)) && (this.address == rhs.address || this.address != null && this.address.equals(rhs.address)) && (this.givenNames == rhs.givenNames || this.givenNames != null && this.givenNames.equals(rhs.givenNames)) && (this.licenceNumber == rhs.licenceNumber || this.licenceNumber != null && this.licenceNumber.equals(rhs.licenceNumber)) && (this.sex == rhs.sex || this.sex != null && this.sex.equals(rhs.sex)) && (this.fullName == rhs.fullName || this.fullName != null && this.fullName.equals(rhs.fullName)) && (this.restrictions == rhs.restrictions || this.restrictions != null && this.restrictions.equals(rhs.restrictions)) && (this.weight == rhs.weight || this.weight != null && this.weight.equals(rhs.weight)) && (this.additionalInformation1 == rhs.additionalInformation1 || this.additionalInformation1 != null && this.additionalInformation1.equals(rhs.additionalInformation1)) && (this.dateOfBirth == rhs.dateOfBirth || this.dateOfBirth != null && this.dateOfBirth.equals(rhs.dateOfBirth)) && (this.duplicate == rhs.duplicate || this.duplicate != null && this.duplicate.equals(rhs.duplicate)) && (this.personalNumber == rhs.personalNumber || this.personalNumber != null && this.personalNumber.equals(rhs.personalNumber)) && (this.dateOfIssue == rhs.dateOfIssue || this.dateOfIssue != null && this.dateOfIssue.equals(rhs.dateOfIssue)) && (this.version == rhs.version || this.version != null && this.version.equals(rhs.version)) && (this.verticalNumber == rhs.verticalNumber || this.verticalNumber != null && this.verticalNumber.equals(rhs.verticalNumber)) && (this.firstName == rhs.firstName || this.firstName != null && this.firstName.equals(rhs.firstName)) && (this.documentDiscriminator == rhs.documentDiscriminator || this.documentDiscriminator != null && this.documentDiscriminator.equals(rhs.documentDiscriminator)) && (this.firstIssued == rhs.firstIssued || this.firstIssued != null && this.firstIssued.equals(rhs.firstIssued)) && (this.endorsements == rhs.endorsements || this.endorsements != null && this.endorsements.equals(rhs.endorsements)) && (this.previousType == rhs.previousType || this.previousType != null && this.previousType.equals(rhs.previousType)) && (this.authority == rhs.authority || this.authority != null && this.authority.equals(rhs.authority)) && (this.licenseClass == rhs.licenseClass || this.licenseClass != null && this.licenseClass.equals(rhs.licenseClass)) && (this.name == rhs.name || this.name != null && this.name.equals(rhs.name)) && (this.conditions == rhs.conditions || this.conditions != null && this.conditions.equals(rhs.conditions)) && (this.cardNumber == rhs.cardNumber || this.cardNumber != null && this.cardNumber.equals(rhs.cardNumber));
      }
   }

   /**
    * Every getter returns the stored reference itself, not a copy, and returns null when the key
    * was absent or never set. Changes made through the returned object are therefore visible in
    * this instance and in its equals and hashCode.
    */
   public UniversalIdField getAdditionalInformation() {
      return this.additionalInformation;
   }

   public UniversalIdField getAdditionalInformation1() {
      return this.additionalInformation1;
   }

   public UniversalIdField getAddress() {
      return this.address;
   }

   public UniversalIdField getAudit() {
      return this.audit;
   }

   public UniversalIdField getAuthority() {
      return this.authority;
   }

   public UniversalIdField getCardNumber() {
      return this.cardNumber;
   }

   public UniversalIdField getCategories() {
      return this.categories;
   }

   public UniversalIdField getConditions() {
      return this.conditions;
   }

   public UniversalIdField getDateOfBirth() {
      return this.dateOfBirth;
   }

   public UniversalIdField getDateOfExpiry() {
      return this.dateOfExpiry;
   }

   public UniversalIdField getDateOfIssue() {
      return this.dateOfIssue;
   }

   public UniversalIdField getDocumentDiscriminator() {
      return this.documentDiscriminator;
   }

   public UniversalIdField getDocumentNumber() {
      return this.documentNumber;
   }

   public UniversalIdField getDuplicate() {
      return this.duplicate;
   }

   public UniversalIdField getDuration() {
      return this.duration;
   }

   public UniversalIdField getEndorsements() {
      return this.endorsements;
   }

   public UniversalIdField getEyes() {
      return this.eyes;
   }

   public UniversalIdField getFirstIssued() {
      return this.firstIssued;
   }

   public UniversalIdField getFirstName() {
      return this.firstName;
   }

   public UniversalIdField getFullName() {
      return this.fullName;
   }

   public UniversalIdField getGivenNames() {
      return this.givenNames;
   }

   public UniversalIdField getHair() {
      return this.hair;
   }

   public UniversalIdField getHeight() {
      return this.height;
   }

   public UniversalIdField getLastName() {
      return this.lastName;
   }

   /**
    * Returns the field bound to the licenceNumber key. It is unrelated to getLicenseNumber further
    * down.
    */
   public UniversalIdField getLicenceNumber() {
      return this.licenceNumber;
   }

   public UniversalIdField getLicenseClass() {
      return this.licenseClass;
   }

   /**
    * Returns the field bound to the licenseNumber key. It is unrelated to getLicenceNumber above.
    */
   public UniversalIdField getLicenseNumber() {
      return this.licenseNumber;
   }

   public UniversalIdField getName() {
      return this.name;
   }

   public UniversalIdField getOffice() {
      return this.office;
   }

   public UniversalIdField getParish() {
      return this.parish;
   }

   public UniversalIdField getPersonalNumber() {
      return this.personalNumber;
   }

   public UniversalIdField getPlaceOfBirth() {
      return this.placeOfBirth;
   }

   public UniversalIdField getPreviousType() {
      return this.previousType;
   }

   public UniversalIdField getRestrictions() {
      return this.restrictions;
   }

   public UniversalIdField getRevoked() {
      return this.revoked;
   }

   public UniversalIdField getSex() {
      return this.sex;
   }

   public UniversalIdField getSurname() {
      return this.surname;
   }

   public UniversalIdField getType() {
      return this.type;
   }

   public UniversalIdField getVersion() {
      return this.version;
   }

   public UniversalIdField getVerticalNumber() {
      return this.verticalNumber;
   }

   public UniversalIdField getWeight() {
      return this.weight;
   }

   /**
    * Folds the 41 field hashes in the same order equals checks them, multiplying the running total
    * by 31 before each addition. A null field adds 0. Because equals and this method cover exactly
    * the same fields, equal instances always produce equal hashes.
    */
   public int hashCode() {
      // Starting at 1 rather than 0 makes leading null fields still change the result. With every
      // field null the value is 1 multiplied by 31 forty-one times, and int arithmetic wraps
      // silently on overflow without any exception.
      int result = 1;
      // Example of one step: if lastName hashes to 5 and every other field is null, the result is
      // 1*31+5 = 36 after this line. That 36 is then multiplied by 31 forty times, once for each
      // remaining line.
      result = result * 31 + (this.lastName == null?0:this.lastName.hashCode());
      result = result * 31 + (this.documentNumber == null?0:this.documentNumber.hashCode());
      result = result * 31 + (this.office == null?0:this.office.hashCode());
      result = result * 31 + (this.revoked == null?0:this.revoked.hashCode());
      result = result * 31 + (this.type == null?0:this.type.hashCode());
      result = result * 31 + (this.eyes == null?0:this.eyes.hashCode());
      result = result * 31 + (this.duration == null?0:this.duration.hashCode());
      result = result * 31 + (this.hair == null?0:this.hair.hashCode());
      result = result * 31 + (this.audit == null?0:this.audit.hashCode());
      result = result * 31 + (this.parish == null?0:this.parish.hashCode());
      result = result * 31 + (this.surname == null?0:this.surname.hashCode());
      result = result * 31 + (this.licenseNumber == null?0:this.licenseNumber.hashCode());
      result = result * 31 + (this.categories == null?0:this.categories.hashCode());
      result = result * 31 + (this.height == null?0:this.height.hashCode());
      result = result * 31 + (this.additionalInformation == null?0:this.additionalInformation.hashCode());
      result = result * 31 + (this.dateOfExpiry == null?0:this.dateOfExpiry.hashCode());
      result = result * 31 + (this.placeOfBirth == null?0:this.placeOfBirth.hashCode());
      result = result * 31 + (this.address == null?0:this.address.hashCode());
      result = result * 31 + (this.givenNames == null?0:this.givenNames.hashCode());
      result = result * 31 + (this.licenceNumber == null?0:this.licenceNumber.hashCode());
      result = result * 31 + (this.sex == null?0:this.sex.hashCode());
      result = result * 31 + (this.fullName == null?0:this.fullName.hashCode());
      result = result * 31 + (this.restrictions == null?0:this.restrictions.hashCode());
      // The order of these lines matters. Swapping two of them changes the hash of most instances,
      // though it never breaks consistency with equals.
      result = result * 31 + (this.weight == null?0:this.weight.hashCode());
      result = result * 31 + (this.additionalInformation1 == null?0:this.additionalInformation1.hashCode());
      result = result * 31 + (this.dateOfBirth == null?0:this.dateOfBirth.hashCode());
      result = result * 31 + (this.duplicate == null?0:this.duplicate.hashCode());
      result = result * 31 + (this.personalNumber == null?0:this.personalNumber.hashCode());
      result = result * 31 + (this.dateOfIssue == null?0:this.dateOfIssue.hashCode());
      result = result * 31 + (this.version == null?0:this.version.hashCode());
      result = result * 31 + (this.verticalNumber == null?0:this.verticalNumber.hashCode());
      result = result * 31 + (this.firstName == null?0:this.firstName.hashCode());
      result = result * 31 + (this.documentDiscriminator == null?0:this.documentDiscriminator.hashCode());
      result = result * 31 + (this.firstIssued == null?0:this.firstIssued.hashCode());
      result = result * 31 + (this.endorsements == null?0:this.endorsements.hashCode());
      result = result * 31 + (this.previousType == null?0:this.previousType.hashCode());
      result = result * 31 + (this.authority == null?0:this.authority.hashCode());
      result = result * 31 + (this.licenseClass == null?0:this.licenseClass.hashCode());
      result = result * 31 + (this.name == null?0:this.name.hashCode());
      result = result * 31 + (this.conditions == null?0:this.conditions.hashCode());
      result = result * 31 + (this.cardNumber == null?0:this.cardNumber.hashCode());
      // The value depends on mutable fields. Calling a setter on an instance already stored in a
      // HashSet or used as a HashMap key changes its hash, and the collection can then no longer
      // find it.
      return result;
   }

   public void setAdditionalInformation(UniversalIdField additionalInformation) {
      this.additionalInformation = additionalInformation;
   }

   public void setAdditionalInformation1(UniversalIdField additionalInformation1) {
      this.additionalInformation1 = additionalInformation1;
   }

   public void setAddress(UniversalIdField address) {
      this.address = address;
   }

   public void setAudit(UniversalIdField audit) {
      this.audit = audit;
   }

   public void setAuthority(UniversalIdField authority) {
      this.authority = authority;
   }

   public void setCardNumber(UniversalIdField cardNumber) {
      this.cardNumber = cardNumber;
   }

   public void setCategories(UniversalIdField categories) {
      this.categories = categories;
   }

   public void setConditions(UniversalIdField conditions) {
      this.conditions = conditions;
   }

   public void setDateOfBirth(UniversalIdField dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
   }

   public void setDateOfExpiry(UniversalIdField dateOfExpiry) {
      this.dateOfExpiry = dateOfExpiry;
   }

   public void setDateOfIssue(UniversalIdField dateOfIssue) {
      this.dateOfIssue = dateOfIssue;
   }

   public void setDocumentDiscriminator(UniversalIdField documentDiscriminator) {
      this.documentDiscriminator = documentDiscriminator;
   }

   public void setDocumentNumber(UniversalIdField documentNumber) {
      this.documentNumber = documentNumber;
   }

   public void setDuplicate(UniversalIdField duplicate) {
      this.duplicate = duplicate;
   }

   public void setDuration(UniversalIdField duration) {
      this.duration = duration;
   }

   public void setEndorsements(UniversalIdField endorsements) {
      this.endorsements = endorsements;
   }

   public void setEyes(UniversalIdField eyes) {
      this.eyes = eyes;
   }

   public void setFirstIssued(UniversalIdField firstIssued) {
      this.firstIssued = firstIssued;
   }

   public void setFirstName(UniversalIdField firstName) {
      this.firstName = firstName;
   }

   public void setFullName(UniversalIdField fullName) {
      this.fullName = fullName;
   }

   public void setGivenNames(UniversalIdField givenNames) {
      this.givenNames = givenNames;
   }

   public void setHair(UniversalIdField hair) {
      this.hair = hair;
   }

   public void setHeight(UniversalIdField height) {
      this.height = height;
   }

   public void setLastName(UniversalIdField lastName) {
      this.lastName = lastName;
   }

   /**
    * Writes only licenceNumber. The licenseNumber field is left untouched.
    */
   public void setLicenceNumber(UniversalIdField licenceNumber) {
      this.licenceNumber = licenceNumber;
   }

   public void setLicenseClass(UniversalIdField licenseClass) {
      this.licenseClass = licenseClass;
   }

   /**
    * Writes only licenseNumber. The licenceNumber field is left untouched.
    */
   public void setLicenseNumber(UniversalIdField licenseNumber) {
      this.licenseNumber = licenseNumber;
   }

   /**
    * Sets only the name key. It does not split the value into or out of firstName, lastName,
    * fullName or the other name fields.
    */
   public void setName(UniversalIdField name) {
      this.name = name;
   }

   public void setOffice(UniversalIdField office) {
      this.office = office;
   }

   public void setParish(UniversalIdField parish) {
      this.parish = parish;
   }

   public void setPersonalNumber(UniversalIdField personalNumber) {
      this.personalNumber = personalNumber;
   }

   public void setPlaceOfBirth(UniversalIdField placeOfBirth) {
      this.placeOfBirth = placeOfBirth;
   }

   public void setPreviousType(UniversalIdField previousType) {
      this.previousType = previousType;
   }

   public void setRestrictions(UniversalIdField restrictions) {
      this.restrictions = restrictions;
   }

   public void setRevoked(UniversalIdField revoked) {
      this.revoked = revoked;
   }

   public void setSex(UniversalIdField sex) {
      this.sex = sex;
   }

   public void setSurname(UniversalIdField surname) {
      this.surname = surname;
   }

   public void setType(UniversalIdField type) {
      this.type = type;
   }

   public void setVersion(UniversalIdField version) {
      this.version = version;
   }

   public void setVerticalNumber(UniversalIdField verticalNumber) {
      this.verticalNumber = verticalNumber;
   }

   public void setWeight(UniversalIdField weight) {
      this.weight = weight;
   }

   /**
    * Builds a string in the form class name, @, identity hash in hex, then [key=value,...] for all
    * 41 fields in alphabetical order. Each non-null value is rendered through its own toString.
    */
   public String toString() {
      StringBuilder result = new StringBuilder();
      // getName gives the fully qualified name, including the io.anyline.plugin.config package.
      result.append(LayoutDrivingLicense.class.getName());
      // Uses System.identityHashCode, not hashCode(). Two instances that are equal under equals
      // therefore still print different prefixes, which lets log readers tell separate objects
      // apart.
      result.append("@").append(Integer.toHexString(System.identityHashCode(this))).append('[');
      result.append("additionalInformation");
      result.append('=');
      // A null field prints as the literal <null>, so it can be told apart from a UniversalIdField
      // whose own toString yields an empty string. Passing the object to append calls its
      // toString.
      result.append((this.additionalInformation == null?"<null>":this.additionalInformation));
      result.append(',');
      result.append("additionalInformation1");
      result.append('=');
      result.append((this.additionalInformation1 == null?"<null>":this.additionalInformation1));
      result.append(',');
      result.append("address");
      result.append('=');
      result.append((this.address == null?"<null>":this.address));
      result.append(',');
      result.append("audit");
      result.append('=');
      result.append((this.audit == null?"<null>":this.audit));
      result.append(',');
      result.append("authority");
      result.append('=');
      result.append((this.authority == null?"<null>":this.authority));
      result.append(',');
      result.append("cardNumber");
      result.append('=');
      result.append((this.cardNumber == null?"<null>":this.cardNumber));
      result.append(',');
      result.append("categories");
      result.append('=');
      result.append((this.categories == null?"<null>":this.categories));
      result.append(',');
      result.append("conditions");
      result.append('=');
      result.append((this.conditions == null?"<null>":this.conditions));
      result.append(',');
      result.append("dateOfBirth");
      result.append('=');
      result.append((this.dateOfBirth == null?"<null>":this.dateOfBirth));
      result.append(',');
      result.append("dateOfExpiry");
      result.append('=');
      result.append((this.dateOfExpiry == null?"<null>":this.dateOfExpiry));
      result.append(',');
      result.append("dateOfIssue");
      result.append('=');
      result.append((this.dateOfIssue == null?"<null>":this.dateOfIssue));
      result.append(',');
      result.append("documentDiscriminator");
      result.append('=');
      result.append((this.documentDiscriminator == null?"<null>":this.documentDiscriminator));
      result.append(',');
      result.append("documentNumber");
      result.append('=');
      result.append((this.documentNumber == null?"<null>":this.documentNumber));
      result.append(',');
      result.append("duplicate");
      result.append('=');
      result.append((this.duplicate == null?"<null>":this.duplicate));
      result.append(',');
      result.append("duration");
      result.append('=');
      result.append((this.duration == null?"<null>":this.duration));
      result.append(',');
      result.append("endorsements");
      result.append('=');
      result.append((this.endorsements == null?"<null>":this.endorsements));
      result.append(',');
      result.append("eyes");
      result.append('=');
      result.append((this.eyes == null?"<null>":this.eyes));
      result.append(',');
      result.append("firstIssued");
      result.append('=');
      result.append((this.firstIssued == null?"<null>":this.firstIssued));
      result.append(',');
      result.append("firstName");
      result.append('=');
      result.append((this.firstName == null?"<null>":this.firstName));
      result.append(',');
      result.append("fullName");
      result.append('=');
      result.append((this.fullName == null?"<null>":this.fullName));
      result.append(',');
      result.append("givenNames");
      result.append('=');
      result.append((this.givenNames == null?"<null>":this.givenNames));
      result.append(',');
      result.append("hair");
      result.append('=');
      result.append((this.hair == null?"<null>":this.hair));
      result.append(',');
      result.append("height");
      result.append('=');
      result.append((this.height == null?"<null>":this.height));
      result.append(',');
      result.append("lastName");
      result.append('=');
      result.append((this.lastName == null?"<null>":this.lastName));
      result.append(',');
      result.append("licenceNumber");
      result.append('=');
      // The two spellings, licenceNumber and licenseNumber, appear as separate entries. A value
      // present under one key prints as <null> under the other.
      result.append((this.licenceNumber == null?"<null>":this.licenceNumber));
      result.append(',');
      result.append("licenseClass");
      result.append('=');
      result.append((this.licenseClass == null?"<null>":this.licenseClass));
      result.append(',');
      result.append("licenseNumber");
      result.append('=');
      result.append((this.licenseNumber == null?"<null>":this.licenseNumber));
      result.append(',');
      result.append("name");
      result.append('=');
      result.append((this.name == null?"<null>":this.name));
      result.append(',');
      result.append("office");
      result.append('=');
      result.append((this.office == null?"<null>":this.office));
      result.append(',');
      result.append("parish");
      result.append('=');
      result.append((this.parish == null?"<null>":this.parish));
      result.append(',');
      result.append("personalNumber");
      result.append('=');
      result.append((this.personalNumber == null?"<null>":this.personalNumber));
      result.append(',');
      result.append("placeOfBirth");
      result.append('=');
      result.append((this.placeOfBirth == null?"<null>":this.placeOfBirth));
      result.append(',');
      result.append("previousType");
      result.append('=');
      result.append((this.previousType == null?"<null>":this.previousType));
      result.append(',');
      result.append("restrictions");
      result.append('=');
      result.append((this.restrictions == null?"<null>":this.restrictions));
      result.append(',');
      result.append("revoked");
      result.append('=');
      result.append((this.revoked == null?"<null>":this.revoked));
      result.append(',');
      result.append("sex");
      result.append('=');
      result.append((this.sex == null?"<null>":this.sex));
      result.append(',');
      result.append("surname");
      result.append('=');
      result.append((this.surname == null?"<null>":this.surname));
      result.append(',');
      result.append("type");
      result.append('=');
      result.append((this.type == null?"<null>":this.type));
      result.append(',');
      result.append("version");
      result.append('=');
      result.append((this.version == null?"<null>":this.version));
      result.append(',');
      result.append("verticalNumber");
      result.append('=');
      result.append((this.verticalNumber == null?"<null>":this.verticalNumber));
      result.append(',');
      result.append("weight");
      result.append('=');
      result.append((this.weight == null?"<null>":this.weight));
      // Every field entry, including the last, is followed by a comma, so the buffer at this point
      // always ends with ','.
      result.append(',');
      // 44 is the char code of ','. The trailing comma left by the last entry is overwritten with
      // ']', so the output ends as ...weight=<null>] rather than ...weight=<null>,].
      if(result.charAt(result.length() - 1) == 44) {
         result.setCharAt(result.length() - 1, ']');
      } else {
         result.append(']');
      }

      // Returns a new String snapshot. Later setter calls do not change text that has already been
      // returned.
      return result.toString();
   }
}
