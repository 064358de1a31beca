/*
 * Shows the active tickets from the view model as a horizontally scrolling row, but only while the
 * view model reports the user as authenticated. Tickets are requested when the authenticated
 * branch enters composition, and again whenever the caller invokes the reload function it is
 * given. The loading flag and the list size decide between a spinner, an empty message and the
 * row. The measured column width sets each card's width.
 */
package talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * reloadTrigger is called once when this enters composition, with a function the caller can keep
 * and call later; the default ignores it.
 */
@Composable
fun ActiveTicketsHorizontalScrollView(
    reloadTrigger: ((() -> Unit) -> Unit) = { },
    viewModel: ActiveTicketsHorizontalScrollViewModel = koinViewModel(),
    service: HandyTicketModuleNavigationService = get(),
) {
    // Hands the caller a callback that reloads the tickets
    LaunchedEffect(Unit) {
        reloadTrigger {
            viewModel.requestAllTickets()
        }
    }

    // These values stop updating while the host lifecycle is below the started state.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val ticketList = viewModel.stateTicketList.collectAsStateWithLifecycle().value
    val stateIsAuthenticated =
        viewModel.stateIsAuthenticated.collectAsStateWithLifecycle().value
    val density = LocalDensity.current
    // Screen width in dp
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // This starts at the screen width so the first frame has a usable item width before
    // onSizeChanged reports the real column width.
    val currentColumnWidth: MutableState<Dp> =
        remember {
            mutableStateOf(screenWidth)
        }
    if (stateIsAuthenticated) {
        // Keyed on Unit, this runs each time the authenticated branch enters composition, so
        // becoming authenticated starts a new load.
        LaunchedEffect(Unit) {
            viewModel.requestAllTickets()
        }
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size ->
                        currentColumnWidth.value = with(density) { size.width.toDp() }
                    },
        ) {
            // The spinner shows only when no tickets are loaded yet, so a reload keeps an existing
            // row visible.
            if (state.isLoading && ticketList.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                }
            }
            // The row below is still composed here, with no items.
            if (!state.isLoading && ticketList.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Keine g\u00fcltigen Tickets",
                        color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    )
                    Spacer(Modifier.height(16.dp))
                }
            }

            // For example, a measured column of 360dp gives 360 / 1.5 = 240, minus 16, so each
            // card is 224dp wide.
            val spacingWidthDp = 8.dp
            // Item width: two thirds of the column width, minus the spacing on both sides
            val itemWidth =
                Dp(
                    (currentColumnWidth.value.value / 1.5 - (spacingWidthDp.value * 2)).toFloat(),
                )
            LazyRow(horizontalArrangement = Arrangement.spacedBy(spacingWidthDp)) {
                items(ticketList) { ticket ->
                    ActiveTicketsHorizontalScrollViewItem(
                        ticket,
                        ticketList,
                        itemWidth,
                        service,
                    )
                }
            }
        }
    }
}
