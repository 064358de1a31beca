/*
 * Shows the result of redeeming a bonus. On entry it asks the view model to load the bonus, then
 * draws a partner logo and a body chosen by the bonus's redemption type, such as a success image,
 * a QR code, a text code or an error view. Everything on the screen reads one state snapshot
 * collected from the view model, and its loading flag switches between a spinner and the content.
 * The system back action and the app-bar back button use the same exit rule, which asks for
 * confirmation through the feedback service only when the loaded redemption is a code or QR code.
 */
package com.talvora.module.bonus_program.ui.screens.redemption

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.R as DesignSystemR
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.utils.ScreenshotBlocker
import com.talvora.libs.designsystem.core.utils.observeAsState
import com.talvora.module.bonus_program.ui.components.BonusRedeemedCode
import com.talvora.module.bonus_program.ui.components.BonusRedeemedInfo
import com.talvora.module.bonus_program.ui.components.BonusRedeemedQrCode
import com.talvora.module.bonus_program.ui.components.BonusRedemptionCustomerCenterInfo
import com.talvora.module.bonus_program.ui.components.BonusRedemptionErrorView
import com.talvora.module.bonus_program.ui.components.RedemptionValidityView

import talvora.city.bonus_program.models.RedemptionType
import talvora.libs.utils.toDateFormat
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the redemption result. The view model and the feedback service default to
 * Koin lookups, so callers can pass their own instances instead.
 */
