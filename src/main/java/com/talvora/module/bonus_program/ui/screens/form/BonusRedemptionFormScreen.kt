/*
 * Shows a bonus and a redemption form built from the view model's state, whose contents depend on
 * the bonus's redemption type. State is collected with lifecycle awareness and the bonus is
 * fetched once when the screen enters composition. While loading, only a centered spinner is
 * shown. Otherwise the partner logo, texts and the needed input fields appear, with their values
 * held by controllers owned by the view model. The redeem button reads the view model's form data
 * and navigates to the redemption route, removing this form from the back stack.
 */
package com.talvora.module.bonus_program.ui.screens.form

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.components.forms.fields.imageField.DsImageFieldCallback
import com.talvora.libs.designsystem.core.components.forms.fields.imageField.ImageField
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerResult
import com.talvora.libs.designsystem.core.components.picker.image.ImagePickerService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.bonus_program.models.RedemptionType
import talvora.mobile.services.models.models.file.ImageFieldValue
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * The view model and image picker service default to instances resolved from Koin, so callers
 * normally pass only the NavController.
 */
@Composable
fun BonusRedemptionFormScreen(
    navController: NavController,
    viewModel: BonusRedemptionFormViewModel = koinViewModel(),
    service: ImagePickerService = get()
) {
    // Collection pauses while the lifecycle is below STARTED, and every new state value recomposes
    // the screen.
    val state by viewModel.state.collectAsStateWithLifecycle()

    val horizontalPadding = 16.dp

    // Keyed on Unit, the effect runs once each time this composable enters composition, not on
    // recompositions, so the fetch is not repeated on every state change.
    LaunchedEffect(Unit) { viewModel.fetchBonus() }
    // The app bar title is null until a bonus has been loaded.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.surface),
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = state.bonus?.title,
                navigationIcon = ComposableSingletonsBonusRedemptionFormScreenKt.appBarNavigationIcon,
                actionsLoading = state.isLoading
            )
        },
        content = { paddingValues ->
            if (state.isLoading) {
                // This branch does not apply the Scaffold's padding, so the spinner is centered
                // over the whole screen.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // Content may be taller than the screen, so the column is padded by the Scaffold
                // insets and scrolls vertically.
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(16.dp))
                    // If loading has finished but the bonus is still null, only the top spacer is
                    // shown and there is no redeem button.
                    state.bonus?.let { bonus ->
                        if (bonus.partner.logoURL != null) {
                            // Padding is applied after the height, so it shrinks the drawing area:
                            // 106dp minus 16dp top and bottom leaves a 74dp-high image.
                            CachedImage(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(106.dp)
                                    .padding(horizontalPadding),
                                source = bonus.partner.logoURL!!,
                                scale = ContentScale.FillHeight,
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        // No maxLines is set, so the title wraps over as many lines as it needs.
                        Text(
                            modifier = Modifier
                                .padding(horizontal = horizontalPadding)
                                .fillMaxWidth(),
                            text = bonus.title,
                            style = GlobalTheme.typography.titleLarge,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Spacer(Modifier.height(12.dp))
                        // The subtitle is capped at five lines, and any overflow is cut with an
                        // ellipsis.
                        Text(
                            modifier = Modifier
                                .padding(horizontal = horizontalPadding)
                                .fillMaxWidth(),
                            text = bonus.subtitle,
                            style = GlobalTheme.typography.titleMedium,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 5
                        )
                        Spacer(Modifier.height(12.dp))
                        // The content text uses the same five-line cap as the subtitle.
                        Text(
                            modifier = Modifier
                                .padding(horizontal = horizontalPadding)
                                .fillMaxWidth(),
                            text = bonus.content,
                            style = GlobalTheme.typography.bodyLarge,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 5
                        )
                        Spacer(Modifier.height(16.dp))
                        // The email field appears for both email redemption types, and its text
                        // lives in the view model's emailController, so it is kept across
                        // recompositions.
                        if (bonus.redemptionType == RedemptionType.FORM_EMAIL || bonus.redemptionType == RedemptionType.FORM_EMAIL_WITH_IMAGE) {
                            DsTextField(
                                controller = viewModel.emailController,
                                modifier = Modifier
                                    .padding(horizontal = horizontalPadding),
                                label = { Text(stringResource(com.talvora.city.module.bonus_program.R.string.bonus_redemption_edit_email_label)) },
                                placeholder = { Text(stringResource(com.talvora.city.module.bonus_program.R.string.bonus_redemption_edit_email_placeholder)) },
                                leadingIcon = ComposableSingletonsBonusRedemptionFormScreenKt.emailIcon,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            )
                        }
                        // Both the customer-number-with-image and email-with-image types get an
                        // image field, so FORM_EMAIL_WITH_IMAGE shows both the email and the image
                        // input.
                        if (bonus.redemptionType == RedemptionType.FORM_CUSTOMER_NUMBER_WITH_IMAGE || bonus.redemptionType == RedemptionType.FORM_EMAIL_WITH_IMAGE) {
                            Spacer(modifier = Modifier.height(16.dp))
                            ImageField(
                                modifier = Modifier.padding(horizontal = horizontalPadding),
                                controller = viewModel.imageController,
                                imagePickerService = service,
                                callback = object : DsImageFieldCallback {
                                    // A picked image is stored as an ImageFieldValue built from
                                    // its URI and file name.
                                    override fun onSelect(result: ImagePickerResult) {
                                        viewModel.imageController.value = ImageFieldValue(imageUri = result.uri, imageName = result.fileName)
                                    }

                                    override fun onDelete() {
                                        // Deleting the image resets the controller to null, the
                                        // same state as before anything was picked.
                                        viewModel.imageController.value = null
                                    }
                                }
                            )
                        }
                        Spacer(Modifier.height(32.dp))
                        // stringResource is a composable call, so it is resolved here rather than
                        // inside the onClick lambda, which is not composable.
                        val text = stringResource(com.talvora.city.module.bonus_program.R.string.bonus_redemption_redeem_title)
                        // A click only navigates when formData is non-null; otherwise it does
                        // nothing and the user stays on the form.
                        DsButton(
                            configuration = DsButton.Configuration.Filled,
                            text = text,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = horizontalPadding),
                            onClick = {
                                viewModel.getFormData()?.let {
                                    // The bonus id and the form data's toString(), URL-encoded,
                                    // are passed as query arguments, and popping up to the form route
                                    // inclusively removes this screen, so going back from the
                                    // redemption screen skips the form.
                                    navController.navigate("bonus/redemption?bonusId=${bonus.id}&additionalValues=${Uri.encode(it.toString())}") {
                                        popUpTo("bonus/redemption/form") { inclusive = true }
                                    }
                                }
                            }
                        )
                        // This small bottom gap keeps the button off the end of the scroll area.
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    )
}
