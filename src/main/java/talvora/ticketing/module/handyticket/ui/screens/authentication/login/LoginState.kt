/*
 * Immutable login form state: phone and PIN inputs, loading flag, last error, validation flags.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.login

data class LoginState(
    val inputPhoneNumber: String = "",
    val inputPin: String = "",
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val autoValidate: Boolean = false,
    val formIsValid: Boolean = true,
)
