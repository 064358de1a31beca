/*
 * Builds a scrollable PIN-reset form with phone number, birth date and email fields and a submit
 * button, all driven by the state flow of ResetPinViewModel. Each field writes back by emitting a
 * copy of the current state with one property replaced, and the screen recomposes from the
 * collected value. The view model's validation controllers and the shared autoValidate flag decide
 * how each field validates. The button hands off to resetPin, whose callback pops this screen off
 * the navigation stack.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.resetPin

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputDate
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputText
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * The view model and navigation service default to Koin lookups, so callers normally pass only the
 * NavController.
 */
@Composable
fun ResetPinScreen(
    navController: NavController,
    model: ResetPinViewModel = koinViewModel(),
    service: HandyTicketModuleNavigationService = get()
) {
    // Reading the value here makes every emission trigger recomposition, and collection pauses
    // while the lifecycle is below started.
    val state = model.state.collectAsStateWithLifecycle().value

    Scaffold(topBar = ResetPinScreenParts.topBar) {
        Column(
            modifier = Modifier
                .padding(it)
                .padding(12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            InputText(
                value = state.phoneNumber,
                onValueChange = remember(model) {
                    {
                        // The copy starts from model.state.value rather than the captured state,
                        // so it builds on the latest emitted value and not on this composition's
                        // snapshot.
                        model.state.tryEmit(model.state.value.copy(phoneNumber = it))
                    }
                },
                controller = model.phoneValidationController,
                validate = state.autoValidate,
                label = ResetPinScreenParts.phoneLabel,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next
                )
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Uses the same single-property copy-and-emit pattern as the phone field, here for
            // birthDate.
            InputDate(
                time = state.birthDate,
                onValueChange = remember(model) {
                    {
                        model.state.tryEmit(model.state.value.copy(birthDate = it))
                    }
                },
                // InputDate takes a controller of nullable dates; the required-date validator never sees null here.
                controller = model.birthDateValidationController as ValidationController<ZonedDateTime?>,
                validate = state.autoValidate,
                label = ResetPinScreenParts.birthdayLabel
            )
            Spacer(modifier = Modifier.height(8.dp))

            // ImeAction.Done on this last field ends keyboard navigation, while the phone field's
            // Next moves focus onward.
            InputText(
                value = state.email,
                onValueChange = remember(model) {
                    {
                        model.state.tryEmit(model.state.value.copy(email = it))
                    }
                },
                controller = model.emailValidationController,
                validate = state.autoValidate,
                label = ResetPinScreenParts.emailLabel,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email, imeAction = ImeAction.Done
                )
            )
            Spacer(modifier = Modifier.height(24.dp))

            // While state.isLoading is true, the button shows its loading appearance.
            DsButton(
                text = stringResource(R.string.handy_ticket_reset_pin_button),
                onClick = remember(model, navController) {
                    {
                        onResetPinClick(model, navController)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                loading = state.isLoading,
            )
        }
    }
}

private fun onResetPinClick(model: ResetPinViewModel, controller: NavController) {
    // The lambda is the completion callback given to resetPin; popBackStack returns the user to
    // the previous destination.
    model.resetPin {
        controller.popBackStack()
    }
}
