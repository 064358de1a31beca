/*
 * Enumerates the labels a contact option can carry and maps each one to localized text through
 * Android string resources. ContactOptionType groups these labels by channel, and getDescription
 * turns the chosen label into display text.
 */
package talvora.mobile.services.models.models

import android.content.Context
import talvora.mobile.services.models.R

enum class ContactOptionLabel {
    OTHERS,
    PHONE_BUSINESS,
    PHONE_PRIVATE,
    MOBILE_BUSINESS,
    MOBILE_PRIVATE,
    FAX_BUSINESS,
    MAIL_BUSINESS,
    MAIL_PRIVATE,
    WEBSITE,
    PROFILE,
    MESSENGER;

    /**
     * Needs a Context to resolve the strings. The when has no else branch, so adding a constant
     * without its own branch fails to compile. FAX_BUSINESS uses the plain fax string.
     */
    fun getDescription(context: Context): String {
        return when (this) {
            OTHERS -> context.getString(R.string.contact_option_other)
            PHONE_BUSINESS -> context.getString(R.string.contact_option_phone_business)
            PHONE_PRIVATE -> context.getString(R.string.contact_option_phone_private)
            MOBILE_BUSINESS -> context.getString(R.string.contact_option_mobile_business)
            MOBILE_PRIVATE -> context.getString(R.string.contact_option_mobile_private)
            FAX_BUSINESS -> context.getString(R.string.contact_option_fax)
            MAIL_PRIVATE -> context.getString(R.string.contact_option_mail_private)
            MAIL_BUSINESS -> context.getString(R.string.contact_option_mail_business)
            WEBSITE -> context.getString(R.string.contact_option_website)
            PROFILE -> context.getString(R.string.contact_option_profile)
            MESSENGER -> context.getString(R.string.contact_option_messenger)
        }
    }
}
