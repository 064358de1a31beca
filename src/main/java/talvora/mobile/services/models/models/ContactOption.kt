/*
 * Pairs a contact value with its display label and its channel type.
 */
package talvora.mobile.services.models.models

data class ContactOption(val label: ContactOptionLabel, val value: String, val type: ContactOptionType)
