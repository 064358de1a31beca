/*
 * Renders the handy-ticket login form: a phone number field, a PIN field with a show/hide toggle,
 * a login button, and text buttons for registration and PIN reset. Each field edit is written back
 * into the view model's state flow. The screen re-reads that state to fill the fields, show
 * validation, enable the login button and show its loading indicator. Pressing login hands
 * model.login a callback that pops this screen, so leaving happens only when the view model
 * invokes it. The view model is obtained from Koin unless a caller passes one in.
 */
package talvora.ticketing.module.handyticket.ui.screens.authentication.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputText
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.ticketing.module.handyticket.R
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    navController: NavController,
    model: LoginViewModel = koinViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and
    // reading .value makes every new state object trigger a recomposition of this screen.
    val loginState = model.state.collectAsStateWithLifecycle().value
    val context = LocalContext.current

    // innerPadding from the Scaffold keeps the content below the empty TopAppBar; it is applied
    // before the extra 12dp margin.
    Scaffold(
        topBar = {
            TopAppBar(title = {})
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.handy_ticket_title),
                fontWeight = FontWeight.Bold,
                style = GlobalTheme.typography.headlineMedium
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.handy_ticket_login_info),
                style = GlobalTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(24.dp))

            // Every keystroke emits a copy of the current state with only inputPhoneNumber
            // replaced, so the other fields are kept. The copy is built from model.state.value
            // rather than loginState, so it starts from the latest state and not the snapshot
            // taken at the last recomposition. The state's autoValidate flag lets the view model
            // decide when validation errors appear.
            InputText(
                value = loginState.inputPhoneNumber,
                onValueChange = {
                    model.state.tryEmit(model.state.value.copy(inputPhoneNumber = it))
                },
                controller = model.phoneInputValidator,
                validate = loginState.autoValidate,
                label = { Text("Handynummer") },
                leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next,
                ),
            )

            //Space
            Spacer(Modifier.height(8.dp))

            //PinRow
            var passwordVisible by remember { mutableStateOf(false) }
            // passwordVisible is remembered local UI state that survives recomposition but is not
            // part of the view model state. It drives both the icon and the masking: when false,
            // the ic_visibility_off icon shows and PasswordVisualTransformation draws the PIN as
            // bullets.
            val visibilityIcon =
                if (passwordVisible) R.drawable.ic_visibility_24pt else R.drawable.ic_visibility_off_24dp
            val visualTransformation =
                if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
            // Masking only changes how the PIN is drawn; inputPin in the state always holds the
            // typed characters. The PIN is validated through pinInputValidator, and the Done IME
            // action ends input here.
            InputText(
                value = loginState.inputPin,
                onValueChange = {
                    model.state.tryEmit(model.state.value.copy(inputPin = it))
                },
                controller = model.pinInputValidator,
                label = { Text("PIN") },
                leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
                visualTransformation = visualTransformation,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        Icon(painter = painterResource(visibilityIcon), contentDescription = null)
                    }
                }
            )


            //Space
            Spacer(Modifier.height(16.dp))

            // The button stays disabled until the view model reports formIsValid, and loading
            // mirrors isLoading while the login request is pending.
            DsButton(
                text = "Anmelden",
                onClick = {
                    model.login {
                        // This runs only if the view model calls the callback passed to login. It
                        // then returns to whichever screen pushed the login screen.
                        navController.popBackStack()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = loginState.formIsValid,
                loading = loginState.isLoading
            )

            // Both text buttons use weight 1f, so they split the row width equally.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Navigation goes by route string, so this route must match the one registered in
                // the navigation graph. The same applies to the reset-pin route below.
                DsButton(
                    configuration = DsButton.Configuration.Text,
                    text = "Registrieren",
                    onClick = {
                        navController.navigate("ticketing/handyticket/register")
                    },
                    modifier = Modifier.weight(1f)
                )
                DsButton(
                    configuration = DsButton.Configuration.Text,
                    text = "PIN vergessen",
                    onClick = {
                        navController.navigate("ticketing/handyticket/reset-pin")
                    },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
