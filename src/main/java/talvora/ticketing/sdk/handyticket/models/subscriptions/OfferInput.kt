/*
 * Models one input an offer requires, and maps API strings to input types and German labels.
 */
package talvora.ticketing.sdk.handyticket.models.subscriptions

/**
 * Pairs the value type and label id with their constraints; defaultLabel may be null.
 */
data class OfferInput(
    val inputType: OfferRequiredInputPossibleValueEnum,
    val inputLabelId: String,
    val defaultLabel: String?,
    val inputConstraints: OfferInputConstraints
)

/**
 * NUMBER, STRING, DATE_TIME, DATE, TIME
 */
fun getRequiredInputTypeByString(apiTypeString: String) = when (apiTypeString) {
    "NUMBER" -> OfferRequiredInputPossibleValueEnum.NUMBER
    "STRING" -> OfferRequiredInputPossibleValueEnum.STRING
    "DATE_TIME" -> OfferRequiredInputPossibleValueEnum.DATE_TIME
    "DATE" -> OfferRequiredInputPossibleValueEnum.DATE
    "TIME" -> OfferRequiredInputPossibleValueEnum.TIME
    else -> OfferRequiredInputPossibleValueEnum.STRING
}
/**
 * Known codes get German text, with PLZ and ZIP both giving Postleitzahl; anything else, such as
 * EMAIL, comes back unchanged.
 */
fun String.getHumanReadableRequiredInputLabel() = when (this) {
    "PLZ" -> "Postleitzahl"
    "ZIP" -> "Postleitzahl"
    "TITLE" -> "Anrede"
    "FIRST_NAME" -> "Vorname"
    "LAST_NAME" -> "Nachname"
    "DATE_OF_BIRTH" -> "Geburtstag"
    else -> this
}
