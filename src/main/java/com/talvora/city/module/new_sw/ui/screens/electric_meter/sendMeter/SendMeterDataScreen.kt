/*
 * Shows the meter readings collected so far, for review, and sends them. The composable collects
 * the view model's state and asks it once to refresh the reading results. Keyed effects then react
 * to two state fields. The loading flag shows or hides a loading dialog. The send result shows
 * either a retry dialog or a success snackbar, followed by a reset of the shared results and
 * navigation to the meter list. Both back actions call the view model's preparation method before
 * popping the back stack.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter.sendMeter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.new_sw.R
import com.talvora.city.module.new_sw.ui.screens.electric_meter.MeterReadingItem
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.sdk.new_sw.models.anyline.MeterValue
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

@Composable
internal fun SendMeterDataScreen(
    navController: NavController,
    viewModel: SendMeterDataViewModel = koinViewModel(),
    userFeedbackService: UserFeedbackService = get()
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Keyed on Unit, so the refresh runs once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.updateMeterReadingResults()
    }

    /* Show loading dialog depending on screen loading state */
    val isLoading = state.value.isLoading
    // Keyed on the loading flag, so the dialog is toggled only when the flag flips, not on every
    // state emission.
    LaunchedEffect(isLoading) {
        if (state.value.isLoading) {
            userFeedbackService.showLoadingDialog()
        } else {
            userFeedbackService.hideLoadingDialog()
        }
    }

    val sendMeterDataRequestResult = state.value.sendMeterDataRequestResult;
    // Keyed on the result object, so it reruns only when a new result is stored. A null result
    // matches neither branch and shows nothing.
    LaunchedEffect(sendMeterDataRequestResult) {
        val requestResult = state.value.sendMeterDataRequestResult

        /* Show error dialog if send meter data request failed */
        requestResult?.exceptionOrNull()?.let {
            val title = context.getString(R.string.new_sw_meter_send_error)
            val confirmButtonTitle = context.getString(R.string.new_sw_meter_send_error_retry)
            val dismissButtonTitle = context.getString(R.string.new_sw_meter_send_error_dismiss)
            // The retry action launches the send in the composition-bound scope, so it is
            // cancelled if the screen leaves composition.
            userFeedbackService.showDialog(
                title,
                confirmButtonText = confirmButtonTitle,
                confirmButtonCallback = {
                    coroutineScope.launch {
                        viewModel.sendMeterReadingData()
                    }
                },
                cancelButtonText = dismissButtonTitle
            )
        }
        /* Show success snackbar and pop back to list screen if request was successful */
        requestResult?.getOrNull()?.let {
            userFeedbackService.showSnackbar(R.string.new_sw_meter_send_success)
            // The shared results are reset before navigating, so the readings just sent are
            // cleared from the view model that other meter screens share.
            viewModel.sharedMeterViewModel.resetMeterResults()
            // Passing false keeps the list destination itself on the stack and removes only the
            // screens above it. If that route is not on the back stack, nothing is popped.
            navController.popBackStack("neusw/meter/list", false)
        }
    }

    Scaffold(topBar = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(R.string.new_sw_meter_collect_title),
            navigationIcon = {
                val navigateUpAction: () -> Unit = remember(viewModel, navController) {
                    {
                        // The view model is prepared before the pop, while this screen is still
                        // the current destination.
                        viewModel.prepareMeterDataScreenForBackNavigation()
                        navController.popBackStack()
                    }
                }
                AppBarBackNavigationButton(onClick = navigateUpAction)
            }
        )
    }) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A weight of 1 lets the list take the remaining height, which keeps the info text and
            // buttons at the bottom of the column.
            LazyColumn(modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)) {
                // Each result adds two items, a label and a reading row. The index is reused to
                // look up allMeters, so that list must be at least as long as the results and in
                // the same order, or get throws.
                state.value.meterReadingResults.forEachIndexed { index, result ->
                    item {
                        Text(
                            text = "Zählwerk: ${result.id}",
                            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp),
                            style = GlobalTheme.typography.bodySmall
                        )
                    }
                    // Every row shows today's date, formatted as two-digit day, month and year
                    // separated by dots, rather than a date stored with the reading.
                    val value = MeterValue(
                        date = LocalDate.now()
                            .format(DateTimeFormatter.ofPattern("dd.MM.yy")),
                        value = result.value,
                        readingReason = ""
                    )
                    // The unit comes from the meter at the same index as the result.
                    item {
                        MeterReadingItem(
                            value = value,
                            meterUnit = viewModel.allMeters.get(index).unit
                        )
                    }
                }
            }

            Text(
                text = stringResource(R.string.new_sw_meter_send_info_text),
                modifier = Modifier.padding(12.dp),
                color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                textAlign = TextAlign.Start,
                style = GlobalTheme.typography.bodySmall,
            )

            // Fixed gap that separates the info text from the button row.
            Spacer(Modifier.height(32.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Remembered by view model and controller, so the lambda keeps the same identity
                // across recompositions and the button is not handed a new action each time.
                val navigateBackFromCollectionScreenAction: () -> Unit = remember(viewModel, navController) {
                    {
                        viewModel.prepareMeterDataScreenForBackNavigation()
                        navController.popBackStack()
                    }
                }
                DsButton(
                    configuration = DsButton.Configuration.FilledTonal,
                    text = stringResource(R.string.new_sw_meter_navigate_back_title),
                    onClick = navigateBackFromCollectionScreenAction,
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Sending is a suspend call, so it is launched in the remembered scope. Its
                // outcome arrives through sendMeterDataRequestResult and is handled by the result
                // effect above.
                val sendMeterReadings: () -> Unit = remember(coroutineScope, viewModel) {
                    {
                        coroutineScope.launch {
                            viewModel.sendMeterReadingData()
                        }
                    }
                }
                // Each button has a weight of 1, so both buttons share the row width equally
                // around the 8 dp spacer.
                DsButton(
                    configuration = DsButton.Configuration.FilledTonal,
                    text = stringResource(R.string.new_sw_meter_send_button_title),
                    onClick = sendMeterReadings,
                    modifier = Modifier.weight(1f)
                )
            }
        }

    }
}
