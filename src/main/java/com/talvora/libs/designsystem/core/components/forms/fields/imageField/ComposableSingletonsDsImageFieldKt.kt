/*
 * Holds the two composable bodies drawn inside the image field's action buttons, each laid out in
 * a RowScope. One shows an edit icon with a replace label, and the other shows a delete icon with
 * a delete label. Each icon uses the same localized string as its visible label for its content
 * description.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.imageField

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object ComposableSingletonsDsImageFieldKt {
    /**
     * The icon tint and the text both use primaryTonalContainer with alpha forced to 1f, so they
     * draw fully opaque whatever the theme colour's own alpha.
     */
    val replaceButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(id = GlobalTheme.icons.edit),
            contentDescription = stringResource(id = R.string.design_system_replace),
            tint = GlobalTheme.colors.primaryTonalContainer.copy(alpha = 1f)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.design_system_replace),
            style = GlobalTheme.typography.labelLarge,
            color = GlobalTheme.colors.primaryTonalContainer.copy(alpha = 1f)
        )
    }

    /**
     * This uses negativeTonalContainer, also forced opaque, and has no spacer between the icon and
     * the label.
     */
    val deleteButtonContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(id = GlobalTheme.icons.delete),
            contentDescription = stringResource(id = R.string.design_system_delete),
            tint = GlobalTheme.colors.negativeTonalContainer.copy(alpha = 1f),
        )
        Text(
            text = stringResource(id = R.string.design_system_delete),
            style = GlobalTheme.typography.labelLarge,
            color = GlobalTheme.colors.negativeTonalContainer.copy(alpha = 1f),
        )
    }
}
