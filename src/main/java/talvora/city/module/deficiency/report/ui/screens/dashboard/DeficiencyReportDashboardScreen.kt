/*
 * Renders the deficiency report dashboard: additional-info buttons above a list of report
 * categories, inside a pull-to-refresh that calls the view model's reload. A category tap first
 * records its id and title in the view model, then branches on the kind of item. A leaf category
 * opens the report form. A defect subcategory starts an existence check. A disruption subcategory
 * opens a local dialog, and a URL subcategory opens the browser. The check's loading flag and
 * response come back through the view model state into a launched effect, which toggles a loading
 * dialog and then either warns the user or opens the form, resetting the check before each
 * navigation.
 */
package talvora.city.module.deficiency.report.ui.screens.dashboard

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService

import talvora.city.module.deficiency.report.DeficiencyReportModuleNavigationService
import talvora.city.module.deficiency.report.R
import talvora.city.module.deficiency.report.ui.components.DeficiencyAdditionalInfoButtons
import talvora.city.module.deficiency.report.ui.components.DeficiencyCategoryList
import talvora.city.module.deficiency.report.ui.components.DeficiencyDisruptionAlertDialog
import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase
import talvora.city.sdk.deficiency.report.models.DeficiencyInfo
import talvora.city.sdk.deficiency.report.models.DeficiencyType
import talvora.libs.utils.ExternalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * The view model and both services default to Koin lookups, so callers normally pass only the nav
 * controller; all navigation in the body goes through the module navigation service.
 */
