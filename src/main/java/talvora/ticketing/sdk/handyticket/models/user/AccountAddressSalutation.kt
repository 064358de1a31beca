/*
 * Salutation choices for an account address, each with its display string.
 */
package talvora.ticketing.sdk.handyticket.models.user

enum class AccountAddressSalutation(val value: String) {
    SIR("Sir"),
    MADAM("Madam"),
    UNKNOWN("Unknown")
}
