/*
 * Shows the user's redemptions of the current year on the profile screen as a card: how many are
 * still available (only when the programme sets a total) and how many were redeemed.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.list_item.ListItem

import talvora.city.bonus_program.models.BonusRedemptionCount

@Composable
fun BonusProfileRedemptionInfo(
    redemption: BonusRedemptionCount,
) {
    Card(shape = RoundedCornerShape(8.dp)) {
        Column {
            // Without a total there is no limit, so nothing is counted down.
            redemption.total?.let { total ->
                ListItem(
                    alignment = ListItem.Alignment.Center,
                    leadingContent = ComposableSingletonsBonusProfile.BonusProfileRedemptionInfoKt.availableRedemptionsHeadline,
                    trailingContent = { Text(text = "${(total - redemption.redeemed).coerceAtLeast(0)}") },
                )
                HorizontalDivider()
            }
            ListItem(
                alignment = ListItem.Alignment.Center,
                leadingContent = ComposableSingletonsBonusProfile.BonusProfileRedemptionInfoKt.redeemedRedemptionsHeadline,
                trailingContent = { Text(text = "${redemption.redeemed}") },
            )
        }
    }
}
