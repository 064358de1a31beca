/*
 * Renders the registration form, where each input shows one field of the view model's state.user
 * and writes edits back by emitting a copied state into model.state. Every change replaces the
 * whole state object, so the screen recomposes from the new value collected below. The submit
 * button hands control to RegisterViewModel.register, and its completion callback pops this screen
 * off the navigation stack. Validation is delegated to controllers owned by the view model, and
 * state.autoValidate decides whether fields validate as they change.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.register

import java.time.ZonedDateTime
import com.talvora.libs.designsystem.core.components.forms2.ValidationController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputDate
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputSelect
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputText
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.sdk.handyticket.models.user.UserGenderCode
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the instance Koin supplies, so callers normally pass only the
 * NavController.
 */
@Composable
fun RegisterScreen(
    navController: NavController,
    model: RegisterViewModel = koinViewModel()
) {
    // The context is captured here because register needs it and the click handler below runs
    // outside composition.
    val context = LocalContext.current
    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below the STARTED state.
    val state by model.state.collectAsStateWithLifecycle()
    // The title formats the values 1 and 2 into a counter resource and appends it to the register
    // label.
    Scaffold(
        topBar = {
            HTHeaderText(
                "${stringResource(R.string.handy_ticket_register)} - ${
                    stringResource(
                        R.string.time_slot_counter_of_max_shown,
                        1,
                        2
                    )
                }"
            )
        }

    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fields are laid out top to bottom in this order: gender, first name, last name,
            // birthday, email and phone.
            HtCaption(text = stringResource(R.string.handy_ticket_personal_data))
            // The four gender codes are listed explicitly, and each one is displayed through
            // UserGenderCode.getReadableStringForGenderCode.
            InputSelect(
                items = listOf(
                    UserGenderCode.MALE,
                    UserGenderCode.FEMALE,
                    UserGenderCode.DIVERS,
                    UserGenderCode.UNKNOWN
                ),
                value = state.user.genderCode,
                onValueChange = {code ->
                    model.state.tryEmit(
                        model.state.value.copy(
                            user = model.state.value.user.copy(
                                genderCode = code
                            )
                        )
                    )
                },
                itemLabel = { UserGenderCode.getReadableStringForGenderCode(it) },
                label = { Text(stringResource(R.string.handyticket_forms_gender)) }
            )
            // An 8 dp gap separates consecutive inputs within a section.
            Spacer(modifier = Modifier.height(8.dp))
            // Each handler copies model.state.value rather than the collected state, so it builds
            // on the latest emitted value even if this composition is stale. ImeAction.Next moves
            // focus to the following field.
            InputText(
                value = state.user.firstName,
                onValueChange = {
                    model.state.tryEmit(
                        model.state.value.copy(
                            user = model.state.value.user.copy(
                                firstName = it
                            )
                        )
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                controller = model.firstNameValidationController,
                validate = state.autoValidate,
                label = { Text(stringResource(R.string.handyticket_forms_first_name)) },
            )
            // This spacer separates the first-name and last-name inputs.
            Spacer(modifier = Modifier.height(8.dp))
            // Only lastName changes in the copied user, and every other field of the state keeps
            // its current value.
            InputText(
                value = state.user.lastName,
                onValueChange = {
                    model.state.tryEmit(
                        model.state.value.copy(
                            user = model.state.value.user.copy(
                                lastName = it
                            )
                        )
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                controller = model.lastNameValidationController,
                validate = state.autoValidate,
                label = { Text(stringResource(R.string.handyticket_forms_last_name)) },
            )
            // This spacer separates the last-name input from the birthday picker.
            Spacer(modifier = Modifier.height(8.dp))
            // The date picker writes the selected value straight into user.birthDay and validates
            // through its own controller, like the text inputs.
            InputDate(
                time = state.user.birthDay,
                onValueChange = { time ->
                    model.state.tryEmit(
                        model.state.value.copy(
                            user = model.state.value.user.copy(
                                birthDay = time
                            )
                        )
                    )
                },
                // InputDate takes a controller of nullable dates; the required-date validator never sees null here.
                controller = model.birthDateValidationController as ValidationController<ZonedDateTime?>,
                validate = state.autoValidate,
                label = { Text(stringResource(R.string.handyticket_forms_birthday)) }
            )

            // The email section starts with a caption and has no spacer above it.
            HtCaption(text = stringResource(R.string.handyticket_forms_email))
            // KeyboardType.Email asks the soft keyboard for an email layout, but the format is
            // checked only by emailValidationController.
            InputText(
                value = state.user.email,
                onValueChange = {
                    model.state.tryEmit(
                        model.state.value.copy(
                            user = model.state.value.user.copy(
                                email = it
                            )
                        )
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                controller = model.emailValidationController,
                validate = state.autoValidate,
                label = { Text(stringResource(R.string.handyticket_forms_email)) }
            )

            // This caption heads the phone-number section.
            HtCaption(text = stringResource(R.string.handy_ticket_login_title))
            // The phone field is the last input, so ImeAction.Done closes the keyboard instead of
            // moving focus.
            InputText(
                value = state.user.phoneNumber,
                onValueChange = {
                    model.state.tryEmit(
                        model.state.value.copy(
                            user = model.state.value.user.copy(
                                phoneNumber = it
                            )
                        )
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                controller = model.phoneValidationController,
                validate = state.autoValidate,
                label = { Text(stringResource(R.string.handy_ticket_login_phone_mobile)) }
            )

            // This larger gap sets the submit button apart from the form.
            Spacer(modifier = Modifier.height(24.dp))
            // While state.isLoading is true, the button shows its loading state.
            DsButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.handy_ticket_register),
                loading = state.isLoading,
                onClick = remember(model, context, navController) {
                    {
                        // Leave the registration screen once the account has been created
                        model.register(context = context){
                            // Popping the back stack removes this screen and returns to the
                            // destination beneath it.
                            navController.popBackStack()
                        }
                    }
                },

            )

            // The trailing spacer keeps the button clear of the bottom edge when the column is
            // scrolled to the end.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
