/*
 * The pieces of the ticket list screen: its app bar with back navigation, the rows shown while the
 * list loads or when it is empty, and the content of one ticket's card. The card shows the
 * ticket's name, the passenger and price level it was bought for, its validity period, a badge
 * telling whether it is valid now, and its price.
 */
package talvora.ticketing.module.handyticket.ui.screens.ticketList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.utils.CalendarFormatUtils
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

@Composable
internal fun TopBar() {
    AppBar(
        style = AppBarStyle.NORMAL_LEFT_ALIGNED,
        title = stringResource(R.string.handy_ticket_dashboard_tickets_list_all_title),
        navigationIcon = { AppBarBackNavigationButton() },
    )
}

@Composable
internal fun LoadingItem() {
    Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
internal fun EmptyItem() {
    Text(
        text = stringResource(R.string.error_msg_no_entries_title_general),
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        color = GlobalTheme.colors.onSurfaceMediumEmphasis,
    )
}

/**
 * Lines without data (no passenger type, no price) are left out.
 */
@Composable
fun TicketCardContent(ticket: Ticket) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = ticket.ticketName ?: ticket.ticketType ?: ticket.ticketId,
                style = GlobalTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            Text(
                text = stringResource(if (ticket.isValid()) R.string.ticketing_badge_valid else R.string.ticketing_badge_expired),
                style = GlobalTheme.typography.labelMedium,
                color = if (ticket.isValid()) GlobalTheme.colors.primary else GlobalTheme.colors.onSurfaceMediumEmphasis,
            )
        }
        listOfNotNull(ticket.passengerTypeInfo ?: ticket.passengerType, ticket.priceLevelInfo ?: ticket.priceLevel)
            .takeIf { it.isNotEmpty() }
            ?.let { Text(text = it.joinToString(" · "), style = GlobalTheme.typography.bodyMedium) }
        Text(
            text = "${stringResource(R.string.ticketing_ticket_from)} ${CalendarFormatUtils.formatCalender(ticket.validFrom)}  " +
                "${stringResource(R.string.ticketing_ticket_to)} ${CalendarFormatUtils.formatCalender(ticket.validUntil)}",
            style = GlobalTheme.typography.bodyMedium,
        )
        ticket.price?.let { price ->
            Text(text = "${price.amount} ${if (price.currency == "EUR") "€" else price.currency}", style = GlobalTheme.typography.bodyMedium)
        }
    }
}
