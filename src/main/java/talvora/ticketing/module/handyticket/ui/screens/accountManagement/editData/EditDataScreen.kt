/*
 * Renders a form for editing the user's personal data (gender, first and last name, birthday,
 * email) and passes it to the view model for saving. The screen keeps no state of its own. Every
 * field reads from the view model's state flow, and every edit writes a copied state back, so the
 * view model is the single source of truth. Validation controllers and the autoValidate flag also
 * come from the view model, which therefore decides when errors show. Pressing save calls the view
 * model's save with a callback that leaves the screen.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editData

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditDataScreen(navController: NavController, model: EditDataViewModel = koinViewModel()) {
    // The context is read here during composition because LocalContext cannot be read inside the
    // non-composable onClick lambda, and save needs it.
    val context = LocalContext.current
    // Recomposes whenever the view model emits a new state, and stops collecting while the
    // lifecycle is below started.
    val value by model.state.collectAsStateWithLifecycle()
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(stringResource(R.string.handy_ticket_account_change_personal_data_title)) })
        }
    ) {
        // Modifier order matters. The scaffold's inner padding comes first so content stays clear
        // of the top bar, then scrolling, then the horizontal inset inside the scrolling area.
        Column(
            modifier = Modifier
                .padding(it)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            HtCaption(text = stringResource(R.string.handy_ticket_personal_data))
            Spacer(modifier = Modifier.height(8.dp))
            // The list fixes the order of the choices. Picking FEMALE, for example, copies
            // userCreate with genderCode = FEMALE into a new state, and the emission updates the
            // selection.
            InputSelect(
                items = listOf(
                    UserGenderCode.MALE,
                    UserGenderCode.FEMALE,
                    UserGenderCode.DIVERS,
                    UserGenderCode.UNKNOWN
                ),
                itemLabel = { item -> UserGenderCode.getReadableStringForGenderCode(item) },
                value = value.userCreate.genderCode,
                onValueChange = { model.state.tryEmit(model.state.value.copy(userCreate = model.state.value.userCreate.copy(genderCode = it))) },
                label = { Text(stringResource(R.string.handyticket_forms_gender)) }
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Handlers build on model.state.value at the moment of the event, not on the captured
            // value. This means two quick edits before a recomposition both survive instead of the
            // second overwriting the first with stale data. ImeAction.Next moves focus to the
            // following field.
            InputText(
                value = value.userCreate.firstName,
                onValueChange = { model.state.tryEmit(model.state.value.copy(userCreate = model.state.value.userCreate.copy(firstName = it))) },
                controller = model.firstNameValidationController,
                validate = value.autoValidate,
                label = { Text(stringResource(R.string.handyticket_forms_first_name)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            InputText(
                value = value.userCreate.lastName,
                onValueChange = { model.state.tryEmit(model.state.value.copy(userCreate = model.state.value.userCreate.copy(lastName = it))) },
                controller = model.lastNameValidationController,
                validate = value.autoValidate,
                label = { Text(stringResource(R.string.handyticket_forms_last_name)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The picked date is written into userCreate.birthDay through the same copy-and-emit
            // pattern, and the birth date controller validates it.
            InputDate(
                time = value.userCreate.birthDay,
                onValueChange = {
                    model.state.tryEmit(model.state.value.copy(userCreate = model.state.value.userCreate.copy(birthDay = it)))
                },
                // InputDate takes a controller of nullable dates; the required-date validator never sees null here.
                controller = model.birthDateValidationController as ValidationController<ZonedDateTime?>,
                validate = value.autoValidate,
                label = { Text(stringResource(R.string.handyticket_forms_birthday)) }
            )

            Spacer(modifier = Modifier.height(24.dp))
            HtCaption(text = stringResource(R.string.handyticket_forms_email))
            Spacer(modifier = Modifier.height(8.dp))

            // The email keyboard type offers an email-friendly layout. Validation is still left to
            // emailValidationController.
            InputText(
                value = value.userCreate.email,
                onValueChange = { model.state.tryEmit(model.state.value.copy(userCreate = model.state.value.userCreate.copy(email = it))) },
                controller = model.emailValidationController,
                validate = value.autoValidate,
                label = { Text(stringResource(R.string.handyticket_forms_email)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                )
            )

            Spacer(modifier = Modifier.height(24.dp))


            // isLoading comes from the view model's state, so the button shows progress while
            // saving.
            DsButton(text = stringResource(R.string.handyticket_button_save),
                modifier = Modifier.fillMaxWidth(),
                loading = value.isLoading,
                onClick = {
                    model.save(context) {
                        // Popping the back stack returns to the screen that opened this one, once
                        // save invokes the callback.
                        navController.popBackStack()
                    }
                })

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
