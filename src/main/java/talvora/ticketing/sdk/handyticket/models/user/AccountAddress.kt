/*
 * Holds one account address record whose fields are all nullable. addressType marks it as the
 * account or invoice address, and isCompanyAddress goes with companyName and attn.
 */
package talvora.ticketing.sdk.handyticket.models.user

data class AccountAddress(
        var id: String?,
        var invoiceEmail: String?,
        var addressType: AccountAddressType?,
        var isCompanyAddress: Boolean?,
        var companyName: String?,
        var attn: String?,
        var firstname: String?,
        var lastname: String?,
        var salutation: AccountAddressSalutation?,
        var street: String?,
        var houseNumber: String?,
        var houseNumberAddition: String?,
        var zip: String?,
        var city: String?,
        var countryCode: String? = null)
