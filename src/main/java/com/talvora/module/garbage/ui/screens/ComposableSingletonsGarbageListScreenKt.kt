/*
 * Provides fixed composable lambdas for the garbage list screen: an app bar back button, a 12 dp
 * spacer item and an empty-state item for a lazy list. Each property is created once in the
 * object, so callers pass the same instance on every recomposition.
 */
@file:Suppress("ktlint:standard:property-naming")

package com.talvora.module.garbage.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.garbage.R

internal object ComposableSingletonsGarbageListScreenKt {
    internal val lambda807037769: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    internal val lambda1086301293: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(12.dp))
    }

    /**
     * Empty-state item with a centered title above a centered description, both read from string
     * resources.
     */
    internal val lambda1131691698: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.garbage_no_entries),
            modifier = Modifier.fillMaxSize(),
            textAlign = TextAlign.Center,
            style = GlobalTheme.typography.labelLarge,
        )
        // A 6 dp gap separates the title from the description.
        Spacer(Modifier.height(6.dp))

        // Unlike the title, this text has no fillMaxSize modifier, so it takes only the width its
        // content needs.
        Text(
            text = stringResource(id = R.string.garbage_no_entries_description),
            textAlign = TextAlign.Center,
            style = GlobalTheme.typography.labelMedium,
        )
    }
}
