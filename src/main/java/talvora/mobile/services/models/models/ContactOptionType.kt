/*
 * Classifies contact channels and tells which ContactOptionLabel values belong to each one.
 */
package talvora.mobile.services.models.models

enum class ContactOptionType {
    PHONE,
    EMAIL,
    URL,
    ADDITIONALS;

    /**
     * Builds a new list on each call. Where a channel has both kinds, business labels come before
     * private ones, and every list ends with OTHERS as a fallback. For example, EMAIL yields
     * MAIL_BUSINESS, MAIL_PRIVATE, OTHERS.
     */
    fun optionLabelList(): List<ContactOptionLabel> {
        return when (this) {
            PHONE -> listOf(
                ContactOptionLabel.PHONE_BUSINESS,
                ContactOptionLabel.MOBILE_BUSINESS,
                ContactOptionLabel.FAX_BUSINESS,
                ContactOptionLabel.PHONE_PRIVATE,
                ContactOptionLabel.MOBILE_PRIVATE,
                ContactOptionLabel.OTHERS
            )
            EMAIL -> listOf(
                ContactOptionLabel.MAIL_BUSINESS,
                ContactOptionLabel.MAIL_PRIVATE,
                ContactOptionLabel.OTHERS
            )
            URL -> listOf(
                ContactOptionLabel.WEBSITE,
                ContactOptionLabel.PROFILE,
                ContactOptionLabel.OTHERS
            )
            ADDITIONALS -> listOf(
                ContactOptionLabel.MESSENGER,
                ContactOptionLabel.OTHERS
            )
        }
    }
}
