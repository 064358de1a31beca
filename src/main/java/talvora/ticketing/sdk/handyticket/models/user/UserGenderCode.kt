/*
 * Maps gender codes between wire values, German display labels and enum constants; unmatched input
 * in either lookup falls back to UNKNOWN rather than failing.
 */
package talvora.ticketing.sdk.handyticket.models.user

enum class UserGenderCode(val value: String) {

    MALE("m"),
    FEMALE("f"),
    DIVERS("d"),
    UNKNOWN("unknown");

    companion object {

        /**
         * Searches values() in order and matches case-sensitively, so "x" or "M" yields UNKNOWN.
         */
        fun fromValue(value: String) : UserGenderCode {
            return values().find { it.value == value } ?: UNKNOWN
        }

        fun getReadableStringForGenderCode(code: UserGenderCode): String {
            return when (code) {
                MALE    -> "Herr"
                FEMALE  -> "Frau"
                DIVERS  -> "Divers"
                UNKNOWN -> "Keine Angabe"
            }
        }

        /**
         * Reverses getReadableStringForGenderCode; a label must match exactly.
         */
        fun getGenderCodeForReadableString(genderString: String): UserGenderCode {
            return when (genderString) {
                "Keine Angabe"  -> UNKNOWN
                "Frau"          -> FEMALE
                "Herr"          -> MALE
                "Divers"        -> DIVERS
                else            -> UNKNOWN
            }
        }
    }
}
