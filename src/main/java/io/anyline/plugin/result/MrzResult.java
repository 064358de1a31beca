/*
 * Holds one Mrz scan result as a plain mutable bean. Moshi reads and writes each field under the
 * JSON key named in its @Json annotation. Values come in through the implicit no-argument
 * constructor and the setters, or through JSON binding. They go out through the getters, Java
 * serialization, equals/hashCode and toString. equals and hashCode both cover all 32 instance
 * fields, so two results are equal only when every field matches, nulls included. toString builds
 * a debug string that carries the object's identity and hands the last field to shared formatting
 * helpers.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ObjectFieldAppender;
import io.anyline.plugin.config.ToStringHelper;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * There is no explicit constructor, so every field, required or not, starts as null until a setter
 * or the JSON adapter fills it.
 */
public class MrzResult implements Serializable {

  /**
   * The value is fixed so the serialized form's identity does not depend on the compiler-computed
   * default. Adding or removing fields without revisiting it decides whether existing serialized
   * data still loads.
   */
  private static final long serialVersionUID = -9174624856089910210L;

  /**
   * This field is boxed rather than primitive, so it can hold null. A caller that unboxes the
   * getter result into a boolean gets a NullPointerException if the field was never set.
   */
  @Json(name = "allCheckDigitsValid")
  @Nonnull
  @NotNull
  private Boolean allCheckDigitsValid;

  /**
   * Check digits are kept as String, not int, so the received characters pass through unchanged
   * and equals compares them character for character.
   */
  @Json(name = "checkDigitDateOfBirth")
  @Nonnull
  @NotNull
  private String checkDigitDateOfBirth;

  @Json(name = "checkDigitDateOfExpiry")
  @Nonnull
  @NotNull
  private String checkDigitDateOfExpiry;

  @Json(name = "checkDigitDocumentNumber")
  @Nonnull
  @NotNull
  private String checkDigitDocumentNumber;

  @Json(name = "checkDigitFinal")
  @Nonnull
  @NotNull
  private String checkDigitFinal;

  @Json(name = "checkDigitPersonalNumber")
  @Nonnull
  @NotNull
  private String checkDigitPersonalNumber;

  @Json(name = "dateOfBirth")
  @Nonnull
  @NotNull
  private String dateOfBirth;

  /**
   * This is a String, not a date type, so it is compared, hashed and printed as text like every
   * other date field here.
   */
  @Json(name = "dateOfBirthObject")
  @Nonnull
  @NotNull
  private String dateOfBirthObject;

  @Json(name = "dateOfExpiry")
  @Nonnull
  @NotNull
  private String dateOfExpiry;

  @Json(name = "dateOfExpiryObject")
  @Nonnull
  @NotNull
  private String dateOfExpiryObject;

  @Json(name = "documentNumber")
  @Nonnull
  @NotNull
  private String documentNumber;

  @Json(name = "documentType")
  @Nonnull
  @NotNull
  private String documentType;

  @Json(name = "fieldConfidences")
  @Nullable
  @Valid
  private FieldConfidences fieldConfidences;

  /**
   * givenNames, firstName, lastName and surname are separate fields with no code here linking
   * them, so setting one never fills another.
   */
  @Json(name = "givenNames")
  @Nullable
  private String givenNames;

  @Json(name = "firstName")
  @Nullable
  private String firstName;

  @Json(name = "lastName")
  @Nullable
  private String lastName;

  /**
   * Country codes are stored as free text, and no length or alphabet check applies in this class.
   */
  @Json(name = "issuingCountryCode")
  @Nonnull
  @NotNull
  private String issuingCountryCode;

  /**
   * This field is marked required, yet it can still be null at runtime, because setMrzString
   * stores whatever it is given.
   */
  @Json(name = "mrzString")
  @Nonnull
  @NotNull
  private String mrzString;

  @Json(name = "nationalityCountryCode")
  @Nonnull
  @NotNull
  private String nationalityCountryCode;

  @Json(name = "optionalData")
  @Nullable
  private String optionalData;

  @Json(name = "personalNumber")
  @Nonnull
  @NotNull
  private String personalNumber;

  /**
   * Stored as plain text, so any value the JSON or a caller supplies is kept and compared exactly.
   */
  @Json(name = "sex")
  @Nonnull
  @NotNull
  private String sex;

  @Json(name = "surname")
  @Nullable
  private String surname;

