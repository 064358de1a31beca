/*
 * Shows a header with a title and a show-all button above a horizontal strip of active tickets,
 * but only while the user is authenticated. The view model supplies the authentication flag, the
 * navigation service supplies the controller used by the button, and the item-click callback is
 * passed unchanged to the scroll view.
 */
package talvora.ticketing.module.handyticket.ui.widgets.activeTickets

import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView.ActiveTicketsHorizontalScrollView

import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * The service and the view model default to instances resolved through Koin, so callers normally
 * pass only a modifier and a click callback.
 */
@Composable
fun ActiveTicketsWidget(
    modifier: Modifier = Modifier,
    onItemClick: (() -> Unit) -> Unit = {},
    service: HandyTicketModuleNavigationService = get(),
    model: ActiveTicketsWidgetViewModel = koinViewModel()
) {
    // Nothing is emitted unless the observed value is exactly true; a null value, when none has
    // been published yet, hides the widget just like false. Observing it shows the widget as soon
    // as the user logs in.
    if (model.isAuthenticatedLive.observeAsState().value != true) return

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Aktive Tickets",
                modifier = Modifier.padding(start = 16.dp),
                style = GlobalTheme.typography.titleLarge,
            )
            // If the service has no navigation controller, the safe call makes the tap do nothing.
            TextButton(
                onClick = {
                    service.appNavController?.navigate("ticketing/handyticket/ticket-list")
                },
                modifier = Modifier.padding(end = 6.dp),
            ) {
                Text(text = "Alle anzeigen")
            }
        }

        // Horizontal scrollview with tickets
        ActiveTicketsHorizontalScrollView(onItemClick)
    }
}
