/*
 * Shows when a redeemed code was redeemed (the validity's start) and until when it can be
 * redeemed (its end), one row each, leaving out a bound the redemption doesn't have.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.list_item.ListItem

import talvora.city.bonus_program.models.Validity
import talvora.libs.utils.toDateFormat

/**
 * Shows a card with up to two rows; a validity with neither bound leaves the card empty.
 */
@Composable
internal fun RedemptionValidityView(
    validity: Validity,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies to the card only, not to the rows.
    Card(modifier = modifier, shape = RoundedCornerShape(8.dp)) {
        Column {
            // Dates show a two-digit day and month, a four-digit year and 24-hour time.
            validity.start?.let { start ->
                ListItem(
                    alignment = ListItem.Alignment.Center,
                    headline = start.toDateFormat("dd.MM.yyyy, HH:mm"),
                    supporting = stringResource(R.string.bonus_redemption_validity_redeemed_at_title),
                )
            }
            // A divider appears only between two rows, never above or below a single one.
            if (validity.start != null && validity.end != null) {
                HorizontalDivider()
            }
            // Same format as the start row, with the redeemable-until caption.
            validity.end?.let { end ->
                ListItem(
                    alignment = ListItem.Alignment.Center,
                    headline = end.toDateFormat("dd.MM.yyyy, HH:mm"),
                    supporting = stringResource(R.string.bonus_redemption_validity_redeemable_until_title),
                )
            }
        }
    }
}
