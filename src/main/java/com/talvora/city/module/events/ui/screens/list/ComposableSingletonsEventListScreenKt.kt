/*
 * Holds fixed composable lambdas for the event list screen: list-item content for loading, header
 * and empty states, plus an app bar back button. Each is stored once on a singleton object, so
 * every caller reuses the same lambda instance.
 */
package com.talvora.city.module.events.ui.screens.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talvora.city.module.events.R
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.content.header.ContentHeader
import com.talvora.libs.designsystem.core.components.skeleton.Skeleton
import com.talvora.libs.designsystem.core.components.skeleton.content_card.ContentCardSkeleton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object ComposableSingletonsEventListScreenKt {
    /**
     * Loading placeholder item, a large content-card skeleton with an image area, sized like a
     * real event card.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable {
        Skeleton.ContentCard(configuration = ContentCardSkeleton.Configuration.Large, hasImage = true)
    }

    /**
     * Section header whose title comes from string resources, so it follows the app's
     * localization, unlike the two empty-state messages below.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable {
        ContentHeader(size = ContentHeader.Size.Large, title = stringResource(R.string.events_list_all_events_title))
    }

    /**
     * Empty-state item for a search that matches no events. The 16 dp spacer separates it from the
     * item above. The German message is hard-coded rather than a string resource, so it never
     * changes with the device locale.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.height(height = 16.dp))
            Text(text = "F\u00fcr diese Sucheingabe k\u00f6nnen keine Veranstaltungen gefunden werden.", style = GlobalTheme.typography.bodyMedium, color = GlobalTheme.colors.onSurfaceDisabled, modifier = Modifier.fillMaxSize(), textAlign = TextAlign.Center)
        }
    }

    /**
     * Same layout and styling as lambda_3, but the message says no events can be shown for the
     * selected day; keep both in step when changing their look.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.height(height = 16.dp))
            Text(text = "F\u00fcr diesen Tag k\u00f6nnen keine Veranstaltungen angezeigt werden.", style = GlobalTheme.typography.bodyMedium, color = GlobalTheme.colors.onSurfaceDisabled, modifier = Modifier.fillMaxSize(), textAlign = TextAlign.Center)
        }
    }

    /**
     * Takes a ColumnScope receiver, unlike the list items, and only renders the back-navigation
     * button.
     */
    internal val lambda_5: @Composable ColumnScope.() -> Unit = @androidx.compose.runtime.Composable {
        AppBarBackNavigationButton()
    }
}
