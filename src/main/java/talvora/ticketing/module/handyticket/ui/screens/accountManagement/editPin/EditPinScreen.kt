/*
 * Shows a form for entering the current PIN and a new one, then submitting the change. Both fields
 * read from the view model's state flow and write each keystroke back into it as a copied
 * EditPinState. That flow is therefore the single source of what is displayed. Validation goes to
 * the model's two validation controllers, and the state's autoValidate flag is passed to both
 * inputs. The button hands control to updatePin along with a callback for leaving the screen.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editPin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputText
import talvora.ticketing.module.handyticket.R
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the one Koin provides, so callers normally pass only the
 * NavController.
 */
@Composable
fun EditPinScreen(navController: NavController, model: EditPinViewModel = koinViewModel()) {
    // Read here because updatePin is called from a click handler, outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    // Collection follows the screen's lifecycle, and each new state value recomposes the fields
    // with fresh values.
    val state = model.state.collectAsStateWithLifecycle().value

    // The scaffold paddings are applied first so content clears the top bar, then the column
    // scrolls and adds its own 12 dp inset.
    Scaffold(topBar = { EditPinScreenParts.topBar() }) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .verticalScroll(state = rememberScrollState())
                .padding(all = 12.dp)
        ) {
            Spacer(modifier = Modifier.height(height = 8.dp))
            InputText(
                value = state.oldPin,
                onValueChange = {
                    model.state.tryEmit(model.state.value.copy(oldPin = it))
                },
                controller = model.oldPinValidationController,
                validate = state.autoValidate,
                label = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = stringResource(R.string.handyticket_forms_old_pin))
                        // A red asterisk marks the old PIN as required.
                        Text(
                            text = "*",
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
            )
            Spacer(modifier = Modifier.height(height = 8.dp))
            InputText(
                value = state.newPin,
                onValueChange = {
                    model.state.tryEmit(model.state.value.copy(newPin = it))
                },
                controller = model.newPinValidationController,
                validate = state.autoValidate,
                label = {
                    EditPinScreenParts.newPinLabel()
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
            )
            Spacer(modifier = Modifier.height(height = 24.dp))
            DsButton(
                text = stringResource(R.string.handy_ticket_account_change_pin),
                onClick = {
                    model.updatePin(context) { navController.popBackStack() }
                },
                modifier = Modifier.fillMaxWidth(),
                loading = state.isLoading,
            )
            Spacer(modifier = Modifier.height(height = 24.dp))
        }
    }
}
