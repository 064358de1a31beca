/*
 * Shows the screen for redeeming a bonus at the customer center. The app bar shows the title from
 * the view model and the shared back button, and a redemption info block sits below it. Tapping
 * that block opens the redemption route for the same bonus id and removes this screen from the
 * back stack.
 */
package com.talvora.module.bonus_program.ui.screens.customer_center

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.bonus_program.ui.components.BonusRedemptionCustomerCenterInfo

import org.koin.androidx.compose.koinViewModel

/**
 * Redeem a bonus in customer center.
 */
@Composable
internal fun RedeemInCustomerCenterScreen(
    controller: NavController,
    model: RedeemInCustomerCenterViewModel = koinViewModel(),
) {

    // Fills the whole screen and paints it in the theme's surface colour.
    val modifier = Modifier.fillMaxSize().background(GlobalTheme.colors.surface)
    Scaffold(
        modifier = modifier,
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = model.bonusTitle,
                navigationIcon = ComposableSingletonsRedeemInCustomerCenterScreen.appBarNavigationIcon
            )
        }
    ) {
        // The scaffold's padding keeps the column clear of the app bar.
        Column(
            modifier = Modifier.padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(
                modifier = Modifier.height(12.dp)
            )

            // With bonusId "42", the route becomes bonus/redemption?bonusId=42. An empty id gives
            // bonusId= with no value.
            BonusRedemptionCustomerCenterInfo(
                onPositiveButtonClicked = {
                    controller.navigate("bonus/redemption?bonusId=${model.bonusId}") {
                        // Popping up to and including this screen's route means that pressing back
                        // on the redemption screen skips this screen.
                        popUpTo("bonus/redeem/customerCenter") {
                            inclusive = true
                        }
                    }
                }
            )
        }
    }
}
