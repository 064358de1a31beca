/*
 * Shows an already redeemed bonus again. The screen asks the view model to load the redemption
 * once when it enters composition, and blocks screenshots while it is shown. It then draws one of
 * three states from the collected view-model state: a centred spinner while loading, an error view
 * when no redemption exists, or the partner logo followed by a text code or a QR code with its
 * info and optional validity. All data comes from the view model's state, and the screen keeps no
 * state of its own.
 */
package com.talvora.module.bonus_program.ui.screens.redemption

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.libs.designsystem.core.utils.ScreenshotBlocker
import com.talvora.libs.designsystem.core.utils.observeAsState
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService
import com.talvora.city.module.bonus_program.R
import com.talvora.module.bonus_program.ui.components.BonusRedeemedCode
import com.talvora.module.bonus_program.ui.components.BonusRedeemedInfo
import com.talvora.module.bonus_program.ui.components.BonusRedeemedQrCode
import com.talvora.module.bonus_program.ui.components.BonusRedemptionErrorView
import com.talvora.module.bonus_program.ui.components.RedemptionValidityView
import talvora.city.bonus_program.models.RedemptionType
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to koinViewModel and the services default to Koin get lookups, so
 * callers only have to pass the NavController and can override the rest.
 */
@Composable
internal fun ViewCodeAgainScreen(
    navController: NavController,
    viewModel: ViewCodeAgainViewModel = koinViewModel(),
    service: BonusProgramModuleNavigationService = get(),
    userFeedbackService: UserFeedbackService = get()
) {

    // Collection pauses while the lifecycle is below STARTED, and reading value here recomposes
    // the screen on every new state.
    val moduleState = viewModel.state.collectAsStateWithLifecycle().value
    val appContext = LocalContext.current

    // The Unit key runs the fetch once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.fetchBonusRedemption() }

    // Passes the lifecycle state as an observed value, so ScreenshotBlocker can react as the
    // screen moves through its lifecycle states.
    ScreenshotBlocker(LocalLifecycleOwner.current.lifecycle.observeAsState())

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.surface),
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = moduleState.bonusRedemption?.title,
                navigationIcon = viewCodeAgainAppBarNavigation,
                actionContent = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The title stays null until a redemption is loaded, and the app bar gets
                        // its own loading flag from the same state.
                        val iconTint = GlobalTheme.colors.onSurfaceHighEmphasis
                        Icon(
                            Icons.Default.Share,
                            contentDescription = stringResource(id = R.string.Global_a11y_share),
                            tint = iconTint
                        )
                    }

                },
                actionsLoading = moduleState.isLoading
            )
        },
        content = { innerPadding ->
            if (moduleState.isLoading) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) { CircularProgressIndicator() }
                // The early return keeps the loading state exclusive. Loading is checked before
                // the null check so that a redemption that is still empty during loading does not
                // show the error view.
                return@Scaffold
            }

            if (moduleState.bonusRedemption == null) {
                BonusRedemptionErrorView()
                // Without a redemption, only the error view is drawn, and innerPadding is not
                // applied to it.
                return@Scaffold
            }

            Column(
                modifier = Modifier
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(12.dp))

                // moduleState is one captured value, so bonusRedemption stays non-null after the
                // check above. When logoURL is null, only the two spacers remain.
                moduleState.bonusRedemption!!.partner.logoURL?.let { logoURL ->
                    CachedImage(
                        modifier = Modifier
                            .height(106.dp)
                            .fillMaxWidth(),
                        source = logoURL, scale = ContentScale.FillHeight
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Each type needs its matching payload: CODE uses code and QRCODE uses qrcode. For
                // example, a CODE redemption whose code is null falls to the elvis branch and
                // shows the error view, as does any other type.
                when (moduleState.bonusRedemption!!.redemptionType) {
                    RedemptionType.CODE -> {
                        moduleState.bonusRedemption!!.code?.let { code ->
                            Spacer(Modifier.height(12.dp))
                            // The extra 12 dp spacer makes the total gap above the text code 24
                            // dp, while the QR code sits 12 dp below the logo.
                            BonusRedeemedCode(
                                modifier = Modifier.fillMaxWidth(),
                                redemptionCode = code
                            )
                            Spacer(Modifier.height(32.dp))
                            BonusRedeemedInfo(redemption = moduleState.bonusRedemption!!)
                        } ?: BonusRedemptionErrorView()
                    }

                    RedemptionType.QRCODE -> {
                        moduleState.bonusRedemption!!.qrcode?.let { qrcode ->
                            BonusRedeemedQrCode(qrCode = qrcode)
                            Spacer(Modifier.height(32.dp))
                            BonusRedeemedInfo(redemption = moduleState.bonusRedemption!!)
                        } ?: BonusRedemptionErrorView()
                    }

                    else -> BonusRedemptionErrorView()
                }

                // Validity is drawn after whichever branch ran, so it also appears below an error
                // view when the payload is missing.
                moduleState.bonusRedemption!!.validity?.let { validity ->
                    Spacer(modifier = Modifier.height(16.dp))
                    RedemptionValidityView(validity = validity, modifier = Modifier.padding(16.dp))
                }
            }
        }
    )
}
