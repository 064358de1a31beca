/*
 * Holds twenty-three nullable Integer scores, one per named field of a scan result, each mapped to
 * the JSON key of the same name through Moshi's @Json annotation. Every score starts at -1 on
 * construction and is declared to lie between -1 and 100, but those bounds are only annotations
 * for a Bean Validation validator; the setters store whatever they receive, null included. equals
 * and hashCode compare and mix all twenty-three fields null-safely, and toString prints them, so a
 * field added to the class must be added to all three by hand to keep them consistent.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;

public class FieldConfidences implements Serializable
{

  /**
   * Fixes the Java serialization identity; changing it makes previously serialized instances fail
   * to deserialize.
   */
  private static final long serialVersionUID = 4672174869348460812L;
  /**
   * Like every score below, starts at -1, the lower end of the declared -1 to 100 range, so a
   * freshly constructed instance already meets the constraints; the annotations themselves reject
   * nothing.
   */
  @Json(name = "surname")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer surname = -1;
  @Json(name = "givenNames")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer givenNames = -1;
  @Json(name = "dateOfBirth")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer dateOfBirth = -1;
  @Json(name = "dateOfExpiry")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer dateOfExpiry = -1;
  @Json(name = "documentNumber")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer documentNumber = -1;
  @Json(name = "documentType")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer documentType = -1;
  @Json(name = "issuingCountryCode")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer issuingCountryCode = -1;
  @Json(name = "nationalityCountryCode")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer nationalityCountryCode = -1;
  @Json(name = "sex")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer sex = -1;
  @Json(name = "personalNumber")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer personalNumber = -1;
  @Json(name = "optionalData")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer optionalData = -1;
  @Json(name = "mrzString")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer mrzString = -1;
  /**
   * The checkDigit scores share the same -1 default and -1 to 100 bounds; nothing in this class
   * ties them to the fields whose names they repeat.
   */
  @Json(name = "checkDigitDateOfExpiry")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer checkDigitDateOfExpiry = -1;
  @Json(name = "checkDigitDocumentNumber")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer checkDigitDocumentNumber = -1;
  @Json(name = "checkDigitPersonalNumber")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer checkDigitPersonalNumber = -1;
  @Json(name = "checkDigitDateOfBirth")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer checkDigitDateOfBirth = -1;
  @Json(name = "checkDigitFinal")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer checkDigitFinal = -1;
  /**
   * The viz-prefixed scores are separate fields from the unprefixed ones of similar name, so
   * vizSurname and surname are compared, hashed and printed independently.
   */
  @Json(name = "vizAddress")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer vizAddress = -1;
  @Json(name = "vizDateOfIssue")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer vizDateOfIssue = -1;
  @Json(name = "vizSurname")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer vizSurname = -1;
  @Json(name = "vizGivenNames")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer vizGivenNames = -1;
  @Json(name = "vizDateOfBirth")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer vizDateOfBirth = -1;
  @Json(name = "vizDateOfExpiry")
  @Nullable
  @DecimalMax("100")
  @DecimalMin("-1")
  private Integer vizDateOfExpiry = -1;

  @Override
  public boolean equals(final Object other)
  {
    if (other == this)
    {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false here without a separate check.
    if (!(other instanceof FieldConfidences))
    {
      return false;
    }
    FieldConfidences rhs = (((FieldConfidences) other));
    // Compares all twenty-three fields in the same order hashCode mixes them; for each, identical
    // references including both null match at once, otherwise Integer.equals decides by value, so
    // two separately boxed 100s still match. The chain stops at the first mismatching field.
    return (((this.dateOfExpiry == rhs.dateOfExpiry) || ((this.dateOfExpiry != null) && this.dateOfExpiry.equals(rhs.dateOfExpiry)))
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
        && ((this.optionalData == rhs.optionalData) || ((this.optionalData != null) && this.optionalData.equals(rhs.optionalData))));
  }

  /**
   * Returns the stored Integer itself, which is -1 until set and may be null after a null was set
   * or read; callers unboxing it to int must handle null, and the same holds for every getter
   * below.
   */
  public Integer getCheckDigitDateOfBirth()
  {
    return checkDigitDateOfBirth;
  }

  public Integer getCheckDigitDateOfExpiry()
  {
    return checkDigitDateOfExpiry;
  }

  public Integer getCheckDigitDocumentNumber()
  {
    return checkDigitDocumentNumber;
  }

  public Integer getCheckDigitFinal()
  {
    return checkDigitFinal;
  }

  public Integer getCheckDigitPersonalNumber()
  {
    return checkDigitPersonalNumber;
  }

  public Integer getDateOfBirth()
  {
    return dateOfBirth;
  }

  public Integer getDateOfExpiry()
  {
    return dateOfExpiry;
  }

  public Integer getDocumentNumber()
  {
    return documentNumber;
  }

  public Integer getDocumentType()
  {
    return documentType;
  }

  public Integer getGivenNames()
  {
    return givenNames;
  }

  public Integer getIssuingCountryCode()
  {
    return issuingCountryCode;
  }

  /**
   * Returns a score like the others, not text: the field is an Integer.
   */
  public Integer getMrzString()
  {
    return mrzString;
  }

  public Integer getNationalityCountryCode()
  {
    return nationalityCountryCode;
  }

  public Integer getOptionalData()
  {
    return optionalData;
  }

  public Integer getPersonalNumber()
  {
    return personalNumber;
  }

  public Integer getSex()
  {
    return sex;
  }

  public Integer getSurname()
  {
    return surname;
  }

  public Integer getVizAddress()
  {
    return vizAddress;
  }

  public Integer getVizDateOfBirth()
  {
    return vizDateOfBirth;
  }

  public Integer getVizDateOfExpiry()
  {
    return vizDateOfExpiry;
  }

  public Integer getVizDateOfIssue()
  {
    return vizDateOfIssue;
  }

  public Integer getVizGivenNames()
  {
    return vizGivenNames;
  }

  public Integer getVizSurname()
  {
    return vizSurname;
  }

  @Override
  public int hashCode()
  {
    // Starts at 1 and for each field multiplies by 31 and adds the Integer's hash, which is the
    // value itself, or 0 for null. With the first two fields at their default -1: 1*31-1 = 30,
    // then 30*31-1 = 929. Across twenty-three fields the int arithmetic overflows and wraps, which
    // is harmless for hashing; equality stays consistent only while every field compared in equals
    // is also mixed here.
    int result = 1;
    result = ((result * 31) + ((this.dateOfExpiry == null) ? 0 : this.dateOfExpiry.hashCode()));
    result = ((result * 31) + ((this.nationalityCountryCode == null) ? 0 : this.nationalityCountryCode.hashCode()));
    result = ((result * 31) + ((this.documentType == null) ? 0 : this.documentType.hashCode()));
    result = ((result * 31) + ((this.documentNumber == null) ? 0 : this.documentNumber.hashCode()));
    result = ((result * 31) + ((this.vizAddress == null) ? 0 : this.vizAddress.hashCode()));
    result = ((result * 31) + ((this.givenNames == null) ? 0 : this.givenNames.hashCode()));
    result = ((result * 31) + ((this.sex == null) ? 0 : this.sex.hashCode()));
    result = ((result * 31) + ((this.vizDateOfBirth == null) ? 0 : this.vizDateOfBirth.hashCode()));
    result = ((result * 31) + ((this.checkDigitPersonalNumber == null) ? 0 : this.checkDigitPersonalNumber.hashCode()));
    result = ((result * 31) + ((this.dateOfBirth == null) ? 0 : this.dateOfBirth.hashCode()));
    result = ((result * 31) + ((this.personalNumber == null) ? 0 : this.personalNumber.hashCode()));
    result = ((result * 31) + ((this.checkDigitDateOfBirth == null) ? 0 : this.checkDigitDateOfBirth.hashCode()));
    result = ((result * 31) + ((this.checkDigitDocumentNumber == null) ? 0 : this.checkDigitDocumentNumber.hashCode()));
    result = ((result * 31) + ((this.vizDateOfIssue == null) ? 0 : this.vizDateOfIssue.hashCode()));
    result = ((result * 31) + ((this.vizGivenNames == null) ? 0 : this.vizGivenNames.hashCode()));
    result = ((result * 31) + ((this.vizDateOfExpiry == null) ? 0 : this.vizDateOfExpiry.hashCode()));
    result = ((result * 31) + ((this.checkDigitDateOfExpiry == null) ? 0 : this.checkDigitDateOfExpiry.hashCode()));
    result = ((result * 31) + ((this.vizSurname == null) ? 0 : this.vizSurname.hashCode()));
    result = ((result * 31) + ((this.surname == null) ? 0 : this.surname.hashCode()));
    result = ((result * 31) + ((this.checkDigitFinal == null) ? 0 : this.checkDigitFinal.hashCode()));
    result = ((result * 31) + ((this.issuingCountryCode == null) ? 0 : this.issuingCountryCode.hashCode()));
    result = ((result * 31) + ((this.mrzString == null) ? 0 : this.mrzString.hashCode()));
    result = ((result * 31) + ((this.optionalData == null) ? 0 : this.optionalData.hashCode()));
    return result;
  }

  /**
   * Stores the value without range or null checks, so -5, 250 or null are accepted and later
   * appear in getters, equals, hashCode and toString; every setter below behaves the same way.
   */
  public void setCheckDigitDateOfBirth(Integer checkDigitDateOfBirth)
  {
    this.checkDigitDateOfBirth = checkDigitDateOfBirth;
  }

  public void setCheckDigitDateOfExpiry(Integer checkDigitDateOfExpiry)
  {
    this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
  }

  public void setCheckDigitDocumentNumber(Integer checkDigitDocumentNumber)
  {
    this.checkDigitDocumentNumber = checkDigitDocumentNumber;
  }

  public void setCheckDigitFinal(Integer checkDigitFinal)
  {
    this.checkDigitFinal = checkDigitFinal;
  }

  public void setCheckDigitPersonalNumber(Integer checkDigitPersonalNumber)
  {
    this.checkDigitPersonalNumber = checkDigitPersonalNumber;
  }

  public void setDateOfBirth(Integer dateOfBirth)
  {
    this.dateOfBirth = dateOfBirth;
  }

  public void setDateOfExpiry(Integer dateOfExpiry)
  {
    this.dateOfExpiry = dateOfExpiry;
  }

  public void setDocumentNumber(Integer documentNumber)
  {
    this.documentNumber = documentNumber;
  }

  public void setDocumentType(Integer documentType)
  {
    this.documentType = documentType;
  }

  public void setGivenNames(Integer givenNames)
  {
    this.givenNames = givenNames;
  }

  public void setIssuingCountryCode(Integer issuingCountryCode)
  {
    this.issuingCountryCode = issuingCountryCode;
  }

  public void setMrzString(Integer mrzString)
  {
    this.mrzString = mrzString;
  }

  public void setNationalityCountryCode(Integer nationalityCountryCode)
  {
    this.nationalityCountryCode = nationalityCountryCode;
  }

  public void setOptionalData(Integer optionalData)
  {
    this.optionalData = optionalData;
  }

  public void setPersonalNumber(Integer personalNumber)
  {
    this.personalNumber = personalNumber;
  }

  public void setSex(Integer sex)
  {
    this.sex = sex;
  }

  /**
   * Every field feeds hashCode, so changing any score after the instance is put in a HashSet or
   * used as a HashMap key leaves it in the wrong bucket and lookups for it fail.
   */
  public void setSurname(Integer surname)
  {
    this.surname = surname;
  }

  public void setVizAddress(Integer vizAddress)
  {
    this.vizAddress = vizAddress;
  }

  public void setVizDateOfBirth(Integer vizDateOfBirth)
  {
    this.vizDateOfBirth = vizDateOfBirth;
  }

  public void setVizDateOfExpiry(Integer vizDateOfExpiry)
  {
    this.vizDateOfExpiry = vizDateOfExpiry;
  }

  public void setVizDateOfIssue(Integer vizDateOfIssue)
  {
    this.vizDateOfIssue = vizDateOfIssue;
  }

  public void setVizGivenNames(Integer vizGivenNames)
  {
    this.vizGivenNames = vizGivenNames;
  }

  /**
   * Setters mutate this object in place and nothing here copies state, so any holder sharing an
   * instance sees the change.
   */
  public void setVizSurname(Integer vizSurname)
  {
    this.vizSurname = vizSurname;
  }

  @Override
  public String toString()
  {
    // Prints fields in declaration order, unlike equals and hashCode, with null shown as <null>; a
    // default instance prints every score as -1.
    StringBuilder sb = new StringBuilder();
    // The prefix uses the identity hash rather than hashCode, so two equal instances still print
    // different prefixes.
    sb.append(FieldConfidences.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
    sb.append("surname");
    sb.append('=');
    sb.append(((this.surname == null) ? "<null>" : this.surname));
    sb.append(',');
    sb.append("givenNames");
    sb.append('=');
    sb.append(((this.givenNames == null) ? "<null>" : this.givenNames));
    sb.append(',');
    sb.append("dateOfBirth");
    sb.append('=');
    sb.append(((this.dateOfBirth == null) ? "<null>" : this.dateOfBirth));
    sb.append(',');
    sb.append("dateOfExpiry");
    sb.append('=');
    sb.append(((this.dateOfExpiry == null) ? "<null>" : this.dateOfExpiry));
    sb.append(',');
    sb.append("documentNumber");
    sb.append('=');
    sb.append(((this.documentNumber == null) ? "<null>" : this.documentNumber));
    sb.append(',');
    sb.append("documentType");
    sb.append('=');
    sb.append(((this.documentType == null) ? "<null>" : this.documentType));
    sb.append(',');
    sb.append("issuingCountryCode");
    sb.append('=');
    sb.append(((this.issuingCountryCode == null) ? "<null>" : this.issuingCountryCode));
    sb.append(',');
    sb.append("nationalityCountryCode");
    sb.append('=');
    sb.append(((this.nationalityCountryCode == null) ? "<null>" : this.nationalityCountryCode));
    sb.append(',');
    sb.append("sex");
    sb.append('=');
    sb.append(((this.sex == null) ? "<null>" : this.sex));
    sb.append(',');
    sb.append("personalNumber");
    sb.append('=');
    sb.append(((this.personalNumber == null) ? "<null>" : this.personalNumber));
    sb.append(',');
    sb.append("optionalData");
    sb.append('=');
    sb.append(((this.optionalData == null) ? "<null>" : this.optionalData));
    sb.append(',');
    sb.append("mrzString");
    sb.append('=');
    sb.append(((this.mrzString == null) ? "<null>" : this.mrzString));
    sb.append(',');
    sb.append("checkDigitDateOfExpiry");
    sb.append('=');
    sb.append(((this.checkDigitDateOfExpiry == null) ? "<null>" : this.checkDigitDateOfExpiry));
    sb.append(',');
    sb.append("checkDigitDocumentNumber");
    sb.append('=');
    sb.append(((this.checkDigitDocumentNumber == null) ? "<null>" : this.checkDigitDocumentNumber));
    sb.append(',');
    sb.append("checkDigitPersonalNumber");
    sb.append('=');
    sb.append(((this.checkDigitPersonalNumber == null) ? "<null>" : this.checkDigitPersonalNumber));
    sb.append(',');
    sb.append("checkDigitDateOfBirth");
    sb.append('=');
    sb.append(((this.checkDigitDateOfBirth == null) ? "<null>" : this.checkDigitDateOfBirth));
    sb.append(',');
    sb.append("checkDigitFinal");
    sb.append('=');
    sb.append(((this.checkDigitFinal == null) ? "<null>" : this.checkDigitFinal));
    sb.append(',');
    sb.append("vizAddress");
    sb.append('=');
    sb.append(((this.vizAddress == null) ? "<null>" : this.vizAddress));
    sb.append(',');
    sb.append("vizDateOfIssue");
    sb.append('=');
    sb.append(((this.vizDateOfIssue == null) ? "<null>" : this.vizDateOfIssue));
    sb.append(',');
    sb.append("vizSurname");
    sb.append('=');
    sb.append(((this.vizSurname == null) ? "<null>" : this.vizSurname));
    sb.append(',');
    sb.append("vizGivenNames");
    sb.append('=');
    sb.append(((this.vizGivenNames == null) ? "<null>" : this.vizGivenNames));
    sb.append(',');
    sb.append("vizDateOfBirth");
    sb.append('=');
    sb.append(((this.vizDateOfBirth == null) ? "<null>" : this.vizDateOfBirth));
    sb.append(',');
    sb.append("vizDateOfExpiry");
    sb.append('=');
    sb.append(((this.vizDateOfExpiry == null) ? "<null>" : this.vizDateOfExpiry));
    sb.append(',');
    // Each field ends with a comma, so the last one becomes the closing bracket, ending the text
    // as vizDateOfBirth=-1,vizDateOfExpiry=-1] for a default instance.
    if (sb.charAt((sb.length() - 1)) == ',') {
      sb.setCharAt((sb.length() - 1), ']');
    } else {
      sb.append(']');
    }
    return sb.toString();
  }

}
