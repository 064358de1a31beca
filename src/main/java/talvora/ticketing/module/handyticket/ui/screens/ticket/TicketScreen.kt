/*
 * Shows one ticket from the device's ticket store: its code for the inspection, a badge telling
 * whether it is valid now, its validity period with running timers (since purchase, since or until
 * the start of validity, until its end), the passengers, price level, zones and price. The app bar
 * offers to send the receipt again and to delete the ticket; both go through TicketViewModel and
 * leave the screen when they succeed.
 */
package talvora.ticketing.module.handyticket.ui.screens.ticket

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import org.koin.androidx.compose.koinViewModel
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.module.handyticket.ui.components.LeftRight
import talvora.ticketing.module.handyticket.utils.CalendarFormatUtils

/**
 * The ticket comes from TicketViewModel's state. Resending and deleting are handed to the view
 * model together with the NavController, so leaving the screen after success is done there. The
 * three timer texts are local Compose state filled by updateTicketTimers; this function only reads
 * them.
 */
@Composable
fun TicketScreen(
    navController: NavController,
    model: TicketViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val ticket = model.state.collectAsStateWithLifecycle().value.ticket

    // These states are remembered so they survive recomposition. They start empty, so the date
    // rows show only their date until the first timer pass fills them.
    val timerPurchaseText = remember { mutableStateOf("") }
    val timerFromText = remember { mutableStateOf("") }
    val timerUntilText = remember { mutableStateOf("") }
    // Incrementing this counter changes a key of the effect below, which cancels the running pass
    // and starts a new one. The counter's value carries no meaning beyond that.
    val timerTrigger = remember { mutableIntStateOf(0) }
    // Each pass waits a second and then bumps the trigger, which starts the next pass.
    LaunchedEffect(ticket, timerTrigger.intValue) {
        // The effect is also keyed on ticket, so a new ticket restarts the timers at once. While
        // the ticket is null, nothing runs and no further pass is triggered. Leaving the screen
        // cancels the effect and with it the loop.
        ticket?.let { updateTicketTimers(it, context, timerPurchaseText, timerFromText, timerUntilText, timerTrigger) }
    }

    // The title falls back from the ticket name to the ticket type, and then to the fixed word
    // Ticket.
    Scaffold(topBar = {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = ticket?.ticketName ?: ticket?.ticketType ?: "Ticket",
            navigationIcon = { AppBarBackNavigationButton() },
            actions = listOf(
                AppBarAction(
                    iconRes = GlobalTheme.icons.mail,
                    label = "Beleg erneut senden",
                    visibility = AppBarActionVisibility.IF_ROOM,
                    onClick = { model.resendInvoice(navController) },
                ),
                AppBarAction(
                    iconRes = GlobalTheme.icons.delete,
                    label = "Ticket löschen",
                    visibility = AppBarActionVisibility.IF_ROOM,
                    onClick = { model.deleteTicket(navController) },
                ),
            ),
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // return@Column ends the column's content here, so with no ticket only the message is
            // shown and no row below reads a null ticket.
            if (ticket == null) {
                Text(text = stringResource(R.string.error_msg_no_entries_title_general), modifier = Modifier.padding(24.dp))
                return@Column
            }
            Spacer(modifier = Modifier.height(12.dp))
            // A null or empty barcode draws no code at all. The bitmap is remembered per code
            // string, so the encoding and pixel loop run again only when the code changes, not on
            // every recomposition.
            ticket.barcode?.takeIf { it.isNotEmpty() }?.let { code ->
                val bitmap = remember(code) { barcodeBitmap(code) }
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = stringResource(R.string.accessibility_ticketing_qr_code_descr_normal),
                    modifier = Modifier.size(240.dp),
                )
            }
            // isValid is asked during composition, so the badge is as current as the last
            // recomposition. Valid is shown in the primary colour; anything else is shown as
            // expired in the error colour.
            Text(
                text = stringResource(if (ticket.isValid()) R.string.ticketing_badge_valid else R.string.ticketing_badge_expired),
                style = GlobalTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = if (ticket.isValid()) GlobalTheme.colors.primary else GlobalTheme.colors.error,
            )

            HtCaption(text = stringResource(R.string.ticketing_ticket_validity_hint))
            Card(modifier = Modifier.fillMaxWidth()) {
                Column {
                    // Each date row is the formatted date, one space, and the matching timer text,
                    // which stays empty until a timer pass fills it.
                    LeftRight(
                        left = { Text(stringResource(R.string.ticketing_ticket_from)) },
                        right = { Text("${CalendarFormatUtils.formatCalender(ticket.validFrom)} ${timerFromText.value}") },
                    )
                    HorizontalDivider()
                    LeftRight(
                        left = { Text(stringResource(R.string.ticketing_ticket_to)) },
                        right = { Text("${CalendarFormatUtils.formatCalender(ticket.validUntil)} ${timerUntilText.value}") },
                    )
                    HorizontalDivider()
                    LeftRight(
                        left = { Text("Gekauft") },
                        right = { Text("${CalendarFormatUtils.formatCalender(ticket.purchaseDate)} ${timerPurchaseText.value}") },
                    )
                }
            }

            HtCaption(text = "Details")
            Card(modifier = Modifier.fillMaxWidth()) {
                Column {
                    // Each passenger gets one row with a divider after it, and a null passenger
                    // list gives no rows. First and last name are joined with a space with nulls
                    // dropped, so a passenger with neither name shows an empty value.
                    ticket.passenger.orEmpty().forEach { passenger ->
                        LeftRight(left = { Text("Fahrgast") }, right = { Text(listOfNotNull(passenger.firstName, passenger.lastName).joinToString(" ")) })
                        HorizontalDivider()
                    }
                    // The readable info fields win over the raw codes, and a dash is shown when
                    // both are null.
                    LeftRight(left = { Text("Fahrgastart") }, right = { Text(ticket.passengerTypeInfo ?: ticket.passengerType ?: "-") })
                    HorizontalDivider()
                    LeftRight(left = { Text("Preisstufe") }, right = { Text(ticket.priceLevelInfo ?: ticket.priceLevel ?: "-") })
                    // Start, via and destination zones are joined by an en dash with nulls left
                    // out. For example, start A, no via and destination C gives A – C. With no
                    // zone at all, the row and its divider are left out.
                    listOfNotNull(ticket.startZone, ticket.viaZone, ticket.destintionZone).takeIf { it.isNotEmpty() }?.let { zones ->
                        HorizontalDivider()
                        LeftRight(left = { Text("Zonen") }, right = { Text(zones.joinToString(" – ")) })
                    }
                    ticket.price?.let { price ->
                        HorizontalDivider()
                        // EUR is shown as the euro sign and any other currency by its code. The
                        // amount is printed as it is held, without any conversion.
                        LeftRight(left = { Text("Preis") }, right = { Text("${price.amount} ${if (price.currency == "EUR") "€" else price.currency}") })
                    }
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * The ticket's code as an Aztec symbol, black on white.
 */
private fun barcodeBitmap(code: String): Bitmap {
    // A width and height of 0 are passed, so the bitmap takes whatever size the returned matrix
    // has. The Image on the screen then scales it to 240 dp.
    val matrix = MultiFormatWriter().encode(code, BarcodeFormat.AZTEC, 0, 0)
    val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    // Every matrix cell becomes one pixel, set cells black and clear cells white, so the bitmap
    // adds no scaling of its own.
    for (x in 0 until matrix.width) {
        for (y in 0 until matrix.height) {
            bitmap.setPixel(x, y, if (matrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        }
    }
    return bitmap
}
