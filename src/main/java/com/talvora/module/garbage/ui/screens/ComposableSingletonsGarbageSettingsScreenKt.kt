/*
 * Keeps reusable composable lambdas for the settings screen: a 12 dp spacer item, an app bar back
 * button and a plain empty-entries text item. All three are created once in the object and shared
 * across compositions.
 */
@file:Suppress("ktlint:standard:property-naming")

package com.talvora.module.garbage.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.module.garbage.R

internal object ComposableSingletonsGarbageSettingsScreenKt {
    /**
     * A 12 dp spacer item that adds vertical spacing inside a lazy list.
     */
    internal val lambda504559395: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(Modifier.height(12.dp))
    }

    internal val lambda1813455359: @Composable ColumnScope.() -> Unit = {
        AppBarBackNavigationButton()
    }

    /**
     * Shows only the no-entries title, without the description or centering used on the list
     * screen.
     */
    internal val lambdaNeg1796545537: @Composable LazyItemScope.() -> Unit = @Composable {
        Text(text = stringResource(id = R.string.garbage_no_entries))
    }
}
