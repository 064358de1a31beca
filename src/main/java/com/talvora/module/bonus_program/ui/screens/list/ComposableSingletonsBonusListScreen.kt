/*
 * Holds fixed composable pieces for a lazily laid-out bonus list: a bonus banner, a 12 dp gap, a
 * large section header, an empty block, a loading placeholder card and an empty-state message.
 * Each piece is stored once as a field, so callers reuse the same lambda instance on every
 * recomposition instead of building a new one. Most take LazyItemScope as receiver and so run as
 * lazy list items. None reads arguments or shared state, and the caller chooses the order.
 */
package com.talvora.module.bonus_program.ui.screens.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talvora.city.module.bonus_program.R
import com.talvora.city.module.tab_banner.ui.widgets.banner.BannerWidget
import com.talvora.libs.designsystem.core.components.content.header.ContentHeader
import com.talvora.libs.designsystem.core.components.skeleton.Skeleton
import com.talvora.libs.designsystem.core.components.skeleton.content_card.ContentCardSkeleton
import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.city.tab_banner.models.BannerIdentifier

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsBonusListScreen {

    //region Lambda-1
    @JvmField
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        BannerWidget(
            identifier = BannerIdentifier.BONUS,
        )
    }
    //endregion

    //region Lambda-2
    @JvmField
    val lambda2: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(12.dp)) }
    //endregion

    //region Lambda-3
    @JvmField
    val lambda3: @Composable LazyItemScope.() -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable
        ComposableLambda@{
            // The 12 dp horizontal inset matches the placeholder card and the empty-state column,
            // so header, cards and message line up on one edge.
            val modifier: Modifier = Modifier.padding(horizontal = 12.dp)
            // The title is resolved from resources during composition, so it follows the current
            // locale.
            ContentHeader(
                name = stringResource(id = R.string.bonus_program_list_all_bonuses_title),
                modifier = modifier,
                size = ContentHeader.Size.Large,
            )
        }
    //endregion

    //region Lambda-4
    @JvmField
    val lambda4: @Composable () -> Unit = { }
    //endregion

    //region Lambda-5
    @JvmField
    val lambda5: @Composable LazyItemScope.() -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable
        ComposableLambda@{
            val modifier: Modifier = Modifier.padding(horizontal = 12.dp)
            // Fixed to true, so every placeholder is drawn with images.
            val withImages: Boolean = true
            Skeleton.ContentCard(
                configuration = ContentCardSkeleton.Configuration.Large,
                withImages = withImages,
                modifier = modifier,
            )
        }
    //endregion

    //region Lambda-6
    @JvmField
    val lambda6: @Composable LazyItemScope.() -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable
        ComposableLambda@{
            // Start alignment and Center arrangement apply to the column's children; the text
            // below still centers itself through its own fill and TextAlign.
            val horizontalAlignment: Alignment.Horizontal = Alignment.Start
            val verticalArrangement: Arrangement.Vertical = Arrangement.Center
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp, vertical = 36.dp),
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
            ) {
                // This 16 dp gap adds to the 36 dp top padding, so the message starts 52 dp below
                // the item's top edge.
                Spacer(modifier = Modifier.height(16.dp))
                // Uses the disabled text color, so the message reads as information rather than
                // something to act on.
                Text(
                    text = stringResource(id = R.string.bonus_program_list_no_bonuses_available_title),
                    modifier = Modifier.fillMaxSize(),
                    style = GlobalTheme.typography.bodyMedium,
                    color = GlobalTheme.colors.onSurfaceDisabled,
                    textAlign = TextAlign.Center,
                )
            }
        }
    //endregion
}
