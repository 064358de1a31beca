/*
 * Immutable state of the edit-address form: loading flag, last error, current address and the
 * auto-validate flag.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editAddress

import talvora.ticketing.sdk.handyticket.models.user.UserAddress

data class EditAddressState(
    val addressIsLoading: Boolean = false,
    val addressError: Throwable? = null,
    val address: UserAddress = UserAddress("", "", "", "", ""),
    val autoValidate: Boolean = false,
)
