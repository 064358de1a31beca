/*
 * Tells account addresses from invoice addresses; value holds the string form.
 */
package talvora.ticketing.sdk.handyticket.models.user

enum class AccountAddressType(val value: String) {
    ADDRESS_ACCOUNT("AddressAccount"),
    ADDRESS_INVOICE("AddressInvoice")
}
