/*
 * Shows a scrollable screen with an illustration, a centered title and description, and a filled
 * redeem button beneath them. Pressing the button does not call the caller's callback directly: it
 * reads three strings from the Android Context and asks the injected UserFeedbackService to show a
 * confirmation dialog. Only that dialog's positive action invokes onPositiveButtonClicked. The
 * service defaults to the instance Koin resolves through get(), so callers and previews can pass
 * their own.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import org.koin.androidx.compose.get

/**
 * Callers supply only the callback; confirming in the dialog is the single path that reaches it,
 * so a dismissed dialog leaves the screen unchanged.
 */
@Composable
fun BonusRedemptionCustomerCenterInfo(
    userFeedbackService: UserFeedbackService = get(),
    onPositiveButtonClicked: () -> Unit,
) {
    // The Context is captured during composition because the button's onClick runs outside
    // composition, where stringResource cannot be called; the click handler uses context.getString
    // instead.
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(false) }
    // The vertical scroll keeps the image, texts and button reachable when their combined height
    // exceeds the screen, for example on small devices or with large font scaling.
    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .padding(12.dp)
            .verticalScroll(
                rememberScrollState(),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it and read only the title and description.
        Image(
            painter = painterResource(id = R.drawable.bonus_program_go_to_customer_center),
            contentDescription = null,
            modifier = Modifier.height(200.dp).fillMaxWidth(),
        )
        Spacer(Modifier.height(32.dp))
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            text = stringResource(R.string.bonus_redemption_info_text_title),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = GlobalTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            text = stringResource(R.string.bonus_redemption_info_text_description),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = GlobalTheme.typography.bodyMedium,
        )
        // This inner column holds the button, which follows the description after a 32 dp gap and
        // spans the full width.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(32.dp))
            // The dialog's positive button reuses the redemption label from this button, so the
            // user confirms with the same wording they tapped.
            DsButton(
                modifier =
                Modifier
                    .fillMaxWidth(),
                configuration = DsButton.Configuration.Filled,
                text = stringResource(R.string.bonus_redemption_redeem_title),
                onClick = {
                    val title = context.getString(R.string.bonus_redemption_info_text_dialog_title)
                    val description =
                        context.getString(R.string.bonus_redemption_info_text_dialog_description)
                    val buttonTitle = context.getString(R.string.bonus_redemption_redeem_title)
                    userFeedbackService.showDialog(
                        message = description,
                        title = title,
                        confirmButtonText = buttonTitle,
                        confirmButtonCallback = {
                            onPositiveButtonClicked.invoke()
                        },
                    )
                },
            )
        }
    }
}
