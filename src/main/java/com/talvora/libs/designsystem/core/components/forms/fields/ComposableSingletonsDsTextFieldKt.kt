/*
 * Keeps one composable lambda that draws the global theme's chevron-right icon from its painter
 * resource.
 */
package com.talvora.libs.designsystem.core.components.forms.fields

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object ComposableSingletonsDsTextField {

    /**
     * Held in a singleton object, so every read returns the same lambda instance.
     */
    internal val lambda1464826091: @Composable () -> Unit = {
        Icon(
            painterResource(GlobalTheme.icons.chevronRight),
            ""
        )
    }
}
