/*
 * Shows the bus lines as a list with one switch per line, so the user can pick which lines keep a
 * disruption reminder. On entry the view model reloads. Whenever the loaded lines or the active
 * reminders change, it recomputes each line's switch state. Going back asks the view model to
 * store the choices, and the resulting updateResult shows a snackbar and then leaves the screen.
 * Pull to refresh runs the same reload as entering the screen.
 */
package com.talvora.city.module.disruptions.ui.screens.buslines_list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.utils.BackListener
import com.talvora.libs.designsystem.core.components.forms.fields.SwitchField

import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

import com.talvora.city.module.disruptions.R

@Composable
fun BusLinesListScreen(
    navController: NavController,
    viewModel: BusLinesListViewModel = koinViewModel(),
    userFeedbackService: UserFeedbackService = get()
) {

    // A fresh snapshot of the view model state is read on every recomposition, and collection
    // pauses while the lifecycle is below STARTED.
    val value = viewModel.state.collectAsStateWithLifecycle().value
    // The context lets the effect below resolve strings, since stringResource can only be called
    // from composable code.
    val context = LocalContext.current
    // A constant key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.reloadView()
    }

    // Copying the list into a local val lets the isNullOrEmpty check below smart-cast it to
    // non-null for the list items.
    val allBusLinesList = value.allBusLines
    // The effect restarts when either key changes, so the switches are realigned after a reload
    // and after the reminder set changes.
    LaunchedEffect(key1 = value.allBusLines, value.allActiveBusLineReminders) {
        viewModel.setActivatedStateForBusLines()
    }

    // Reports the outcome of saving the reminders and leaves the screen by popping it: a back press
    // here would only reach BackListener again and save once more.
    LaunchedEffect(value.updateResult) {
        // Null means no save has been attempted yet, so nothing is shown; onSuccess returns the
        // same result, which lets onFailure chain onto it.
        value.updateResult?.onSuccess {
            userFeedbackService
                .showSnackbar(
                    message = context.getString(R.string.disruptions_bus_lines_update_active_reminders_success_dialog),
                    type = UserFeedbackService.Companion.SnackbarType.Normal,
                )
            navController.popBackStack()


        }?.onFailure {

            // A failed save also leaves the screen, so the user is never kept here after the save
            // attempt.
            userFeedbackService
                .showSnackbar(
                    message = context.getString(R.string.disruptions_bus_lines_update_active_reminders_error_dialog),
                    type = UserFeedbackService.Companion.SnackbarType.Error,
                )
            navController.popBackStack()


        }
    }

    // Saves the selected reminders when the user navigates back
    BackListener(onBack = {
        viewModel.updateActiveBusLineReminders()
    })

    // The app bar's back button goes through the back dispatcher, so it saves like the system back.
    Scaffold(
        topBar = ComposableSingletonsBusLinesListScreen.`lambda$-1605561156`,
    ) {
        PullToRefresh(
            padding = it,
            onRefresh = viewModel::reloadView
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.disruptions_bus_lines_list_description),
                    color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    style = GlobalTheme.typography.labelLarge,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // For a null or empty list, only the description and the spacer are shown.
                if (!allBusLinesList.isNullOrEmpty()) {
                    Card(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(
                                color = GlobalTheme.colors.surface,
                                shape = RoundedCornerShape(8.dp),
                            ),
                    ) {
                        Box(contentAlignment = Alignment.TopStart) {
                            LazyColumn(
                                state = rememberLazyListState(),
                                contentPadding = PaddingValues(0.dp),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                // The row index picks the switch controller, so
                                // activeBusLinesControllerList must have an entry for every bus
                                // line, in the same order.
                                itemsIndexed(allBusLinesList) { index, busLine ->
                                    ListItem(
                                        headline = busLine.title,
                                        alignment = ListItem.Alignment.Center,
                                        leadingContent = ComposableSingletonsBusLinesListScreen.`lambda$-2063444630`,
                                        trailingContent = {

                                            SwitchField(
                                                viewModel.activeBusLinesControllerList[index],
                                                Modifier,
                                            )
                                        },

                                        )
                                    // Dividers go only between rows: with three lines, lastIndex
                                    // is 2, so dividers follow rows 0 and 1.
                                    if (index < allBusLinesList.lastIndex) {
                                        HorizontalDivider()
                                    }
                                }
                            }
                        }
                    }
                }


            }
        }
    }
}
