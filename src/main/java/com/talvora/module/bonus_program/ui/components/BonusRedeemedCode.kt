/*
 * Renders a redemption code under a localized heading. A centered column stacks the title above a
 * rounded, outlined box that holds the code on a single line.
 */
package com.talvora.module.bonus_program.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.text.AutoSizeText
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * The caller's modifier applies only to the outer column, not to the boxed code.
 */
@Composable
internal fun BonusRedeemedCode(
    redemptionCode: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.bonus_redemption_your_code_title),
            modifier = Modifier.padding(16.dp),
            style = GlobalTheme.typography.titleMedium
        )
        // The border comes before the padding in the chain, so the 1dp rounded frame encloses the
        // 16dp horizontal inset. There is no vertical padding, so the text sits against the top
        // and bottom edges.
        Box(
            modifier = Modifier
                .border(1.dp, color = GlobalTheme.colors.onSurfaceHighEmphasis, shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The code starts at 32sp with 6sp letter spacing and a one-line limit; AutoSizeText
            // decides how a code too wide for that line is fitted.
            AutoSizeText(
                text = redemptionCode,
                color = GlobalTheme.colors.onSecondaryHighEmphasis,
                textAlign = TextAlign.Center,
                style = GlobalTheme.typography.headlineMedium,
                letterSpacing = 6.sp,
                fontSize = 32.sp,
                maxLines = 1
            )
        }
    }
}
