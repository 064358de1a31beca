/*
 * Places a banner above or below the caller's content, using the position in the view model's
 * state. The model's work starts once on entry, and each state change rebuilds the column.
 */
package com.talvora.city.module.tab_banner.ui.widgets.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import talvora.city.tab_banner.models.BannerIdentifier
import talvora.city.tab_banner.models.BannerPosition

@Composable
fun BannerWidget(
    modifier: Modifier = Modifier,
    identifier: BannerIdentifier,
    model: TabBannerViewModel = koinViewModel(),
    content: @Composable () -> Unit = {},
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state triggers
    // recomposition.
    val state by model.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so both calls run once, in this order, when the widget enters composition; a
    // later change of identifier does not repeat them.
    LaunchedEffect(Unit) {
        model.listenOnBannerTypes()
        model.fetchTabBannerForIdentifier(identifier)
    }

    when (state.banner?.position) {
        BannerPosition.TOP -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BannerSwitchWithLoadingState(state)

                content()
            }
        }

        BannerPosition.BOTTOM -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
                // A 12 dp gap separates the content from a bottom banner; the top layout has no
                // spacer.
                Spacer(Modifier.height(12.dp))
                BannerSwitchWithLoadingState(state)
            }
        }

        // Without a banner, only the content is shown and BannerSwitchWithLoadingState is never
        // called.
        null -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
            }
        }
    }
}

/**
 * Composable content that renders nothing.
 */
internal val emptyBannerContent: @Composable () -> Unit = {}
