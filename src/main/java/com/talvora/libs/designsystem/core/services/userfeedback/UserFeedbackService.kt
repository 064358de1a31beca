package com.talvora.libs.designsystem.core.services.userfeedback

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * It provides functionality to show a dialog or snackbar.
 */
class UserFeedbackService(
    private val _context: Context,
    private val theme: GlobalTheme
) {


    // -------- Show dialog logic

    // public fields
    var dialogTitle: String? = null
    var dialogMessage: String? = null

    var dialogConfirmButtonText: String? = null
    var dialogConfirmButtonCallback: () -> Unit = {}
    var dialogCancelButtonText: String? = null
    var dialogCancelButtonCallback: () -> Unit = {}
    var dialogShowCancelButton: Boolean = false


    /**
     * Service Method to show a dialog.
     * @param message The to fill the Dialogs content.
     * @param title The title of the dialog. If null, no title is shown.
     * @param confirmButtonText The text for the confirm button. If null, no confirm button is shown.
     * @param confirmButtonCallback The callback for the confirm button.
     * @param showCancelButton Whether to show a cancel button.
     * @param cancelButtonText The text for the cancel button.
     * @param cancelButtonCallback The callback for the cancel button.
     * */
    fun showDialog(
        message: String,
        title: String? = null,
        confirmButtonText: String? = null,
        showCancelButton: Boolean = true,
        confirmButtonCallback: () -> Unit = {},
        cancelButtonText: String? = null,
        cancelButtonCallback: () -> Unit = {},
    ) {
        // Each call overwrites every dialog field, so values from an earlier dialog never carry
        // over. For example, showDialog("Saved") clears the title and confirm text to null and
        // turns the cancel button on, because the parameter default is true even though the field
        // default is false.
        this.dialogTitle = title
        this.dialogMessage = message
        this.dialogConfirmButtonText = confirmButtonText
        this.dialogConfirmButtonCallback = confirmButtonCallback
        this.dialogCancelButtonText = cancelButtonText
        this.dialogCancelButtonCallback = cancelButtonCallback
        this.dialogShowCancelButton = showCancelButton

        // The fields are set before this flag flips, so the dialog reads the new values when it
        // recomposes.
        _showDialog.value = true
    }


    /**
     * This is Compose state shared between showDialog, which sets it to true, and the dialog's
     * dismiss paths, which set it to false. Because getDialog never reads it, whatever composes
     * getDialog must check this flag to show or hide the dialog.
     */
    var _showDialog: MutableState<Boolean> = mutableStateOf(false)

    /**
     * gets the Dialog which is then added to the component tree.
     */
    @Composable
    fun getDialog() {
        // The dialog is built from the fields stored by the last showDialog call. Every way of
        // leaving it (dismissing it, confirming or cancelling) resets _showDialog to false.
        AlertDialog(
            onDismissRequest = {
                this._showDialog.value = false
            },
            confirmButton = {
                if (this.dialogConfirmButtonText != null) {
                    // The confirm button appears only when showDialog got a confirm text. Its
                    // callback runs before the dialog is hidden.
                    TextButton(onClick = {
                        this.dialogConfirmButtonCallback()
                        this._showDialog.value = false
                    }) {
                        Text(text = this@UserFeedbackService.dialogConfirmButtonText!!)
                    }
                }
            },
            dismissButton = {
                if (this.dialogShowCancelButton) {
                    // Cancel visibility depends only on dialogShowCancelButton, not on whether a
                    // cancel text was given.
                    TextButton(onClick = {
                        this.dialogCancelButtonCallback()
                        this._showDialog.value = false
                    }) {
                        // When no cancel text was supplied, the label falls back to the library's
                        // own string resource.
                        Text(
                            text =
                            this@UserFeedbackService.dialogCancelButtonText ?: stringResource(R.string.core_userfeedback_dialog_negative_cancel)
                        )
                    }
                }
            },
            title = {
                if (this.dialogTitle != null) {
                    // The title slot stays empty when no title was given.
                    Text(text = this.dialogTitle!!)
                }
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // showDialog always stores a non-null message, so this check only matters when
                    // the dialog is composed before the first showDialog call.
                    if (this@UserFeedbackService.dialogMessage != null) {
                        Text(text = this@UserFeedbackService.dialogMessage!!)
                    }
                }
            }
        )
    }


    // -------- Loading dialog

    fun showLoadingDialog() {
        // This only sets the flag. The composable that reads _showLoadingDialog decides whether
        // GetLoadingDialog is placed in the tree.
        _showLoadingDialog.value = true
    }

    fun hideLoadingDialog() {
        _showLoadingDialog.value = false
    }

    /**
     * This is the visibility state for the loading dialog. It is written by showLoadingDialog and
     * hideLoadingDialog, and also by a dismissal inside the dialog.
     */
    var _showLoadingDialog: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Gets the Loading Dialog that will be shown and hidden by the UserFeedbackService.
     */
    @Composable
    fun GetLoadingDialog() {
        // Back press and outside taps are both allowed, and either one clears _showLoadingDialog
        // just like hideLoadingDialog does.
        Dialog(
            onDismissRequest = {
                _showLoadingDialog.value = false
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            )
        ) {
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .background(theme.colors.surface, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = theme.colors.primary)
            }
        }
    }


    // -------- Snackbars

    private var snackbarJob: Job? = null
    /**
     * This single host state is shared by every showSnackbar call and by getSnackbarHost, which
     * renders whatever is queued in it.
     */
    var _snackBarHostState = SnackbarHostState()
    /**
     * This is the height of the Spacer drawn under the snackbar. Each showSnackbar call overwrites
     * it with its paddingBottom argument.
     */
    var _paddingBottom: MutableState<Dp> = mutableStateOf(0.dp)

    /**
     * snackbartypes are currently only used to change the style colors. They could be used to do further
     * logic programatically
     */
    companion object {
        // The type selects only the colour set applied in showSnackbar. Normal and Error are the
        // only cases handled there.
        enum class SnackbarType {
            Normal, Error,
        }
    }

    // snackbar styling

    private var _snackbarContainerColor = theme.colors.secondary
    /**
     * These colours are plain fields, not Compose state. showSnackbar sets them before launching
     * the snackbar, so the Snackbar picks them up when the new message composes.
     */
    private var _snackbarConentColor: Color = theme.colors.onSecondaryHighEmphasis
    private var _snackbarActionColor: Color = theme.colors.onSecondaryHighEmphasis


    /**
     * Method to show a snackbar with string resource
     *
     * @param messageRes R.string reference to the text display in the snackbar
     * @param type What styling should the snackbar have
     * @param duration If the snackbar is displayed short or long
     * @param actionText Label that is displayed as button. If no label is provided, the button is hidden
     * @param action Callback called when button is clicked
     * @param paddingBottom spacer Composable is added and theme spacing value in dp to push away the snackbar when displayed in the bottom
     *
     */
    fun showSnackbar(
        @StringRes messageRes: Int,
        type: SnackbarType = SnackbarType.Normal,
        duration: SnackbarDuration = SnackbarDuration.Short,
        actionText: String? = null,
        action: () -> Unit = {},
        paddingBottom: Dp = 0.dp,
    ) {
        // The resource id is resolved to text through the context given to the service, and then
        // handed to the String overload.
        val message = _context.getString(messageRes)
        showSnackbar(message, type, duration, actionText, action, paddingBottom)
    }


    /**
     * Method to show a snackbar with a text
     *
     * @param message Text display in the snackbar
     * @param type What styling should the snackbar have
     * @param duration If the snackbar is displayed short or long
     * @param actionLabel Label that is displayed as button. If no label is provided, the button is hidden
     * @param action Callback called when button is clicked
     * @param paddingBottom spacer Composable is added and theme spacing value in dp to push away the snackbar when displayed in the bottom
     *
     */
    fun showSnackbar(
        message: String?,
        type: SnackbarType = SnackbarType.Normal,
        duration: SnackbarDuration = SnackbarDuration.Short,
        actionLabel: String? = null,
        action: () -> Unit = {},
        paddingBottom: Dp = 0.dp,
    ) {
        // A null message shows nothing. The padding, the colours and any snackbar already on
        // screen are all left as they were.
        if (message == null) return

        _paddingBottom.value = paddingBottom

        // Set the style values based on the snackbar type
        when (type) {
            // Normal uses the secondary colour behind the text.
            SnackbarType.Normal -> {
                _snackbarContainerColor = theme.colors.secondary
                _snackbarConentColor = theme.colors.onSecondaryHighEmphasis
                _snackbarActionColor = theme.colors.onSecondaryHighEmphasis
            }
            // Error changes only the container colour. The text and action colours are the same as
            // for Normal.
            SnackbarType.Error -> {
                _snackbarContainerColor = theme.colors.onNegativeHighEmphasis
                _snackbarConentColor = theme.colors.onSecondaryHighEmphasis
                _snackbarActionColor = theme.colors.onSecondaryHighEmphasis

            }
        }

        // cancel potentiall old snackbars
        snackbarJob?.cancel()

        // show snackbar
        snackbarJob = CoroutineScope(Dispatchers.Main).launch {

            // Even if the user provides a duration for the snackbar, it ignore it, if the snackbar has an action.
            //   This is because otherwise the importantAction would instantly disapear.
            val duration = if (actionLabel != null) SnackbarDuration.Indefinite else duration

            // This call suspends until the snackbar leaves the screen, and its result decides
            // whether the action callback runs. Example: actionLabel "Undo" with the Short
            // duration is switched to Indefinite above, so the call only returns once the user
            // taps Undo or the snackbar is dismissed.
            when (_snackBarHostState.showSnackbar(
                message = message,
                withDismissAction = false,
                duration = duration,
                actionLabel = actionLabel
            )) {
                // A dismissal or timeout runs nothing, so the action callback only fires on an
                // explicit tap.
                SnackbarResult.Dismissed -> {
                    // snackbar was dismissed
                }
                SnackbarResult.ActionPerformed -> {
                    // The callback runs inside the launched coroutine on Dispatchers.Main, so it
                    // may touch the UI.
                    action()
                }
            }

        }
    }


    /**
     * function to identify the snackbarHost. Has to be placed inside a Scaffold. It will position the snackbar at the bottom.<br></br>
     * Use the apropriate Showsnackbar method to show a snackbar.
     */
    @Composable
    fun getSnackbarHost() {


        // The Column stacks the snackbar above a spacer, so a non-zero _paddingBottom lifts the
        // snackbar by that height.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The snackbarHost shows all snackbars that are triggered with this service.
            SnackbarHost(hostState = _snackBarHostState) { data ->

                Snackbar(
                    snackbarData = data,
                    containerColor = _snackbarContainerColor,
                    contentColor = _snackbarConentColor,
                    actionColor = _snackbarActionColor
                )
            }

            // This reads the _paddingBottom state, so a new padding from showSnackbar recomposes
            // this spacer. Its default of 0.dp adds no gap.
            Spacer(
                modifier = Modifier.height(_paddingBottom.value)
            )

        }


    }





}
