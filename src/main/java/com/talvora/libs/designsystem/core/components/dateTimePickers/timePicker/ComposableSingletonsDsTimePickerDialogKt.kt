/*
 * Holds two shared button-label lambdas that each render a localized string resource in the
 * theme's labelLarge style; their RowScope receiver lets them slot directly into Material button
 * content slots.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.timePicker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

/**
 * As an object, both lambdas are created once, on first access, and the same instances are reused
 * by every caller.
 */
object DsTimePickerDialogLabels {
    // Label of the confirm button
    internal val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource((R.string.ok)), style = GlobalTheme.typography.labelLarge)
    }

    // Label of the dismiss button
    internal val dismissLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource((R.string.cancel)), style = GlobalTheme.typography.labelLarge)
    }
}
