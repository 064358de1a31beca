/*
 * Keeps a single shared icon lambda for the text input, drawing the theme's chevron-right icon
 * with an empty content description.
 */
package com.talvora.libs.designsystem.core.components.forms2.inputs

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvora.libs.designsystem.core.theme.GlobalTheme

object ComposableSingletonsInputText {
  internal val lambda1449030426: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = GlobalTheme.icons.chevronRight
        ),
        contentDescription = ""
    )
  }
}