  /**
   * The viz-prefixed fields are all nullable and independent of their unprefixed counterparts. For
   * example, a result with only dateOfBirth set is not equal to one with only vizDateOfBirth set,
   * even when the texts match.
   */
  @Json(name = "vizAddress")
  @Nullable
  private String vizAddress;

  @Json(name = "vizDateOfBirth")
  @Nullable
  private String vizDateOfBirth;

  /**
   * Like the other Object-suffixed fields this is plain String text, handled by equals, hashCode
   * and toString the same way as its sibling date field.
   */
  @Json(name = "vizDateOfBirthObject")
  @Nullable
  private String vizDateOfBirthObject;

  @Json(name = "vizDateOfExpiry")
  @Nullable
  private String vizDateOfExpiry;

  @Json(name = "vizDateOfExpiryObject")
  @Nullable
  private String vizDateOfExpiryObject;

  @Json(name = "vizDateOfIssue")
  @Nullable
  private String vizDateOfIssue;

  @Json(name = "vizDateOfIssueObject")
  @Nullable
  private String vizDateOfIssueObject;

  @Json(name = "vizGivenNames")
  @Nullable
  private String vizGivenNames;

  @Json(name = "vizSurname")
  @Nullable
  private String vizSurname;

  /**
   * Compares field by field. A field matches when both references are identical, which covers both
   * being null, or when this side is non-null and its equals accepts the other side. Because of
   * instanceof, a subclass instance can compare equal to a plain MrzResult.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MrzResult)) {
      return false;
    }
    MrzResult other = (MrzResult) o;
    // The order of the && chain only affects how soon a mismatch stops the comparison, not the
    // outcome. A field added to hashCode but not here would let equal objects hash differently. A
    // field added here but not to hashCode only weakens the hash.
    return (lastName == other.lastName || (lastName != null && lastName.equals(other.lastName)))
        && (documentType == other.documentType || (documentType != null && documentType.equals(other.documentType)))
        && (documentNumber == other.documentNumber || (documentNumber != null && documentNumber.equals(other.documentNumber)))
        && (vizAddress == other.vizAddress || (vizAddress != null && vizAddress.equals(other.vizAddress)))
        && (vizDateOfBirth == other.vizDateOfBirth || (vizDateOfBirth != null && vizDateOfBirth.equals(other.vizDateOfBirth)))
        && (checkDigitPersonalNumber == other.checkDigitPersonalNumber || (checkDigitPersonalNumber != null && checkDigitPersonalNumber.equals(other.checkDigitPersonalNumber)))
        && (checkDigitDateOfBirth == other.checkDigitDateOfBirth || (checkDigitDateOfBirth != null && checkDigitDateOfBirth.equals(other.checkDigitDateOfBirth)))
        && (vizDateOfExpiry == other.vizDateOfExpiry || (vizDateOfExpiry != null && vizDateOfExpiry.equals(other.vizDateOfExpiry)))
        && (checkDigitDateOfExpiry == other.checkDigitDateOfExpiry || (checkDigitDateOfExpiry != null && checkDigitDateOfExpiry.equals(other.checkDigitDateOfExpiry)))
        && (surname == other.surname || (surname != null && surname.equals(other.surname)))
        && (vizDateOfExpiryObject == other.vizDateOfExpiryObject || (vizDateOfExpiryObject != null && vizDateOfExpiryObject.equals(other.vizDateOfExpiryObject)))
        && (vizDateOfBirthObject == other.vizDateOfBirthObject || (vizDateOfBirthObject != null && vizDateOfBirthObject.equals(other.vizDateOfBirthObject)))
        && (dateOfExpiry == other.dateOfExpiry || (dateOfExpiry != null && dateOfExpiry.equals(other.dateOfExpiry)))
        && (nationalityCountryCode == other.nationalityCountryCode || (nationalityCountryCode != null && nationalityCountryCode.equals(other.nationalityCountryCode)))
        && (sex == other.sex || (sex != null && sex.equals(other.sex)))
        && (givenNames == other.givenNames || (givenNames != null && givenNames.equals(other.givenNames)))
        && (dateOfBirth == other.dateOfBirth || (dateOfBirth != null && dateOfBirth.equals(other.dateOfBirth)))
        && (personalNumber == other.personalNumber || (personalNumber != null && personalNumber.equals(other.personalNumber)))
        && (checkDigitDocumentNumber == other.checkDigitDocumentNumber || (checkDigitDocumentNumber != null && checkDigitDocumentNumber.equals(other.checkDigitDocumentNumber)))
        && (vizDateOfIssue == other.vizDateOfIssue || (vizDateOfIssue != null && vizDateOfIssue.equals(other.vizDateOfIssue)))
        && (vizGivenNames == other.vizGivenNames || (vizGivenNames != null && vizGivenNames.equals(other.vizGivenNames)))
        && (dateOfBirthObject == other.dateOfBirthObject || (dateOfBirthObject != null && dateOfBirthObject.equals(other.dateOfBirthObject)))
        && (firstName == other.firstName || (firstName != null && firstName.equals(other.firstName)))
        && (allCheckDigitsValid == other.allCheckDigitsValid || (allCheckDigitsValid != null && allCheckDigitsValid.equals(other.allCheckDigitsValid)))
        && (vizDateOfIssueObject == other.vizDateOfIssueObject || (vizDateOfIssueObject != null && vizDateOfIssueObject.equals(other.vizDateOfIssueObject)))
        && (vizSurname == other.vizSurname || (vizSurname != null && vizSurname.equals(other.vizSurname)))
        && (dateOfExpiryObject == other.dateOfExpiryObject || (dateOfExpiryObject != null && dateOfExpiryObject.equals(other.dateOfExpiryObject)))
        && (checkDigitFinal == other.checkDigitFinal || (checkDigitFinal != null && checkDigitFinal.equals(other.checkDigitFinal)))
        && (issuingCountryCode == other.issuingCountryCode || (issuingCountryCode != null && issuingCountryCode.equals(other.issuingCountryCode)))
        && (mrzString == other.mrzString || (mrzString != null && mrzString.equals(other.mrzString)))
        && (optionalData == other.optionalData || (optionalData != null && optionalData.equals(other.optionalData)))
        && (fieldConfidences == other.fieldConfidences || (fieldConfidences != null && fieldConfidences.equals(other.fieldConfidences)));
  }

  /**
   * Returns the stored Boolean as is, which is null when it was never set.
   */
  public Boolean getAllCheckDigitsValid() {
    return allCheckDigitsValid;
  }

