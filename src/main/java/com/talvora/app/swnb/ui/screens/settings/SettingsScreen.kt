/*
 * Builds the app's settings screen as a scrolling column of titled sections, each given a list of
 * composable rows built in place. The view model's state decides whether the bonus-program section
 * shows profile and logout rows or a single login row, so that section changes whenever the
 * profile in state changes. Clicks lead to different places: the bonus module navigation service,
 * the app nav controller it exposes, a system settings intent, a share helper, or a confirmation
 * dialog. A one-time effect starts the profile listener and sends an open-view tracking event.
 * Logout only reaches the view model through the dialog helper at the end, once the user confirms.
 */
package com.talvora.app.swnb.ui.screens.settings

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.app.swnb.ui.screens.settings.components.SettingsSection
import com.talvora.city.services.TalvoraCity
import com.talvora.libs.designsystem.core.components.appAndDeviceVersionInfo.AppAndDeviceVersionInfo
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService
import com.talvora.app.swnb.R
import com.talvora.city.module.bonus_program.R as BonusR
import com.talvora.libs.designsystem.R as DesignSystemR
import talvora.city.module.feedback.R as FeedbackR
import talvora.city.module.legal.R as LegalR
import talvora.city.module.feedback.services.NavFeedbackForm
import talvora.city.sdk.analytics.talvoraAnalytics
import talvora.city.sdk.analytics.models.TrackingEvent
import talvora.city.sdk.analytics.models.TrackingType
import talvora.libs.utils.ExternalUtils
import talvora.ui.navigation.NavLegalByType
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Every dependency except navController defaults to a Koin lookup, so callers normally pass just
 * the controller, while previews or tests can pass their own instances.
 */
