package talvora.ticketing.module.handyticket.utils.extensions

import android.content.Context
import talvora.ticketing.module.handyticket.services.CountryCodeProvider
import talvora.ticketing.sdk.handyticket.models.user.User

/**
 * Extension function for the [User] data class from the Handy Ticketing SDK.
 *
 * Provides a convenience method to format the user's address into a single, readable string.
 *
 * @param context The context, used for resolving the country name.
 * @return A formatted string containing the user's full address, or "-" if no address is available.
 */
fun User.getFullAddressString(context: Context): String =
    address?.let { address ->
        val country = CountryCodeProvider.getSpinnerItemForCountryCodeString(
            context,
            this.address?.country ?: ""
        )
        "${address.street} ${address.houseNumber}\n" +
                "${address.zip} ${address.town}\n" +
                country
    } ?: "-"
