/*
 * Renders a scrollable contact form whose text fields, contact-type dropdown and consent checkbox
 * are bound to controllers and state held by TempNeuSWContactFormViewModel. Picking a contact type
 * calls updatePreferredContactType, and the resulting uiState.selectedContactType decides which
 * contact fields are shown. The submit button calls sendContactForm, and the screen reacts when
 * the model publishes a new requestResult: it shows an error snackbar on failure, or leaves the
 * screen and shows a success snackbar on success. A tagged span in the consent label opens the
 * legal page through the module navigation service.
 */
package com.talvora.city.module.new_sw.ui.screens.contact.email

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.new_sw.NeuSWModuleNavigationService
import com.talvora.city.module.new_sw.R
import com.talvora.city.module.new_sw.utils.getAllContactTypesList
import com.talvora.city.module.new_sw.utils.getDisplayName
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.content.header.ContentHeader
import com.talvora.libs.designsystem.core.components.forms.fields.DsCheckboxField
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.components.forms.fields.SelectDropdownField
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService.Companion.SnackbarType
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.sdk.new_sw.models.contact.PreferredContactType
import talvora.ui.navigation.NavLegalByType
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * The view model and both services default to Koin lookups, so callers pass them only to override
 * the injected instances.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TempNeuSWContactFormScreen(
    navController: NavController,
    model: TempNeuSWContactFormViewModel = koinViewModel(),
    service: NeuSWModuleNavigationService = get(),
    userFeedbackService: UserFeedbackService = get()
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, and every new state value recomposes
    // this screen.
    val uiState by model.state.collectAsStateWithLifecycle()
    // Can be null outside an activity-backed host; the safe calls further down then skip back
    // navigation.
    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    // Fixed dp spacings reused for padding and spacers throughout the form.
    val spacing16 = 16.dp
    val spacing12 = 12.dp
    val spacing32 = 32.dp

    val horizontalPadding = PaddingValues(horizontal = spacing16)

    // Keyed on requestResult, so the effect runs again only when the model publishes a result not
    // equal to the previous one; a null result does nothing because both branches use safe calls.
    LaunchedEffect(uiState.requestResult) {
        // On a kotlin.Result, onFailure runs only when the result holds an exception.
        uiState.requestResult?.onFailure {
            userFeedbackService.showSnackbar(
                context.getString(R.string.contact_form_send_message_failure),
                SnackbarType.Error
            )
        }
        uiState.requestResult?.onSuccess {
            // The screen is popped through the activity's back dispatcher first, and only then is
            // the success snackbar requested from the feedback service.
            onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
            userFeedbackService.showSnackbar(
                context.getString(R.string.contact_form_send_message_success),
                SnackbarType.Normal
            )
        }
    }

    // The top bar and the large content header both show the same title string.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.new_sw_contact_email_screen_title))
                }
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .background(GlobalTheme.colors.surface)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            ContentHeader(
                size = ContentHeader.Size.Large,
                modifier = Modifier.padding(horizontal = spacing16, vertical = spacing16),
                headline = stringResource(R.string.new_sw_contact_email_screen_title)
            )

            // The entered value lives in the model's controller, not in this composable, so it
            // survives recomposition.
            DsTextField(
                modifier = Modifier.padding(horizontalPadding),
                label = { Text(stringResource(R.string.user_data_form_first_last_name)) },
                controller = model.firstLastNameController
            )

            Spacer(Modifier.height(spacing12))

            // Recomputed on every recomposition; getDisplayName yields a string resource id, which
            // the dropdown resolves through context.getString.
            val contactTypes = getAllContactTypesList()
            val contactTypeNames = contactTypes.map { it.getDisplayName() }

            // The dropdown shows the model's current type, and a null selection falls back to
            // MAIL, so the stored type is never cleared.
            SelectDropdownField(
                label = stringResource(R.string.new_sw_contact_preferred_contact_tye_title),
                items = contactTypes,
                selectedItem = uiState.selectedContactType,
                itemLabel = { context.getString(it.getDisplayName()) },
                onItemSelected = {
                    model.updatePreferredContactType(
                        it ?: PreferredContactType.MAIL
                    )
                },
                modifier = Modifier
                    .padding(horizontalPadding)
                    .fillMaxWidth()
            )

            Spacer(Modifier.height(spacing12))


            // MAIL shows only the email field, PHONE only the phone field, and BOTH shows phone
            // then email. Because the controllers live in the model, text typed before switching
            // types is kept.
            when (uiState.selectedContactType) {
                PreferredContactType.MAIL -> {
                    DsTextField(
                        modifier = Modifier.padding(horizontalPadding),
                        label = { Text(stringResource(R.string.user_data_form_email)) },
                        bottom = { Text(stringResource(R.string.new_sw_contact_email_screen_phone_is_optional)) },
                        controller = model.emailController
                    )
                }

                PreferredContactType.PHONE -> {
                    DsTextField(
                        modifier = Modifier.padding(horizontalPadding),
                        bottom = { Text(stringResource(R.string.new_sw_contact_email_screen_phone_is_optional)) },
                        label = { Text(stringResource(R.string.user_data_form_phone_number)) },
                        controller = model.phoneController
                    )
                }

                PreferredContactType.BOTH -> {
                    DsTextField(
                        modifier = Modifier.padding(horizontalPadding),
                        label = { Text(stringResource(R.string.user_data_form_phone_number)) },
                        bottom = { Text(stringResource(R.string.new_sw_contact_email_screen_phone_is_optional)) },
                        controller = model.phoneController
                    )
                    // Separates the two stacked fields when both contact channels are requested.
                    Spacer(Modifier.height(spacing12))
                    DsTextField(
                        modifier = Modifier.padding(horizontalPadding),
                        label = { Text(stringResource(R.string.user_data_form_email)) },
                        bottom = { Text(stringResource(R.string.new_sw_contact_email_screen_phone_is_optional)) },
                        controller = model.emailController
                    )
                }
            }
            // Wider gap marks the start of the message section.
            Spacer(Modifier.height(spacing32))
            ContentHeader(
                size = ContentHeader.Size.Large,
                modifier = Modifier.padding(horizontal = spacing16),
                headline = stringResource(R.string.new_sw_contact_email_screen_message)
            )
            // Free-text body of the request, held in messageController.
            DsTextField(
                modifier = Modifier.padding(horizontalPadding),
                label = { Text(stringResource(R.string.new_sw_contact_email_screen_message)) },
                controller = model.messageController
            )

            Spacer(Modifier.height(spacing32))

            // Built during composition from three string resources. Only the keyword sits between
            // pushStringAnnotation and pop, so the "agbs" tag covers exactly the primary-colored
            // word and not the surrounding sentence parts.
            val text = buildAnnotatedString {
                append(stringResource(R.string.new_sw_contact_legals_description_text_part1))
                append(" ")
                pushStringAnnotation(tag = "agbs", annotation = "agbs")
                withStyle(style = SpanStyle(color = GlobalTheme.colors.primary)) {
                    append(stringResource(R.string.new_sw_contact_legals_description_text_keayword_))
                }

                // Closes the annotation; without it the trailing text would also carry the tag and
                // respond to taps.
                pop()
                append(" ")
                append(stringResource(R.string.new_sw_contact_legals_description_text_part2))
            }

            // The checkbox state is kept in gtcSwitchController; its label is the annotated text,
            // so a tap on the keyword navigates instead of only reading the label.
            DsCheckboxField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing16),
                controller = model.gtcSwitchController,
                position = DsCheckboxField.Position.FRONT,
                text = {

                    val labelStyle = GlobalTheme.typography.bodyLarge
                        .copy(color = GlobalTheme.colors.onSurfaceHighEmphasis)

                    ClickableText(
                        text = text,
                        style = labelStyle,
                        onClick = { offset ->
                            text.getStringAnnotations(tag = "agbs", start = offset, end = offset)
                                .firstOrNull()
                                ?.let {
                                    // Querying with start and end both equal to the tapped offset
                                    // returns only annotations covering that character, so taps
                                    // outside the keyword do nothing. Navigation uses the
                                    // service's appNavController, not the navController parameter,
                                    // and is skipped when that controller is null.
                                    service.appNavController?.navigate(NavLegalByType("privacyApp"))
                                }
                        }
                    )
                }
            )

            Spacer(Modifier.height(spacing32))

            // The tap only starts sending; the outcome comes back as requestResult and is handled
            // by the effect at the top of the screen.
            DsButton(
                configuration = DsButton.Configuration.Filled,
                text = stringResource(R.string.new_sw_contact_email_screen_submit),
                onClick = { model.sendContactForm() },
                modifier = Modifier
                    .padding(horizontal = spacing12, vertical = 6.dp)
                    .fillMaxWidth()
            )
            // Bottom spacer keeps the button clear of the end of the scrollable area.
            Spacer(Modifier.height(spacing32))
        }
    }
}