@Composable
internal fun DeficiencyReportDashboardScreen(
    navController: NavController,
    viewModel: DeficiencyReportDashboardViewModel = koinViewModel(),
    moduleNavigationService: DeficiencyReportModuleNavigationService = get(),
    userFeedbackService: UserFeedbackService = get()
) {
    val context = LocalContext.current
    // This is read once per composition, and the lambdas below capture this snapshot, so each one
    // sees the values from the composition that created it.
    val screenState = viewModel.state.collectAsStateWithLifecycle().value

    // This state lives only in this composition and, unlike the view model state, does not survive
    // a configuration change.
    val showDisruptionDialog = remember { mutableStateOf(false) }
    val disruptionInfo = remember { mutableStateOf<DeficiencyInfo?>(null) }
    val defectCheckJob = remember { mutableStateOf<Job?>(null) }

    // These two values are pulled out so they can serve as effect keys; a change in either one
    // restarts the effect below.
    val isDefectExistingRequestLoading = screenState.deficiencyReportAlreadyExistingRequestLoading
    val isDefectExistingResponse = screenState.deficiencyReportAlreadyExistingResponse

    // The effect runs on first composition and again whenever the loading flag or the response
    // changes. A restart cancels the running block and starts from the top, so the fetch on the
    // next line is issued on every restart too; it is unforced, so restarts are served from the
    // cache and only a pull to refresh reloads.
    LaunchedEffect(
        Unit,
        isDefectExistingRequestLoading,
        isDefectExistingResponse
    ) {
        viewModel.fetchDeficiencyData(false)

        // For this run, the flag read here matches the key value, so the loading dialog is shown
        // while the check request runs and hidden once it stops.
        if (screenState.deficiencyReportAlreadyExistingRequestLoading) {
            userFeedbackService.showLoadingDialog()
        } else {
            userFeedbackService.hideLoadingDialog()
        }


        // A null response means no check result is present, so the effect ends after the loading
        // dialog is updated.
        isDefectExistingResponse?.let {
            // The server message is used when present, otherwise a generic string. Only the
            // positive button resets the check and opens the form; dismissing the dialog leaves
            // the response in state.
            if (it.isDisruptionAvailable) {
                (it.message
                    ?: context.getString(R.string.deficiency_already_existing_generic_msg)).let { message ->
                    userFeedbackService.showDialog(
                        message = message,
                        title = context.getString(com.talvora.libs.designsystem.R.string.core_userfeedback_hint_title),
                        cancelButtonText = context.getString(R.string.deficiency_report_disruption_alert_dismiss_title),
                        confirmButtonText = context.getString(R.string.deficiency_report_dialog_button_continue_anyway),
                        confirmButtonCallback = {
                            val categoryId = screenState.clickedCategoryId.toString()
                            val categoryTitle = Uri.encode(screenState.clickedCategoryTitle)

                            viewModel.resetIsExistingCheck()

                            moduleNavigationService.navigateAppNavController("deficiency/report/form?categoryId=$categoryId&categoryTitle=$categoryTitle")
                        }
                    )
                }
            } else {
                // The id is turned into a string and the title is encoded for the route query.
                val categoryId = screenState.clickedCategoryId.toString()
                val categoryTitle = Uri.encode(screenState.clickedCategoryTitle)

                // The reset and the navigation are both done on the main dispatcher.
                withContext(Dispatchers.Main) {
                    viewModel.resetIsExistingCheck()

                    moduleNavigationService.navigateAppNavController("deficiency/report/form?categoryId=$categoryId&categoryTitle=$categoryTitle")
                }
            }
        }
    }


    Scaffold(topBar = ComposableSingletonsDeficiencyReportDashboardScreen.lambda1398334240) { padding ->
        PullToRefresh(padding = padding, onRefresh = viewModel::reloadView) {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Spacer(modifier = Modifier.height(16.dp))

                DeficiencyAdditionalInfoButtons(
                    isLoading = screenState.additionalInfosLoading,
                    deficiencyReportAdditionalInfo = screenState.deficiencyReportAdditionalInfo,
                    onOpenUrlExternal = { url: String -> ExternalUtils.openBrowser(context, url) },
                    onCallPhoneNumberExternal = { phoneNumber: String -> ExternalUtils.callPhone(context, phoneNumber) },
                )

                Spacer(Modifier.height(16.dp))

                DeficiencyCategoryList(
                    isLoading = screenState.categoriesLoading,
                    categories = screenState.deficiencyReportCategories
                ) { item ->
                    viewModel.updateClickedItemState(item.id, item.displayTitle)

                    // Both this branch and the effect above rely on the clicked id and title that
                    // were stored just before it.
                    when (item) {
                        is DeficiencyCategoryBase.DeficiencyCategory -> {
                            // A category that has children does nothing here beyond recording the
                            // click.
                            if (item.children.isNullOrEmpty()) {
                                // The route is built from the item itself: the screen state read
                                // by this lambda predates the click.
                                moduleNavigationService.navigateAppNavController("deficiency/report/form?categoryId=${item.id}&categoryTitle=${Uri.encode(item.displayTitle)}")
                            }
                        }

                        is DeficiencyCategoryBase.DeficiencySubCategory -> {
                            when (item.categoryType) {
                                DeficiencyType.DEFECT -> {
                                    // The check runs on IO in the view model's scope,
                                    // replacing any earlier check, and its result arrives only
                                    // through the effect's state keys.
                                    defectCheckJob.value?.cancel()
                                    defectCheckJob.value = viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        viewModel.isDeficiencyReportAlreadyExisting(
                                            item.id
                                        )
                                    }
                                }

                                DeficiencyType.DISRUPTION -> {
                                    // Without disruption info, the tap has no further effect.
                                    item.disruptionInfo?.let {
                                        disruptionInfo.value = it
                                        showDisruptionDialog.value = true
                                    }
                                }

                                DeficiencyType.DISRUPTION_URL -> {
                                    // The URL is null when the item has no disruption info.
                                    ExternalUtils.openBrowser(context, item.disruptionInfo?.url)
                                }
                            }
                        }
                    }
                }

                // The dialog receives the state holder itself rather than its value, so it shares
                // visibility with the tap handler that sets it to true.
                DeficiencyDisruptionAlertDialog(
                    isShown = showDisruptionDialog,
                    info = disruptionInfo.value,
                    onCallPhoneNumberExternal = { phoneNumber: String ->
                        ExternalUtils.callPhone(
                            context,
                            phoneNumber
                        )
                    }
                )
            }
        }
    }
}
