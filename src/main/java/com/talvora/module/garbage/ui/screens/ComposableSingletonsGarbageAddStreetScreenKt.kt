/*
 * Holds fixed composable lambdas for the add-street screen: a search label and a back-navigation
 * button for an app bar's ColumnScope slot. Each is created once in the object, so callers reuse
 * the same instance.
 */
@file:Suppress("ktlint:standard:property-naming")

package com.talvora.module.garbage.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.module.garbage.R

internal object ComposableSingletonsGarbageAddStreetScreenKt {
    /**
     * The label is read from string resources each time it is composed, so it follows the current
     * locale.
     */
    internal val lambda1023810484: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.garbage_search))
    }

    internal val lambda1106556117: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }
}