@Composable
fun SettingsScreen(
    navController: NavController,
    service: BonusProgramModuleNavigationService = get(),
    userFeedbackService: UserFeedbackService = get(),
    viewModel: SettingsScreenViewModel = koinViewModel(),
    talvoraCity: TalvoraCity = get()
) {
    // Used for string lookups in the logout dialog, for starting the notification settings
    // activity and for the share helper; click lambdas that use it list it as a remember key so
    // they are rebuilt when it changes.
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and every read of
    // state.bonusProgramProfile below recomposes when the state emits.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition; leaving the screen and coming back runs it again, which sends another
    // tracking event.
    LaunchedEffect(Unit) {
        // Starts the listener whose results fill state.bonusProgramProfile, which chooses the rows
        // of the first section.
        viewModel.listenOnBonusProgramProfile()

        // The analytics instance is fetched from TalvoraCity each time the effect runs and receives
        // one OPEN_VIEW event with the view name "settings".
        val talvoraAnalytics = talvoraCity.talvoraAnalytics
        val analytics = talvoraAnalytics.analytics
        analytics.sendTrackingEvent(
            trackingEvent = TrackingEvent(
                module = "settings",
                action = TrackingType.OPEN_VIEW
            )
        )
    }
    // The app bar sits in this outer column, so it stays fixed while only the inner column
    // scrolls.
    Column(
        modifier = Modifier.background(GlobalTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is a literal string, unlike most labels here, so it is not taken from
        // resources.
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = "Einstellungen",
            actions = listOf()
        )
        // content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each section is separated by a Spacer; the gaps below are 20dp, then 0dp before the
            // version info, then 30dp at the end.
            Spacer(
                modifier = Modifier.height(12.dp)
            )
            // The explicit type argument makes each added lambda a composable function. The list
            // is rebuilt on every recomposition, and SettingsSection decides how to render its
            // rows.
            val bonusComposables = buildList<@Composable () -> Unit> {
                // A non-null profile means a logged-in user, so two rows are shown (profile and
                // logout). With null, only the login row is shown, so the list has one entry
                // instead of two.
                if (state.bonusProgramProfile != null) {
                    // The remember(service) around each click lambda keeps the same lambda
                    // instance across recompositions until the service instance changes.
                    add {
                        ListItem(
                            headlineContent = { Text("Bonusprogramm-Account") },
                            modifier = Modifier.clickable(
                                onClick = remember(service) {
                                    {
                                        // The destination is given as a route string to the
                                        // navigation service rather than as a typed route object.
                                        service.navigateAppNavController("bonus/user/profile")
                                    }
                                }
                            ),
                            leadingContent = { Icon(painterResource(R.drawable.ic_account_filled), contentDescription = null) }
                        )
                    }

                    // The logout row does not log out directly; it opens a confirmation dialog,
                    // and only the confirm action there calls the view model.
                    add {
                        ListItem(
                            headlineContent = { Text(stringResource(id = BonusR.string.bonus_program_logout_title)) },
                            modifier = Modifier.clickable(onClick = remember(context, userFeedbackService, viewModel) {
                                { showLogoutDialog(context, userFeedbackService, viewModel) }
                            }),
                            leadingContent = { Icon(painterResource(R.drawable.ic_logout), contentDescription = null) }
                        )
                    }
                } else {
                    add {
                        ListItem(
                            headlineContent = { Text(stringResource(id = BonusR.string.bonus_program_login_title)) },
                            modifier = Modifier.clickable(
                                onClick = remember(service) {
                                    {
                                        // The login route carries comingFromSettings=true as a
                                        // query parameter, so the login destination can tell it
                                        // was opened from this screen.
                                        service.navigateAppNavController("bonus/login?comingFromSettings=true")
                                    }
                                }
                            ),
                            leadingContent = { Icon(painterResource(R.drawable.bonus_program_logo_white), contentDescription = null) }
                        )
                    }
                }
            }

            SettingsSection(title = "Bonusprogramm-Account", entries = bonusComposables)

            Spacer(
                modifier = Modifier.height(20.dp)
            )

            // The title is read once so that the row label and the section header show the same
            // text.
            val notificationTitle = stringResource(id = com.talvora.app.swnb.R.string.settings_notification_title)
            val phoneServicesComposables = buildList<@Composable () -> Unit> {
                add {
                    ListItem(
                        headlineContent = { Text(notificationTitle) },
                        modifier = Modifier.clickable(onClick = remember(context) {
                            {
                                // ACTION_APP_NOTIFICATION_SETTINGS together with EXTRA_APP_PACKAGE
                                // set to this app's package name opens the system notification
                                // page for this app rather than the general settings.
                                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

                                context.startActivity(intent)
                            }
                        }),
                        leadingContent = { Icon(painterResource(R.drawable.ic_notification_filled), contentDescription = null) }
                    )
                }
            }

            SettingsSection(title = notificationTitle, entries = phoneServicesComposables)

            Spacer(
                modifier = Modifier.height(20.dp)
            )

            // The six legal rows differ only in the title resource and the legalType string passed
            // to NavLegalByType; for example, the first row sends legalType "privacyApp".
            val legalComposables = buildList<@Composable () -> Unit> {
                add {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(id = R.string.new_sw_legal_privacy_policy_title)
                            )
                        },
                        modifier = Modifier.clickable(onClick = remember(service) {
                            {
                                // appNavController is nullable, and the safe call makes a tap do
                                // nothing while no controller is set; the same holds for every
                                // legal row and for the feedback form row.
                                service.appNavController?.navigate(
                                    NavLegalByType(type = "privacyApp")
                                )
                            }
                        })
                    )
                }

                add {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(id = R.string.new_sw_legal_legal_notice_title)
                            )
                        },
                        modifier = Modifier.clickable(
                            onClick = remember(service) {
                                {
                                    service.appNavController?.navigate(
                                        NavLegalByType(type = "legalNotice")
                                    )
                                }
                            }
                        )
                    )
                }

                add {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(id = LegalR.string.new_sw_legal_imprint_title)
                            )
                        },
                        modifier = Modifier.clickable(onClick = remember(service) {
                            {
                                service.appNavController?.navigate(
                                    NavLegalByType(type = "imprint")
                                )
                            }
                        })
                    )
                }

                add {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(id = R.string.new_sw_legal_privacy_policy_ticketing_and_general_terms_ticketing_title)
                            )
                        },
                        modifier = Modifier.clickable(onClick = remember(service) {
                            {
                                service.appNavController?.navigate(
                                    NavLegalByType(type = "privacyPolicyTicketingAndGeneralTermsTicketing")
                                )
                            }
                        })
                    )
                }

                add {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(id = R.string.new_sw_legal_privacy_policy_defect_report_title)
                            )
                        },
                        modifier = Modifier.clickable(onClick = remember(service) {
                            {
                                service.appNavController?.navigate(
                                    NavLegalByType(type = "privacyPolicyDefectReport")
                                )
                            }
                        })
                    )
                }

                add {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(id = R.string.new_sw_legal_accessibility_title)
                            )
                        },
                        modifier = Modifier.clickable(onClick = remember(service) {
                            {
                                service.appNavController?.navigate(
                                    NavLegalByType(type = "accessibility")
                                )
                            }
                        })
                    )
                }
            }

            SettingsSection(
                title = stringResource(id = LegalR.string.new_sw_legal_title),
                entries = legalComposables
            )

            Spacer(
                modifier = Modifier.height(20.dp)
            )

            val feedbackComposables = buildList<@Composable () -> Unit> {
                add {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(id = R.string.new_sw_settings_help_and_feedback_ask_question_title)
                            )
                        },
                        modifier = Modifier.clickable(onClick = remember(service) {
                            {
                                // Navigates with the NavFeedbackForm route object instead of a
                                // route string.
                                service.appNavController?.navigate(
                                    route = NavFeedbackForm
                                )
                            }
                        }),
                        leadingContent = { Icon(painterResource(R.drawable.ic_question_filled), contentDescription = null) }
                    )
                }

                add {
                    ListItem(
                        headlineContent = {
                            Text(
                                text = stringResource(id = R.string.new_sw_settings_help_and_feedback_recommend_title)
                            )
                        },
                        modifier = Modifier.clickable(
                            onClick = remember(context) {
                                {
                                    // The share helper gets four resource ids (title, message,
                                    // link and chooser text), all resolved against the given
                                    // context.
                                    ExternalUtils.shareApp(
                                        context = context,
                                        titleRes = FeedbackR.string.new_sw_feedback_recommend_app_title,
                                        messageRes = FeedbackR.string.new_sw_feedback_recommend_app_message,
                                        linkRes = FeedbackR.string.new_sw_feedback_recommend_app_link,
                                        chooserTextRes = FeedbackR.string.new_sw_feedback_recommend_app_chooser_text
                                    )
                                }
                            }
                        ),
                        leadingContent = { Icon(painterResource(R.drawable.ic_social), contentDescription = null) }
                    )
                }
            }

            SettingsSection(
                title = stringResource(FeedbackR.string.new_sw_settings_help_and_feedback_title),
                entries = feedbackComposables
            )

            Spacer(
                modifier = Modifier.height(20.dp)
            )

            // An empty row list leaves only the section header, which serves as the heading for
            // the version info drawn below.
            SettingsSection(
                title = stringResource(FeedbackR.string.new_sw_feedback_hardware_software_info_title),
                entries = emptyList()
            )

            // A 0dp spacer adds no space, so the version info follows the header directly.
            Spacer(
                modifier = Modifier.height(0.dp)
            )

            // Both info values are computed directly in composition without remember, so
            // getAppInfo and getLunaGuidInfo run again on every recomposition of this column.
            AppAndDeviceVersionInfo(
                appInfo = talvoraCity.appInfo,
                extraText = viewModel.getLunaGuidInfo(context),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )

            Spacer(
                modifier = Modifier.height(30.dp)
            )
        }
    }
}

/**
 * A plain function, not a composable: it resolves all strings through the context at the moment of
 * the click and hands them to the dialog service. The confirm button reuses the logout row's
 * title, so both read the same. Only confirmAction is supplied; cancelling calls nothing on the
 * view model.
 */
private fun showLogoutDialog(
    context: Context,
    service: UserFeedbackService,
    model: SettingsScreenViewModel
) {
    val title = context.getString(BonusR.string.bonus_profile_logout_dialog_title)
    val description = context.getString(BonusR.string.bonus_profile_logout_dialog_description)
    val confirmBtnText = context.getString(BonusR.string.bonus_program_logout_title)
    val cancelText = context.getString(DesignSystemR.string.cancel)

    service.showDialog(
        title = title,
        message = description,
        confirmButtonText = confirmBtnText,
        cancelButtonText = cancelText,
        confirmButtonCallback = {
            model.bonusProgramLogout()
        }
    )
}
