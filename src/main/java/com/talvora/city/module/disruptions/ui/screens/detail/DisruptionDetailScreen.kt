/*
 * Shows the details of one disruption from the view model's state flow. It triggers a refresh on
 * entry and on each pull-to-refresh gesture. The app bar takes its title and loading indicator
 * from the same state as the body. The body is drawn only when a disruption is present, so while
 * it is null the screen shows just the app bar and the refresh container.
 */
package com.talvora.city.module.disruptions.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.disruptions.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import org.koin.androidx.compose.koinViewModel
import talvora.libs.utils.toDateFormat

@Composable
internal fun DisruptionDetailScreen(
    navController: NavController,
    model: DisruptionDetailViewModel = koinViewModel(),
) {
    // The delegate makes every read of state subscribe this composable, so each new emission
    // recomposes the bar and body together, and collection pauses while the lifecycle is below
    // started.
    val state by model.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the screen enters composition; recompositions from
    // new state do not restart it, so the refresh does not loop.
    LaunchedEffect(Unit) {
        model.refreshScreen()
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.surface),
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = state.disruption?.title,
                navigationIcon = ComposableSingletonsDisruptionDetailScreen.`lambda$-2025164175`,
                actionsLoading = state.isLoading,
            )
        },
    ) { padding ->

        PullToRefresh(
            padding = padding,
            onRefresh = model::refreshScreen,
        ) {

            // Copying the property into a local lets the null check below smart-cast it, which a
            // property read on another object would not allow.
            val details = state.disruption

            if (details != null) {
                // The scroll position survives recompositions but is created inside the non-null
                // branch, so it starts over if the disruption goes null and comes back.
                val scrollState = rememberLazyListState()

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = scrollState,
                ) {
                    // All content sits in one item, so the list only provides scrolling and
                    // pull-to-refresh space for a body that may be taller than the screen.
                    item {
                        // Padding comes before background in the modifier chain, so the background
                        // colour fills only the area inside the 16 dp inset.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp)
                                .background(GlobalTheme.colors.background),
                        ) {
                            Text(
                                text = details.title,
                                style = GlobalTheme.typography.titleLarge,
                            )

                            Spacer(Modifier.height(8.dp))

                            // The non-null assertion means that if toDateFormat returns null for
                            // this publishDate, an exception is thrown during composition.
                            Text(
                                text = details.publishDate.toDateFormat(
                                    pattern = "EEEE, dd.MMM yyyy, HH:mm",
                                )!!,
                                color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                                style = GlobalTheme.typography.labelLarge,
                            )

                            Spacer(Modifier.height(8.dp))

                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(8.dp),
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(12.dp),
                                ) {
                                    Text(
                                        text = stringResource(R.string.disruptions_detail_busline_title),
                                        color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                        style = GlobalTheme.typography.bodyLarge,
                                    )
                                    Spacer(Modifier.height(4.dp))
                                    // joinToString uses its default separator, so lines titled "4"
                                    // and "12" appear as "4, 12", and an empty list gives an empty
                                    // line under the heading.
                                    Text(
                                        text = details.busLines.joinToString { busLine ->
                                            busLine.title
                                        },
                                        color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                                        style = GlobalTheme.typography.bodyMedium,
                                    )
                                    // The larger 12 dp gap separates the bus line block from the
                                    // description block, while the 4 dp gaps keep each heading
                                    // close to its own value.
                                    Spacer(Modifier.height(12.dp))
                                    Text(
                                        text = stringResource(R.string.disruptions_detail_description),
                                        color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                        style = GlobalTheme.typography.bodyLarge,
                                    )
                                    Spacer(Modifier.height(4.dp))
                                    Text(
                                        text = details.description,
                                        color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                                        style = GlobalTheme.typography.bodyMedium,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
