/*
 * Maps each PreferredContactType to the string resource id of its title, and supplies all three
 * types in a fixed order: phone, mail, both.
 */
package com.talvora.city.module.new_sw.utils

import com.talvora.city.module.new_sw.R
import talvora.city.sdk.new_sw.models.contact.PreferredContactType

/**
 * Yields an Int resource id rather than text, and the exhaustive when forces any new enum entry to
 * be handled here.
 */
fun PreferredContactType.getDisplayName() = when (this) {
    PreferredContactType.PHONE -> R.string.new_sw_contact_preferred_contact_tye_phone_title
    PreferredContactType.MAIL -> R.string.new_sw_contact_preferred_contact_tye_mail_title
    PreferredContactType.BOTH -> R.string.new_sw_contact_preferred_contact_tye_both_title
}

fun getAllContactTypesList() = listOf(
    PreferredContactType.PHONE,
    PreferredContactType.MAIL,
    PreferredContactType.BOTH
)