  public String getCheckDigitDateOfBirth() {
    return checkDigitDateOfBirth;
  }

  public String getCheckDigitDateOfExpiry() {
    return checkDigitDateOfExpiry;
  }

  public String getCheckDigitDocumentNumber() {
    return checkDigitDocumentNumber;
  }

  public String getCheckDigitFinal() {
    return checkDigitFinal;
  }

  public String getCheckDigitPersonalNumber() {
    return checkDigitPersonalNumber;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public String getDateOfBirthObject() {
    return dateOfBirthObject;
  }

  public String getDateOfExpiry() {
    return dateOfExpiry;
  }

  public String getDateOfExpiryObject() {
    return dateOfExpiryObject;
  }

  public String getDocumentNumber() {
    return documentNumber;
  }

  public String getDocumentType() {
    return documentType;
  }

  /**
   * Returns the stored reference itself, not a copy, so if FieldConfidences is mutable, changes
   * made through it alter this result's equals and hashCode.
   */
  public FieldConfidences getFieldConfidences() {
    return fieldConfidences;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getGivenNames() {
    return givenNames;
  }

  public String getIssuingCountryCode() {
    return issuingCountryCode;
  }

  public String getLastName() {
    return lastName;
  }

  public String getMrzString() {
    return mrzString;
  }

  public String getNationalityCountryCode() {
    return nationalityCountryCode;
  }

  public String getOptionalData() {
    return optionalData;
  }

  public String getPersonalNumber() {
    return personalNumber;
  }

  public String getSex() {
    return sex;
  }

  public String getSurname() {
    return surname;
  }

  public String getVizAddress() {
    return vizAddress;
  }

  public String getVizDateOfBirth() {
    return vizDateOfBirth;
  }

  public String getVizDateOfBirthObject() {
    return vizDateOfBirthObject;
  }

  public String getVizDateOfExpiry() {
    return vizDateOfExpiry;
  }

  public String getVizDateOfExpiryObject() {
    return vizDateOfExpiryObject;
  }

  public String getVizDateOfIssue() {
    return vizDateOfIssue;
  }

  public String getVizDateOfIssueObject() {
    return vizDateOfIssueObject;
  }

  public String getVizGivenNames() {
    return vizGivenNames;
  }

  public String getVizSurname() {
    return vizSurname;
  }

  /**
   * Folds the same 32 fields that equals compares, each as result = result * 31 + h, with null
   * counting as 0. Overflow wraps silently, as Java int arithmetic does.
   */
  @Override
  public int hashCode() {
    // With every field null, each step adds 0, so the result is just 1 multiplied by 31 thirty-two
    // times with int wraparound.
    int result = 1;
    // For example, a lastName of "a" turns the starting 1 into 1 * 31 + 97 = 128 before the next
    // line multiplies it by 31 again.
    result = result * 31 + (lastName == null ? 0 : lastName.hashCode());
    result = result * 31 + (documentType == null ? 0 : documentType.hashCode());
    result = result * 31 + (documentNumber == null ? 0 : documentNumber.hashCode());
    result = result * 31 + (vizAddress == null ? 0 : vizAddress.hashCode());
    result = result * 31 + (vizDateOfBirth == null ? 0 : vizDateOfBirth.hashCode());
    result = result * 31 + (checkDigitPersonalNumber == null ? 0 : checkDigitPersonalNumber.hashCode());
    result = result * 31 + (checkDigitDateOfBirth == null ? 0 : checkDigitDateOfBirth.hashCode());
    result = result * 31 + (vizDateOfExpiry == null ? 0 : vizDateOfExpiry.hashCode());
    result = result * 31 + (checkDigitDateOfExpiry == null ? 0 : checkDigitDateOfExpiry.hashCode());
    result = result * 31 + (surname == null ? 0 : surname.hashCode());
    result = result * 31 + (vizDateOfExpiryObject == null ? 0 : vizDateOfExpiryObject.hashCode());
    result = result * 31 + (vizDateOfBirthObject == null ? 0 : vizDateOfBirthObject.hashCode());
    result = result * 31 + (dateOfExpiry == null ? 0 : dateOfExpiry.hashCode());
    result = result * 31 + (nationalityCountryCode == null ? 0 : nationalityCountryCode.hashCode());
    result = result * 31 + (sex == null ? 0 : sex.hashCode());
    result = result * 31 + (givenNames == null ? 0 : givenNames.hashCode());
    result = result * 31 + (dateOfBirth == null ? 0 : dateOfBirth.hashCode());
    result = result * 31 + (personalNumber == null ? 0 : personalNumber.hashCode());
    result = result * 31 + (checkDigitDocumentNumber == null ? 0 : checkDigitDocumentNumber.hashCode());
    result = result * 31 + (vizDateOfIssue == null ? 0 : vizDateOfIssue.hashCode());
    result = result * 31 + (vizGivenNames == null ? 0 : vizGivenNames.hashCode());
    result = result * 31 + (dateOfBirthObject == null ? 0 : dateOfBirthObject.hashCode());
    result = result * 31 + (firstName == null ? 0 : firstName.hashCode());
    // Boolean.hashCode contributes 1231 for true and 1237 for false, so flipping the flag changes
    // the result.
    result = result * 31 + (allCheckDigitsValid == null ? 0 : allCheckDigitsValid.hashCode());
    result = result * 31 + (vizDateOfIssueObject == null ? 0 : vizDateOfIssueObject.hashCode());
    result = result * 31 + (vizSurname == null ? 0 : vizSurname.hashCode());
    result = result * 31 + (dateOfExpiryObject == null ? 0 : dateOfExpiryObject.hashCode());
    result = result * 31 + (checkDigitFinal == null ? 0 : checkDigitFinal.hashCode());
    result = result * 31 + (issuingCountryCode == null ? 0 : issuingCountryCode.hashCode());
    result = result * 31 + (mrzString == null ? 0 : mrzString.hashCode());
    result = result * 31 + (optionalData == null ? 0 : optionalData.hashCode());
    // This line relies on FieldConfidences.hashCode, so that class's own equals and hashCode must
    // agree for this method to stay consistent with equals.
    result = result * 31 + (fieldConfidences == null ? 0 : fieldConfidences.hashCode());
    // Two results that are equal under equals always reach this line with the same value, because
    // both methods read the same fields and the same per-field equality.
    return result;
  }

  public void setAllCheckDigitsValid(Boolean allCheckDigitsValid) {
    this.allCheckDigitsValid = allCheckDigitsValid;
  }

  public void setCheckDigitDateOfBirth(String checkDigitDateOfBirth) {
    this.checkDigitDateOfBirth = checkDigitDateOfBirth;
  }

  public void setCheckDigitDateOfExpiry(String checkDigitDateOfExpiry) {
    this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
  }

  public void setCheckDigitDocumentNumber(String checkDigitDocumentNumber) {
    this.checkDigitDocumentNumber = checkDigitDocumentNumber;
  }

  public void setCheckDigitFinal(String checkDigitFinal) {
    this.checkDigitFinal = checkDigitFinal;
  }

  public void setCheckDigitPersonalNumber(String checkDigitPersonalNumber) {
    this.checkDigitPersonalNumber = checkDigitPersonalNumber;
  }

  public void setDateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public void setDateOfBirthObject(String dateOfBirthObject) {
    this.dateOfBirthObject = dateOfBirthObject;
  }

  public void setDateOfExpiry(String dateOfExpiry) {
    this.dateOfExpiry = dateOfExpiry;
  }

  public void setDateOfExpiryObject(String dateOfExpiryObject) {
    this.dateOfExpiryObject = dateOfExpiryObject;
  }

  public void setDocumentNumber(String documentNumber) {
    this.documentNumber = documentNumber;
  }

  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  /**
   * Keeps the caller's reference, so later changes made through that object show up in this
   * result.
   */
  public void setFieldConfidences(FieldConfidences fieldConfidences) {
    this.fieldConfidences = fieldConfidences;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setGivenNames(String givenNames) {
    this.givenNames = givenNames;
  }

  public void setIssuingCountryCode(String issuingCountryCode) {
    this.issuingCountryCode = issuingCountryCode;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setMrzString(String mrzString) {
    this.mrzString = mrzString;
  }

  public void setNationalityCountryCode(String nationalityCountryCode) {
    this.nationalityCountryCode = nationalityCountryCode;
  }

  public void setOptionalData(String optionalData) {
    this.optionalData = optionalData;
  }

  public void setPersonalNumber(String personalNumber) {
    this.personalNumber = personalNumber;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  public void setVizAddress(String vizAddress) {
    this.vizAddress = vizAddress;
  }

  public void setVizDateOfBirth(String vizDateOfBirth) {
    this.vizDateOfBirth = vizDateOfBirth;
  }

  public void setVizDateOfBirthObject(String vizDateOfBirthObject) {
    this.vizDateOfBirthObject = vizDateOfBirthObject;
  }

  public void setVizDateOfExpiry(String vizDateOfExpiry) {
    this.vizDateOfExpiry = vizDateOfExpiry;
  }

  public void setVizDateOfExpiryObject(String vizDateOfExpiryObject) {
    this.vizDateOfExpiryObject = vizDateOfExpiryObject;
  }

  public void setVizDateOfIssue(String vizDateOfIssue) {
    this.vizDateOfIssue = vizDateOfIssue;
  }

  public void setVizDateOfIssueObject(String vizDateOfIssueObject) {
    this.vizDateOfIssueObject = vizDateOfIssueObject;
  }

  public void setVizGivenNames(String vizGivenNames) {
    this.vizGivenNames = vizGivenNames;
  }

  public void setVizSurname(String vizSurname) {
    this.vizSurname = vizSurname;
  }

  /**
   * Output is what ToStringHelper.appendClassName writes for MrzResult, then the hex identity
   * hash, then a bracketed name=value list. Because the identity hash is included, two equal
   * results still print differently, so this text cannot stand in for equals.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // System.identityHashCode is printed in hex. For example, an identity hash of 255 appears as
    // ff.
    ToStringHelper.appendClassName(MrzResult.class, builder, '@')
        .append(Integer.toHexString(System.identityHashCode(this)))
        .append("[allCheckDigitsValid=");
    // The field order here differs from both the declaration order and the equals/hashCode order,
    // so anything reading this text should match on the name= labels, not on positions.
    builder.append(allCheckDigitsValid == null ? "<null>" : allCheckDigitsValid);
    builder.append(",dateOfBirth=");
    builder.append(dateOfBirth == null ? "<null>" : dateOfBirth);
    builder.append(",dateOfBirthObject=");
    builder.append(dateOfBirthObject == null ? "<null>" : dateOfBirthObject);
    builder.append(",dateOfExpiry=");
    builder.append(dateOfExpiry == null ? "<null>" : dateOfExpiry);
    builder.append(",dateOfExpiryObject=");
    builder.append(dateOfExpiryObject == null ? "<null>" : dateOfExpiryObject);
    builder.append(",documentNumber=");
    builder.append(documentNumber == null ? "<null>" : documentNumber);
    builder.append(",documentType=");
    builder.append(documentType == null ? "<null>" : documentType);
    builder.append(",issuingCountryCode=");
    builder.append(issuingCountryCode == null ? "<null>" : issuingCountryCode);
    builder.append(",nationalityCountryCode=");
    builder.append(nationalityCountryCode == null ? "<null>" : nationalityCountryCode);
    builder.append(",sex=");
    builder.append(sex == null ? "<null>" : sex);
    builder.append(",personalNumber=");
    builder.append(personalNumber == null ? "<null>" : personalNumber);
    builder.append(",checkDigitDateOfExpiry=");
    builder.append(checkDigitDateOfExpiry == null ? "<null>" : checkDigitDateOfExpiry);
    builder.append(",checkDigitDocumentNumber=");
    builder.append(checkDigitDocumentNumber == null ? "<null>" : checkDigitDocumentNumber);
    builder.append(",checkDigitPersonalNumber=");
    builder.append(checkDigitPersonalNumber == null ? "<null>" : checkDigitPersonalNumber);
    builder.append(",checkDigitDateOfBirth=");
    builder.append(checkDigitDateOfBirth == null ? "<null>" : checkDigitDateOfBirth);
    builder.append(",checkDigitFinal=");
    builder.append(checkDigitFinal == null ? "<null>" : checkDigitFinal);
    builder.append(",mrzString=");
    builder.append(mrzString == null ? "<null>" : mrzString);
    builder.append(",surname=");
    builder.append(surname == null ? "<null>" : surname);
    builder.append(",givenNames=");
    builder.append(givenNames == null ? "<null>" : givenNames);
    builder.append(",firstName=");
    builder.append(firstName == null ? "<null>" : firstName);
    builder.append(",lastName=");
    builder.append(lastName == null ? "<null>" : lastName);
    builder.append(",optionalData=");
    builder.append(optionalData == null ? "<null>" : optionalData);
    builder.append(",vizAddress=");
    builder.append(vizAddress == null ? "<null>" : vizAddress);
    builder.append(",vizDateOfIssue=");
    builder.append(vizDateOfIssue == null ? "<null>" : vizDateOfIssue);
    builder.append(",vizDateOfIssueObject=");
    builder.append(vizDateOfIssueObject == null ? "<null>" : vizDateOfIssueObject);
    builder.append(",vizSurname=");
    builder.append(vizSurname == null ? "<null>" : vizSurname);
    builder.append(",vizGivenNames=");
    builder.append(vizGivenNames == null ? "<null>" : vizGivenNames);
    builder.append(",vizDateOfBirth=");
    builder.append(vizDateOfBirth == null ? "<null>" : vizDateOfBirth);
    builder.append(",vizDateOfBirthObject=");
    builder.append(vizDateOfBirthObject == null ? "<null>" : vizDateOfBirthObject);
    builder.append(",vizDateOfExpiry=");
    builder.append(vizDateOfExpiry == null ? "<null>" : vizDateOfExpiry);
    builder.append(",vizDateOfExpiryObject=");
    builder.append(vizDateOfExpiryObject == null ? "<null>" : vizDateOfExpiryObject);
    builder.append(",fieldConfidences=");
    // fieldConfidences goes through as Object, so a null field becomes the literal <null> text
    // while a non-null one is handed to ObjectFieldAppender with ',' as separator and 1 as the
    // same depth value given to BracketCloser.
    Object confidences = fieldConfidences != null ? fieldConfidences : "<null>";
    // The trailing separator is replaced by the closing bracket
    if (ObjectFieldAppender.appendField(builder, confidences, ',', 1) == ',') {
      BracketCloser.close(builder, 1, ']');
    } else {
      // When the appender returns anything other than ',', the closing bracket is appended
      // directly.
      builder.append(']');
    }
    // Built fresh on every call; nothing is cached, so the output always reflects the current
    // field values.
    return builder.toString();
  }

}
