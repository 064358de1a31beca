package com.talvora.libs.designsystem.core.components.forms.fields.multiSelection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

// Content of the accept button in the multi selection dialog
internal val acceptButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.design_system_accept),
        style = GlobalTheme.typography.labelLarge
    )
}
