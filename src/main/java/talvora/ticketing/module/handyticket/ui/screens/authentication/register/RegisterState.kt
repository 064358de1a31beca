/*
 * Holds the registration screen's form state: the loading flag, the last error, whether validation
 * messages show automatically, and the user being entered, which starts with empty fields.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.register

import talvora.ticketing.sdk.handyticket.models.user.UserCreate

data class RegisterState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val autoValidate: Boolean = false,
    val user: UserCreate = UserCreate(
        email = "",
        phoneNumber ="",
        firstName ="",
        lastName = "",
        genderCode = null,
        birthDay = null
    )
)
