/*
 * Builds a scrollable form for reporting a deficiency: location fields, one photo, a title and
 * description, the reporter's contact details, an email confirmation and a terms switch, ending in
 * a send button. Every input is bound to a controller owned by DeficiencyReportFormViewModel, so
 * the screen keeps no field state of its own and only renders and forwards events. The view
 * model's state drives a loading dialog and a success or failure snackbar. Its navigateBack stream
 * makes the screen leave through the system back dispatcher. The formConfig from
 * DeficiencyReportService decides whether the customer number field is composed.
 */
package talvora.city.module.deficiency.report.ui.screens.form

import android.util.Log
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.content.header.ContentHeader
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.components.forms.fields.SwitchField
import com.talvora.libs.designsystem.core.components.forms.fields.imageField.DsImageFieldCallback
import com.talvora.libs.designsystem.core.components.forms.fields.imageField.ImageField
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerResult
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.deficiency.report.DeficiencyReportModuleNavigationService
import talvora.city.module.deficiency.report.R
import talvora.city.sdk.deficiency.report.services.DeficiencyReportService
import talvora.mobile.services.models.models.file.ImageFieldValue
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * All collaborators have defaults resolved through Koin, so callers normally pass only the
 * NavController, while previews or tests can supply their own instances.
 */
@Composable
internal fun DeficiencyReportFormScreen(
    navController: NavController,
    viewModel: DeficiencyReportFormViewModel = koinViewModel(),
    navigationService: DeficiencyReportModuleNavigationService = get(),
    userFeedbackService: UserFeedbackService = get(),
    imagePickerService: ImagePickerService = get(),
    deficiencyReportService: DeficiencyReportService = get()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state value recomposes this function.
    val screenState by viewModel.state.collectAsStateWithLifecycle()
    // The owner can be null when none is provided by the composition, which is why every use below
    // goes through safe calls.
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    // Read on every composition; its showCustomerNumberField flag decides further down whether one
    // extra field is composed at all.
    val formConfig = deficiencyReportService.formConfig

    // Keyed on Unit, so the collector starts once when the screen enters composition, is not
    // restarted by recomposition and is cancelled when the screen leaves. Each emission presses
    // back, which leaves the screen the same way as the app bar arrow.
    LaunchedEffect(Unit) {
        viewModel.navigateBack.collect {
            onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    // requestSuccess has three states: null shows nothing, true shows a normal snackbar and false
    // an error snackbar. Each outcome is shown once and then reset to null.
    LaunchedEffect(screenState.requestSuccess) {
        screenState.requestSuccess?.let { success ->
            if (success) {
                userFeedbackService.showSnackbar(
                    R.string.deficiency_report_form_message_success,
                    type = UserFeedbackService.Companion.SnackbarType.Normal
                )
            } else {
                userFeedbackService.showSnackbar(
                    R.string.deficiency_report_form_message_failure,
                    type = UserFeedbackService.Companion.SnackbarType.Error
                )
            }
            viewModel.resetRequestSuccess()
        }
    }

    // The dialog mirrors isLoading on each composition: show while true, hide otherwise, so the
    // view model alone decides how long it stays up.
    if (screenState.isLoading) userFeedbackService.showLoadingDialog() else userFeedbackService.hideLoadingDialog()

    // The padding handed to the content lambda is applied to the outer column so the form starts
    // below the app bar.
    Scaffold(
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = viewModel.categoryTitle,
                navigationIcon = {
                    val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
                    IconButton(onClick = { backDispatcherOwner?.onBackPressedDispatcher?.onBackPressed() }) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { padding ->
        // Scrollable main container
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
                .background(color = GlobalTheme.colors.surface)
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = GlobalTheme.colors.surface)
            ) {
                // Section: Deficiency Position
                ContentHeader(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    size = ContentHeader.Size.Large,
                    headline = stringResource(R.string.deficiency_report_form_section_position_title)
                )
                // Weights split the width left after padding and spacer 3:1. On a 360dp row: 360 -
                // 24 padding - 12 spacer = 324dp, so street gets 243dp and number gets 81dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    DsTextField(
                        controller = viewModel.deficiencyPositionStreetController,
                        modifier = Modifier.weight(3f),
                        label = { Text(text = stringResource(R.string.deficiency_report_form_field_deficiency_street_title)) }
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    DsTextField(
                        controller = viewModel.deficiencyPositionStreetNumberController,
                        modifier = Modifier.weight(1f),
                        label = { Text(text = stringResource(R.string.deficiency_report_form_field_deficiency_street_number_title)) }
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Same layout as the street row with the weights reversed, so the zip code takes
                // the narrow quarter and the city the wide three quarters.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    DsTextField(
                        controller = viewModel.deficiencyPositionZipCodeController,
                        modifier = Modifier.weight(1f),
                        label = { Text(text = stringResource(R.string.deficiency_report_form_field_deficiency_zip_title)) }
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    DsTextField(
                        controller = viewModel.deficiencyPositionCityController,
                        modifier = Modifier.weight(3f),
                        label = { Text(text = stringResource(R.string.deficiency_report_form_field_deficiency_city_title)) }
                    )
                }
                // Full-width free text for location details that do not fit street, number, zip
                // code and city.
                DsTextField(
                    modifier = Modifier.padding(12.dp),
                    controller = viewModel.deficiencyAdditionalPositionInfosController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_optional_position_infos_title)) }
                )

                Spacer(modifier = Modifier.height(12.dp))
                ContentHeader(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    size = ContentHeader.Size.Large,
                    headline = stringResource(R.string.deficiency_report_form_section_deficiency_photo_title)
                )
                // The callback writes into the same controller that is passed as controller, so
                // the field shows whatever the picker or delete action leaves in that controller.
                ImageField(
                    modifier = Modifier.padding(12.dp),
                    controller = viewModel.imageController,
                    imagePickerService = imagePickerService,
                    callback = object : DsImageFieldCallback {
                        // Only uri and fileName are copied into the ImageFieldValue.
                        override fun onSelect(result: ImagePickerResult) {
                            viewModel.imageController.value = ImageFieldValue(
                                imageUri = result.uri,
                                imageName = result.fileName
                            )
                        }

                        // Clearing stores null rather than an empty ImageFieldValue.
                        override fun onDelete() {
                            viewModel.imageController.value = null
                        }
                    }
                )

                Spacer(modifier = Modifier.height(12.dp))
                ContentHeader(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    size = ContentHeader.Size.Large,
                    headline = stringResource(R.string.deficiency_report_form_section_deficiency_info_title)
                )
                // Title and description each bind to their own controller and are padded like the
                // contact fields below, unlike the location rows.
                DsTextField(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    controller = viewModel.titleSummaryController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_title_summary_title)) }
                )
                DsTextField(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    controller = viewModel.deficiencyDescriptionController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_description_title)) }
                )

                Spacer(modifier = Modifier.height(12.dp))
                ContentHeader(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    size = ContentHeader.Size.Large,
                    headline = stringResource(R.string.deficiency_report_form_section_personal_info_title)
                )
                // Contact fields appear in this fixed order: last name, first name, email, phone,
                // then the optional customer number.
                DsTextField(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    controller = viewModel.lastNameController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_last_name_title)) }
                )
                DsTextField(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    controller = viewModel.firstNameController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_first_name_title)) }
                )
                DsTextField(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    controller = viewModel.emailController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_email_title)) }
                )
                DsTextField(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    controller = viewModel.phoneController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_phone_title)) }
                )
                // When the flag is false the field is not composed at all, not merely hidden, so
                // nothing of it takes space in the column.
                if (formConfig.showCustomerNumberField) {
                    DsTextField(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        controller = viewModel.customerNumberController,
                        label = { Text(text = stringResource(R.string.deficiency_report_form_field_customer_number)) }
                    )
                }
                // Free text for contact details beyond the structured fields above.
                DsTextField(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    controller = viewModel.additionalContactInfosController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_additional_contact_infos_title)) }
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Explanatory text placed directly above the confirmation field it introduces.
                Text(
                    text = stringResource(R.string.deficiency_report_form_info_text_email_confirmation_title),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    style = GlobalTheme.typography.bodyLarge
                )
                Spacer(modifier = Modifier.height(12.dp))

                // A second email input bound to confirmEmailController, separate from
                // emailController.
                DsTextField(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    controller = viewModel.confirmEmailController,
                    label = { Text(text = stringResource(R.string.deficiency_report_form_field_email_confirm_title)) }
                )

                Spacer(modifier = Modifier.height(12.dp))
                // Text and switch share the row 5:1, so the terms text gets five sixths of the
                // width and the switch one sixth, both centred vertically.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                            .weight(5f)
                            .padding(vertical = 12.dp),
                        text = stringResource(R.string.deficiency_report_form_info_text_gtc_info_title),
                        style = GlobalTheme.typography.labelSmall
                    )
                    // The switch state lives in gtcSwitchController, which the view model can read
                    // when sending.
                    SwitchField(
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                            .weight(1f),
                        controller = viewModel.gtcSwitchController,
                    )

                }
                Spacer(modifier = Modifier.height(12.dp))

                // The click returns nothing to the screen; the outcome comes back through
                // isLoading, requestSuccess and navigateBack on the view model. The log line runs
                // after sendDeficiencyReport returns.
                DsButton(
                    configuration = DsButton.Configuration.Outlined,
                    text = stringResource(R.string.deficiency_report_form_button_create_entry_title),
                    onClick = {
                        viewModel.sendDeficiencyReport()
                        Log.d("DeficiencyReport", "Send deficiency report")
                    },
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}
