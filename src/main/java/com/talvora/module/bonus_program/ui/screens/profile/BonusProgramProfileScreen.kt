/*
 * Renders the bonus-program profile screen as a scaffold whose pull-to-refresh list shows a single
 * loading item while the view model's state is loading, and otherwise shows the card-details and
 * redemption sections built from the user profile. The view model's state flow drives every
 * branch. The screen starts the profile listener once, reloads when the user pulls, and, while the
 * birthday is still editable, shows a dialog and a save button. A birthday picked inside the
 * user-info component is kept in local state and reaches the view model only through that button.
 */
package com.talvora.module.bonus_program.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService
import com.talvora.module.bonus_program.ui.components.BonusProfileRedemptionInfo
import com.talvora.module.bonus_program.ui.components.BonusProfileUserInfo
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import java.time.ZonedDateTime

/**
 * The view model, the feedback service and the navigation service default to Koin-resolved
 * instances, so callers normally pass only the NavController.
 */
@Composable
fun BonusProgramProfileScreen(
    navController: NavController,
    viewModel: BonusProgramProfileViewModel = koinViewModel(),
    userFeedbackService: UserFeedbackService = get(),
    navigationService: BonusProgramModuleNavigationService = get()
) {
    // Holds the birthday picked in BonusProfileUserInfo. It stays null until a pick is made, and
    // that null keeps the save button disabled.
    val userSelectedBirthday = remember {
        mutableStateOf<ZonedDateTime?>(null)
    }

    val context = LocalContext.current
    // Reading value subscribes this composable to every state emission, and collection pauses
    // while the lifecycle is below STARTED.
    val viewState = viewModel.state.collectAsStateWithLifecycle().value
    // This flag is created false here and handed to BonusProfileUserInfo, which receives the
    // mutable state itself rather than a snapshot of it.
    val isEditBirthdayDialogShown = remember { mutableStateOf(false) }

    // Keyed on Unit, so the listener starts once when the screen enters composition, not on each
    // recomposition; it runs in viewModelScope, and each entry replaces it.
    LaunchedEffect(Unit) {
        viewModel.listenOnBonusProgramProfile()
    }

    // Ask the user to enter the birthday as long as it can still be edited
    LaunchedEffect(viewState.isBirthdayEditable) {
        // The effect re-runs whenever editability flips. This check makes a flip to false do
        // nothing, while each flip back to true shows the dialog again.
        if (viewState.isBirthdayEditable) {

            // The confirm callback is an empty lambda, so pressing OK only closes the dialog.
            userFeedbackService.showDialog(
                "Um von den Geburtstagsvorteilen zu profitieren, trage Deinen Geburtstag ein!",
                "Achtung",
                context.getString(com.talvora.libs.designsystem.R.string.ok),
                false,
                { },
            )
        }
    }

    Scaffold(
        topBar = ComposableSingletonsBonusProgramProfileScreenKt.topBar,
    ) { innerPadding ->

        PullToRefresh(
            padding = innerPadding,
            onRefresh = viewModel::reloadView,
        ) {
            Column {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {

                    // While loading, the list holds only the loading item, so neither the profile
                    // sections nor the save button appear.
                    if (viewState.isLoading) {

                        item(content = ComposableSingletonsBonusProgramProfileScreenKt.loadingItem)
                    } else {

                        // This item is always added, but it draws nothing when userProfile is
                        // null.
                        item {

                            viewState.userProfile?.let { userProfileResponse ->

                                Text(stringResource(R.string.bonus_profile_card_details_title))

                                Spacer(Modifier.height(12.dp))

                                BonusProfileUserInfo(
                                    profile = userProfileResponse,
                                    isEditable = viewState.isBirthdayEditable,
                                    onBirthdayChanged = { selectedBirthday ->

                                        userSelectedBirthday.value = selectedBirthday
                                    },
                                    isEditBirthdayDialogShown = isEditBirthdayDialogShown,
                                )

                                Spacer(Modifier.height(12.dp))
                            }
                        }

                        item {

                            // This section appears only when both the profile and its redemption
                            // are non-null.
                            viewState.userProfile?.redemption?.let { redemptionProfileResponse ->

                                Text(stringResource(R.string.bonus_profile_bonuses_title))
                                Spacer(Modifier.height(12.dp))
                                BonusProfileRedemptionInfo(
                                    redemption = redemptionProfileResponse,
                                )
                                Spacer(Modifier.height(12.dp))
                            }
                        }

                        // This is the same condition that triggers the dialog and that sets
                        // needsBirthdayToBeAdded, so the button, the dialog and the picker prompt
                        // appear together.
                        if (viewState.isBirthdayEditable) {

                            item {

                                Spacer(Modifier.height(32.dp))

                                // For example, before any pick the value is null and the button is
                                // disabled; once a date is chosen, the value is non-null and the
                                // button becomes enabled.
                                val enabled = userSelectedBirthday.value != null

                                DsButton(
                                    configuration = DsButton.Configuration.Filled,
                                    text = stringResource(R.string.bonus_profile_button_save_birthday_title),
                                    onClick = {
                                        userSelectedBirthday.value?.let { birthday ->

                                            viewModel.updateBirthdayForAccount(birthday)
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    enabled = enabled,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