@Composable
fun BonusRedeemedScreen(
    navController: NavController,
    viewModel: BonusRedemptionViewModel = koinViewModel(),
    service: UserFeedbackService = get(),
) {
    // Reading .value here makes the whole screen recompose on every state emission. Collection
    // follows the lifecycle, so updates pause while the screen is below the started state.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The lifecycle is observed as state and handed to ScreenshotBlocker, so it receives each
    // lifecycle change of this screen.
    val lifecycleState = lifecycleOwner.lifecycle.observeAsState()
    ScreenshotBlocker(lifecycleState)

    BackHandler {
        // Code and QR code redemptions stay viewable until the end of their validity; tell the user before leaving
        if (state.redemption?.redemptionType != RedemptionType.CODE && state.redemption?.redemptionType != RedemptionType.QRCODE) {
            // The check reads the redemption's own type, not the bonus's. While no redemption is
            // loaded, both comparisons see null, so back pops straight away without a dialog.
            navController.popBackStack()
        } else {
            // The dialog is not cancelable, so the screen is left only through the trailing lambda
            // bound to the positive button. The end of validity is formatted as day.month.year,
            // hours:minutes.
            service.showDialog(
                message = "Der Code ist noch bis zum ${state.redemption?.validity?.end.toDateFormat("dd.MM.yyyy, HH:mm")}, einsehbar.",
                title = context.getString(R.string.bonus_redemption_info_text_dialog_title),
                confirmButtonText = context.getString(DesignSystemR.string.okay),
                showCancelButton = false,
                confirmButtonCallback = { navController.popBackStack() }
            )
        }
    }

    // Because it is keyed on Unit, the fetch starts once when the screen enters composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchBonus()
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.surface),
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = state.bonus?.title,
                navigationIcon = {
                    AppBarBackNavigationButton {
                        // This uses the same rule as the BackHandler above, so the toolbar arrow
                        // and the system back action leave the screen in the same way.
                        if (state.redemption?.redemptionType != RedemptionType.CODE && state.redemption?.redemptionType != RedemptionType.QRCODE) {
                            navController.popBackStack()
                        } else {
                            service.showDialog(
                                message = "Der Code ist noch bis zum ${state.redemption?.validity?.end.toDateFormat("dd.MM.yyyy, HH:mm")}, einsehbar.",
                                title = context.getString(R.string.bonus_redemption_info_text_dialog_title),
                                confirmButtonText = context.getString(DesignSystemR.string.okay),
                                showCancelButton = false,
                                confirmButtonCallback = { navController.popBackStack() }
                            )
                        }
                    }
                },
                actionsLoading = state.isLoading,
            )
        }
    ) { paddingValues ->

        if (state.isLoading) {
            // The spinner column fills the whole scaffold without applying its padding, so the
            // indicator is centred. The app bar receives the same loading flag at the same time.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
            }
        } else {
            // Applying the scaffold padding keeps the content below the top bar.
            Column(
                modifier = Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                // The logo appears only when the bonus, its partner and the logo URL are all
                // present. Otherwise only the two 12 dp spacers remain, which leaves a 24 dp gap.
                state.bonus?.partner?.logoURL?.let { url ->
                    CachedImage(
                        modifier = Modifier
                            .height(106.dp)
                            .fillMaxWidth(),
                        source = url,
                        scale = ContentScale.FillHeight
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))

                // The body is picked by the bonus's redemption type, while back handling uses the
                // redemption's type. A null type, for example when no bonus is loaded, falls
                // through to the error view.
                when (state.bonus?.redemptionType) {
                    RedemptionType.DEFAULT, RedemptionType.FORM_CUSTOMER_NUMBER, RedemptionType.FORM_CUSTOMER_NUMBER_WITH_IMAGE, RedemptionType.FORM_EMAIL, RedemptionType.FORM_EMAIL_WITH_IMAGE -> {
                        if (state.redemption != null) {
                            Spacer(modifier = Modifier.height(12.dp))
                            Image(
                                painter = painterResource(id = R.drawable.bonus_progream_generic_success),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(200.dp)
                                    .fillMaxWidth()
                            )
                            Spacer(modifier = Modifier.height(32.dp))
                            // The non-null assertion relies on the null check at the start of this
                            // branch.
                            BonusRedeemedInfo(redemption = state.redemption!!)
                        } else {
                            BonusRedemptionErrorView()
                        }
                    }
                    RedemptionType.QRCODE -> {
                        // The let block always ends in a Unit-returning if/else, so the elvis
                        // error view appears only when there is no redemption at all. A missing QR
                        // code is handled by the inner else instead.
                        state.redemption?.let { redemption ->
                            val qrcode = redemption.qrcode
                            if (qrcode != null) {
                                BonusRedeemedQrCode(qrcode)
                                Spacer(modifier = Modifier.height(32.dp))
                                BonusRedeemedInfo(redemption = redemption)
                                // Validity is optional; without it, the QR code and the info are
                                // shown with no validity view below them.
                                redemption.validity?.let { validity ->
                                    Spacer(modifier = Modifier.height(16.dp))
                                    RedemptionValidityView(
                                        validity = validity, modifier = Modifier.padding(
                                            16.dp
                                        )
                                    )
                                }
                            } else {
                                BonusRedemptionErrorView()
                            }
                        } ?: BonusRedemptionErrorView()
                    }
                    RedemptionType.CODE -> {
                        // This follows the same layout as the QR case, with the text code in place
                        // of the image. A redemption without a code shows the error view.
                        state.redemption?.let { redemption ->
                            val bonusCode = redemption.code
                            if (bonusCode != null) {
                                Spacer(modifier = Modifier.height(12.dp))
                                BonusRedeemedCode(redemptionCode = bonusCode, modifier = Modifier.fillMaxWidth())
                                Spacer(modifier = Modifier.height(32.dp))
                                BonusRedeemedInfo(redemption = redemption)
                                redemption.validity?.let { validity ->
                                    Spacer(modifier = Modifier.height(16.dp))
                                    RedemptionValidityView(
                                        validity = validity, modifier = Modifier.padding(
                                            16.dp
                                        )
                                    )
                                }
                            } else {
                                BonusRedemptionErrorView()
                            }
                        } ?: BonusRedemptionErrorView()
                    }
                    // Birthday and info-text bonuses differ from the form types only when no
                    // redemption exists: instead of an error, they offer the customer-centre view.
                    RedemptionType.BIRTHDAY, RedemptionType.INFO_TEXT -> {
                        if (state.redemption != null) {
                            Spacer(modifier = Modifier.height(12.dp))
                            Image(
                                painter = painterResource(id = R.drawable.bonus_progream_generic_success),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(200.dp)
                                    .fillMaxWidth()
                            )
                            Spacer(modifier = Modifier.height(32.dp))
                            BonusRedeemedInfo(redemption = state.redemption!!)
                        } else {
                            // The callback asks the view model to redeem the loaded bonus. That
                            // bonus is non-null here, because its type selected this branch.
                            BonusRedemptionCustomerCenterInfo(
                                onPositiveButtonClicked = { viewModel.redeemBonus(state.bonus!!) }
                            )
                        }
                    }
                    // This branch is reached when there is no bonus or when its redemption type is
                    // null.
                    null -> {
                        BonusRedemptionErrorView()
                    }
                }
            }
        }
    }
}
