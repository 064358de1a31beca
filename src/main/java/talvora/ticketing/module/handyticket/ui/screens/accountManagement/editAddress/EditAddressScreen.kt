/*
 * Renders a scrollable form for editing a postal address: four text inputs, a country picker and a
 * save button. Every edit copies the view model's current state with one address field replaced
 * and emits it back into model.state, so the form is driven only by that flow and recomposes when
 * it changes. Each input is paired with a validation controller owned by the model, and
 * state.autoValidate is passed to each text input. Saving hands the context and a back-navigation
 * callback to model.save, and state.addressIsLoading drives the button's loading indicator.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement.editAddress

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
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputSelect
import com.talvora.libs.designsystem.core.components.forms2.inputs.InputText
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.CountryCodeProvider
import org.koin.androidx.compose.koinViewModel

/**
 * The opt-in is required because TopAppBar is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditAddressScreen(
    navController: NavController,
    model: EditAddressViewModel = koinViewModel()
) {
    // The context is needed both for the country lookups and for model.save.
    val context = LocalContext.current
    // Collection follows the lifecycle, and reading .value here means every emission to
    // model.state triggers a recomposition with the new snapshot.
    val state = model.state.collectAsStateWithLifecycle().value

    Scaffold(
        topBar = { TopAppBar(title = { Text("Address") }) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The new state is built from model.state.value rather than the captured state
            // snapshot, so the copy starts from the latest emitted value and keeps the other
            // address fields as they are.
            InputText(
                value = state.address.street,
                onValueChange = { value -> model.state.tryEmit(model.state.value.copy(address = model.state.value.address.copy(street = value))) },
                controller = model.streetValidationController,
                validate = state.autoValidate,
                label = { Text("Street") },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Same copy-and-emit pattern as the street field, replacing only houseNumber.
            InputText(
                value = state.address.houseNumber,
                onValueChange = { value -> model.state.tryEmit(model.state.value.copy(address = model.state.value.address.copy(houseNumber = value))) },
                controller = model.houseNumberValidationController,
                validate = state.autoValidate,
                label = { Text("House number") },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The zip keeps a plain text keyboard, so letters are accepted as well as digits.
            InputText(
                value = state.address.zip,
                onValueChange = { value -> model.state.tryEmit(model.state.value.copy(address = model.state.value.address.copy(zip = value))) },
                controller = model.zipValidationController,
                validate = state.autoValidate,
                label = { Text("Zip") },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The value is stored in address.town but validated by cityValidationController.
            InputText(
                value = state.address.town,
                onValueChange = { value -> model.state.tryEmit(model.state.value.copy(address = model.state.value.address.copy(town = value))) },
                controller = model.cityValidationController,
                validate = state.autoValidate,
                label = { Text("Town") },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The list is fetched and sorted again on every recomposition; sorting by displayName
            // orders the picker by the label the user sees, not by code.
            val items = CountryCodeProvider.getItems(context).sortedBy { it.displayName }
            // The address stores only a country code, so the selected item is looked up from that
            // code each time; the remembered itemLabel lambda keeps the same instance across
            // recompositions.
            InputSelect(
                items = items,
                value = CountryCodeProvider.getItemByCode(context, state.address.country),
                itemLabel = remember { { item: CountryCodeProvider.Item -> item.displayName } },
                onValueChange = remember(model) {
                    { item: CountryCodeProvider.Item? ->
                        item?.let {
                            // A null selection is ignored, leaving the stored country unchanged;
                            // otherwise only the item's code is written into the address.
                            model.state.tryEmit(model.state.value.copy(address = model.state.value.address.copy(country = it.code)))
                        }
                    }
                },
                validationController = model.countryValidationController,
                label = { Text("Country") }
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The back stack is popped only if model.save invokes the callback, so the screen
            // stays open otherwise.
            DsButton(
                text = stringResource(R.string.handyticket_button_save),
                onClick = { model.save(context) { navController.popBackStack() } },
                modifier = Modifier.fillMaxWidth(),
                loading = state.addressIsLoading
            )
            // The trailing spacer keeps the button clear of the bottom edge when the form is
            // scrolled to its end.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
