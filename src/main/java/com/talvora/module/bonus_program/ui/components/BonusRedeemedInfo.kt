/*
 * Shows a redemption's title, subtitle and content as three centered text blocks, stacked top to
 * bottom. Each block is inset 16dp horizontally, and 12dp gaps separate them.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.bonus_program.models.BonusRedemption

/**
 * Only title, subtitle and content are read from the redemption. No modifier parameter is taken,
 * so callers cannot size or pad the column.
 */
@Composable
internal fun BonusRedeemedInfo(
    redemption: BonusRedemption
) {
    // Start alignment has no visible effect because every child fills the full width; the
    // centering comes from each text's TextAlign.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No maxLines is set, so the title wraps to as many lines as it needs. The ellipsis only
        // takes effect if the parent bounds its height.
        Text(
            text = redemption.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = GlobalTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The subtitle and the content below are each capped at five lines and cut with an
        // ellipsis beyond that.
        Text(
            text = redemption.subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = GlobalTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 5
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = redemption.content,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = GlobalTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 5
        )
    }
}
