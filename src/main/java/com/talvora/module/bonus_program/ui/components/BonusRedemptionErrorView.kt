/*
 * Shows a static error screen for a failed bonus redemption: a stacked logo, a centered title and
 * a description, separated by fixed spacers. It takes no parameters and keeps no state, so the
 * caller decides when to show it.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun BonusRedemptionErrorView() {
    // The bare Modifier leaves width to the parent's constraints; children using fillMaxWidth take
    // all of that width.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        // A null contentDescription marks the logo as decorative, so screen readers skip it and
        // rely on the title and description.
        Image(
            painter = painterResource(R.drawable.bonus_program_plus_logo),
            contentDescription = null,
            modifier = Modifier
                .height(200.dp)
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Padding comes before fillMaxWidth, so the title fills the width minus 24dp and
        // TextAlign.Center centers it across the column.
        Text(
            text = stringResource(id = R.string.bonus_redemption_error_view_title),
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = GlobalTheme.typography.headlineLarge,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Without fillMaxWidth this Text wraps its content, so TextAlign.Center only centers lines
        // within its own width and Alignment.Start places that box at the left.
        Text(
            text = stringResource(id = R.string.bonus_redemption_error_view_description),
            modifier = Modifier.padding(horizontal = 12.dp),
            textAlign = TextAlign.Center,
            style = GlobalTheme.typography.bodyLarge,
        )
    }
}
