/*
 * Immutable screen state that holds loading flags, an optional error, an auto-validate switch, the
 * loaded user and the editable UserCreate data.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editData

import talvora.ticketing.sdk.handyticket.models.user.User
import talvora.ticketing.sdk.handyticket.models.user.UserCreate

data class EditDataState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val autoValidate: Boolean = false,
    val user: User? = null,
    val userCreate: UserCreate =
        UserCreate(
            null,
            "",
            "",
            null,
            "",
            "",
        ),
    val userIsLoading: Boolean = false,
)
