/*
 * Holds the edit-PIN form's inputs, loading and error status, and validation mode.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editPin

data class EditPinState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val autoValidate: Boolean = false,
    val oldPin: String = "",
    val newPin: String = "",
)
