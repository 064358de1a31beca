/*
 * Builds a feedback form that collects contact details and a message, sends them through
 * FeedbackViewModel and reports the outcome as a snackbar. Every edit goes to two places: the
 * field's ValidationController, and a copy of the view model's body flow, whose collected value is
 * what the inputs display. Pressing send runs the validators, then calls model.sendFeedback with
 * success and error callbacks. While state.isLoading is true, a spinner takes the button's place.
 * Outcome texts are written into local message state, which a LaunchedEffect passes to
 * UserFeedbackService and then clears.
 */
package talvora.city.module.feedback.ui.legal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputText
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringEmail
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringPhone
import com.talvora.libs.designsystem.core.components.forms2.validators.string.ValidatorStringRequired
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService.Companion.SnackbarType
import talvora.city.module.feedback.R
import talvora.city.module.legal.ui.components.HtCaption
import org.koin.androidx.compose.koinViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@OptIn(KoinInternalApi::class)
@Composable
fun FeedbackScreen(navController: NavController, model: FeedbackViewModel = koinViewModel(), userFeedbackService: UserFeedbackService = remember { GlobalContext.get().scopeRegistry.rootScope.get() }) {
    val context = LocalContext.current

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and a new
    // emission recomposes this function.
    val state = model.state.collectAsStateWithLifecycle().value
    val body by model.body.collectAsStateWithLifecycle()

    // Together with messageVariant, this holds one pending snackbar: a non-null text means a
    // snackbar is waiting, and the LaunchedEffect below sets it back to null once shown.
    val message = remember { mutableStateOf<String?>(null) }
    val messageVariant = remember { mutableStateOf(SnackbarType.Normal) }

    // Controllers are remembered so their validation state survives recomposition. Each one
    // captures the context from the first composition. First name, last name and message use the
    // required validator, while email and phone use format validators.
    val firstNameController = remember {
        ValidationController<String>(
            validators = listOf(
                ValidatorStringRequired(context)
            )
        )
    }

    val lastNameController = remember {
        ValidationController<String>(
            validators = listOf(
                ValidatorStringRequired(context)
            )
        )
    }

    val emailController = remember {
        ValidationController<String>(
            validators = listOf(
                ValidatorStringEmail(context)
            )
        )
    }

    val phoneController = remember {
        ValidationController<String>(
            validators = listOf(
                ValidatorStringPhone(context)
            )
        )
    }

    val messageController = remember {
        ValidationController<String>(
            validators = listOf(
                ValidatorStringRequired(context)
            )
        )
    }

    Scaffold(
        modifier = Modifier
            .imePadding()
            ,
        topBar = { FeedbackAppBar() },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(12.dp)
            ,
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            HtCaption(text = stringResource(R.string.new_sw_feedback_contact_information_title))

            Spacer(modifier = Modifier.height(8.dp))

            // The controller is updated before the model so its validators see the latest text.
            // The model gets a copy of the body collected in this composition, and the field shows
            // the new text only after body emits it back.
            InputText(
                value = body.firstName,
                onValueChange = {
                    firstNameController.value = it
                    model.body.value = body.copy(firstName = it)
                },
                controller = firstNameController,
                label = { FirstNameHint() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
            )

            Spacer(modifier = Modifier.height(8.dp))

            InputText(
                value = body.lastName,
                onValueChange = {
                    lastNameController.value = it
                    model.body.value = body.copy(lastName = it)
                },
                controller = lastNameController,
                label = { LastNameHint() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
            )

            Spacer(modifier = Modifier.height(8.dp))

            InputText(
                value = body.email,
                onValueChange = {
                    emailController.value = it
                    model.body.value = body.copy(email = it)
                },
                controller = emailController,
                label = { EmailAddressHint() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
            )

            Spacer(modifier = Modifier.height(8.dp))

            InputText(
                value = body.phone,
                onValueChange = {
                    phoneController.value = it
                    model.body.value = body.copy(phone = it)
                },
                controller = phoneController,
                label = { PhoneNumberHint() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next)
            )

            Spacer(modifier = Modifier.height(24.dp))

            HtCaption(text = stringResource(R.string.new_sw_feedback_message_title))

            Spacer(modifier = Modifier.height(8.dp))

            // Done rather than Next, because this is the last input on the form.
            InputText(
                value = body.message,
                onValueChange = {
                    messageController.value = it
                    model.body.value = body.copy(message = it)
                },
                controller = messageController,
                label = { EnterMessageHint() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
            )

            Spacer(modifier = Modifier.height(24.dp))

            // While loading, no send button is rendered, so the screen offers no way to start
            // another send until isLoading turns false.
            if (state.isLoading) {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                }
            } else {
                DsButton(
                    text = stringResource(R.string.new_sw_feedback_send),
                    onClick = remember(firstNameController, lastNameController, emailController, phoneController, messageController, model, navController) {
                        fun() {
                            // The contact fields are validated up front so their errors show even when the message is missing
                            val firstNameValid = firstNameController.isValid()
                            val lastNameValid = lastNameController.isValid()
                            val emailValid = emailController.isValid()
                            // The phone number is optional, so only a typed one must be well formed
                            val phoneValid = phoneController.value.isNullOrBlank() || phoneController.isValid()
                            // Worked cases: with an empty message and a bad email, the message
                            // snackbar is queued, the email error shows and nothing is sent. With
                            // a valid message but an empty first name, no snackbar appears and
                            // nothing is sent, so only the field errors show.
                            if (!messageController.isValid()) {
                                message.value = "Bitte geben Sie eine Nachricht ein."
                                messageVariant.value = SnackbarType.Error
                            } else if (firstNameValid && lastNameValid && emailValid && phoneValid) {
                                // On success, a normal snackbar is queued and the screen is
                                // popped. On error, the exception's localized message is shown, or
                                // a fixed fallback text if that message is null.
                                model.sendFeedback(onSuccess = {
                                    message.value = "Feedback gesendet!"
                                    messageVariant.value = SnackbarType.Normal
                                    navController.popBackStack()
                                }, onError = {
                                    message.value = it.localizedMessage ?: "Fehler beim Senden"
                                    messageVariant.value = SnackbarType.Error
                                })
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(24.dp))
        }

        // Keyed on the text, so the effect restarts whenever a new text is set. messageVariant is
        // read when the effect runs, which is why the click handler sets both values together.
        LaunchedEffect(message.value) {
            message.value?.let {
                userFeedbackService.showSnackbar(it, messageVariant.value)
                // Resetting to null restarts the effect once more, which then does nothing. It
                // also lets an identical text set later count as a change and show again.
                message.value = null
            }
        }
    }
}
