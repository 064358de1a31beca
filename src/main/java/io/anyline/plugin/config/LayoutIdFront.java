/*
 * The fields of the front of an identity card that a universal ID plug-in reads, each with its
 * scan options (UniversalIdField).
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import java.io.Serializable;
import java.util.Objects;
import javax.annotation.Nullable;
import javax.validation.Valid;

public class LayoutIdFront implements Serializable {

    /**
     * With a fixed id, streams written earlier can still be read after compatible changes to the
     * class; changing the id makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 364083114868314258L;

    @Json(name = "documentNumber")
    @Nullable
    @Valid
    private UniversalIdField documentNumber;

    @Json(name = "lastName")
    @Nullable
    @Valid
    private UniversalIdField lastName;

    @Json(name = "firstName")
    @Nullable
    @Valid
    private UniversalIdField firstName;

    @Json(name = "dateOfBirth")
    @Nullable
    @Valid
    private UniversalIdField dateOfBirth;

    @Json(name = "placeOfBirth")
    @Nullable
    @Valid
    private UniversalIdField placeOfBirth;

    @Json(name = "nationality")
    @Nullable
    @Valid
    private UniversalIdField nationality;

    @Json(name = "dateOfExpiry")
    @Nullable
    @Valid
    private UniversalIdField dateOfExpiry;

    @Json(name = "cardAccessNumber")
    @Nullable
    @Valid
    private UniversalIdField cardAccessNumber;

    public UniversalIdField getDocumentNumber() {
        return documentNumber;
    }

    /**
     * The setters store the given reference as it is, with no copy and no check. A null clears the
     * field.
     */
    public void setDocumentNumber(UniversalIdField documentNumber) {
        this.documentNumber = documentNumber;
    }

    public UniversalIdField getLastName() {
        return lastName;
    }

    public void setLastName(UniversalIdField lastName) {
        this.lastName = lastName;
    }

    public UniversalIdField getFirstName() {
        return firstName;
    }

    public void setFirstName(UniversalIdField firstName) {
        this.firstName = firstName;
    }

    public UniversalIdField getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(UniversalIdField dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public UniversalIdField getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(UniversalIdField placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public UniversalIdField getNationality() {
        return nationality;
    }

    public void setNationality(UniversalIdField nationality) {
        this.nationality = nationality;
    }

    public UniversalIdField getDateOfExpiry() {
        return dateOfExpiry;
    }

    public void setDateOfExpiry(UniversalIdField dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public UniversalIdField getCardAccessNumber() {
        return cardAccessNumber;
    }

    public void setCardAccessNumber(UniversalIdField cardAccessNumber) {
        this.cardAccessNumber = cardAccessNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LayoutIdFront)) {
            return false;
        }
        LayoutIdFront rhs = (LayoutIdFront) other;
        // Two fronts are equal when all eight fields are equal. Objects.equals treats two nulls as
        // equal and otherwise relies on UniversalIdField's own equals. For example, two fronts
        // that both lack a cardAccessNumber can still be equal.
        return Objects.equals(documentNumber, rhs.documentNumber) && Objects.equals(lastName, rhs.lastName) && Objects.equals(firstName, rhs.firstName) && Objects.equals(dateOfBirth, rhs.dateOfBirth) && Objects.equals(placeOfBirth, rhs.placeOfBirth) && Objects.equals(nationality, rhs.nationality) && Objects.equals(dateOfExpiry, rhs.dateOfExpiry) && Objects.equals(cardAccessNumber, rhs.cardAccessNumber);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal fronts always get equal hashes. Any field
        // added to one method must be added to the other.
        return Objects.hash(documentNumber, lastName, firstName, dateOfBirth, placeOfBirth, nationality, dateOfExpiry, cardAccessNumber);
    }
}
