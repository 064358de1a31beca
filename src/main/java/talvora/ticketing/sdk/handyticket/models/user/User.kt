/*
 * Holds a user's profile, with birthDay kept as a string, and converts it to and from UserCreate.
 * toUserCreate reads birthDay as an ISO date, and updateWithUserCreate writes it back as
 * yyyy-MM-dd, so the two round-trip. fullPersonalData and getRequiredInputValue render fields for
 * display.
 */
package talvora.ticketing.sdk.handyticket.models.user

import talvora.ticketing.sdk.handyticket.HandyTicket
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class User(
        var kvpId: Int,
        var genderCode: UserGenderCode,
        var firstName: String,
        var lastName: String,
        var birthDay: String,
        var email: String,
        var phoneNumber: String,
        var address: UserAddress?
) {

    val fullName: String get() { return "$firstName $lastName" }

    /**
     * Builds a multi-line summary: an optional title line (skipped for UNKNOWN), the full name,
     * the birth date as dd.MM.yyyy, the email, then the phone number. Here birthDay is parsed with
     * HandyTicket.dateToStringFormat, not with the ISO parser that toUserCreate uses.
     */
    val fullPersonalData: String get() {
        val dateFormat = SimpleDateFormat(HandyTicket.dateToStringFormat)

        val targetFormat = SimpleDateFormat("dd.MM.yyyy")
        val date = dateFormat.parse(birthDay) ?: "01-01-2000"
        val birthDayTargetString = targetFormat.format(date)

        var names = ""
        if (this.genderCode != UserGenderCode.UNKNOWN) {
            names += UserGenderCode.getReadableStringForGenderCode(this.genderCode) + "\n"
        }
        names += "$firstName $lastName\n"

        return names + "$birthDayTargetString\n" +
                "$email\n$phoneNumber"
    }

    fun toUserCreate(): UserCreate {
        // For example, "1990-05-17" becomes 1990-05-17T00:00Z, while a non-ISO string makes
        // LocalDate.parse throw.
        val date = LocalDate.parse(birthDay).atStartOfDay(ZoneId.of("UTC"))

        return UserCreate(genderCode, firstName, lastName,
                date, email, phoneNumber)
    }

    fun updateWithUserCreate(userCreate: UserCreate) : User {
        val birthDateString = userCreate.birthDay?.format(
            DateTimeFormatter.ofPattern("yyyy-MM-dd")
        ) ?: birthDay

        this.genderCode = userCreate.genderCode ?: UserGenderCode.UNKNOWN
        this.firstName = userCreate.firstName
        this.lastName = userCreate.lastName
        this.birthDay = birthDateString
        this.email = userCreate.email
        this.phoneNumber = userCreate.phoneNumber

        return this
    }

    /**
     * Unknown item ids give an empty string, and DATE_OF_BIRTH returns the stored string without
     * reformatting it.
     */
    fun getRequiredInputValue(itemId: String) = when (itemId) {
        "TITLE" -> UserGenderCode.getReadableStringForGenderCode(this.genderCode)
        "FIRST_NAME" -> this.firstName
        "LAST_NAME" -> this.lastName
        "DATE_OF_BIRTH" -> this.birthDay
        else -> ""
    }

    companion object
}
