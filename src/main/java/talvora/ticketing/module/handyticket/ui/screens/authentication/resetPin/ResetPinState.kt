/*
 * Holds the reset-PIN screen's state: loading and error flags, an auto-validate flag, and the
 * phone, birth-date and email inputs.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.resetPin

import java.time.ZonedDateTime

data class ResetPinState (
    // para el loading de reset pin
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val autoValidate: Boolean = false,

    // fields
    val phoneNumber: String = "",

    val birthDate: ZonedDateTime? = null,

    val email: String = ""
)
