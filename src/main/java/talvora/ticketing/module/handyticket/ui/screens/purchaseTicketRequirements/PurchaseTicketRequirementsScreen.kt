/*
 * Shows one step of a ticket-purchase wizard at a time, picking the step from the view state held
 * by a view model resolved through Koin. Two flows from that model drive the screen. The
 * configuration state supplies the passengers and the valid-from date. The step state supplies the
 * current step and the ordered list of steps. User actions go back into the model as passenger
 * count changes, date picks, and forward or back moves. When the forward call returns false, the
 * model builds the product and its callback navigates to the purchase detail route.
 */
package talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.module.handyticket.ui.components.dateTimePicker.DateTimePickerDeutschlandTicket
import talvora.ticketing.module.handyticket.ui.components.dateTimePicker.DateTimePicker
import talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements.PurchaseTicketRequirementViewState.*
import java.util.Calendar
import org.koin.androidx.compose.get

/**
 * The model defaults to a Koin get(), so a caller can pass its own instance instead.
 */
@Composable
fun PurchaseTicketRequirementsScreen(
    navController: NavController,
    model: PurchaseTicketRequirementsSharedViewModel = get(),
) {
    // Context is read here during composition because the onClick lambdas run outside composition,
    // where LocalContext cannot be read, and createProduct needs it.
    val context = LocalContext.current

    // Reading .value during composition makes the screen recompose on every emission, and
    // collection pauses while the lifecycle is below STARTED.
    val state = model.state.collectAsStateWithLifecycle().value
    // viewState selects the branch below, and the first entry of the ordered viewStates list is
    // the one where back handling is turned off.
    val stateViewState = model.stateViewState.collectAsStateWithLifecycle().value

    // Back steps to the previous requirement unless the first one is shown
    BackHandler(enabled = stateViewState.viewStates.indexOf(stateViewState.viewState) > 0, onBack = {
        model.previousViewState()
    })

    Scaffold(
        topBar = {}
    ) {
        Column(
            modifier = Modifier
                .padding(it)
                .padding(12.dp)
        ) {
            // Only PASSENGERS and VALID_FROM render controls and a forward button. The other steps
            // show just a label, so nothing on them calls nextViewState.
            when (stateViewState.viewState) {
                PRICE_LEVEL -> {
                    Text(text = "PriceLevel")
                }

                PASSENGERS -> {
                    Text(
                        text = "Passagier",
                        style = GlobalTheme.typography.titleLarge,
                    )

                    // If productConfiguration or its passengers are null, no rows are drawn, but
                    // the forward button below still appears and follows
                    // stateIsValidConfiguration.
                    state.productConfiguration?.passengers?.forEach { passenger ->
                        HtCaption(
                            text = passenger.name ?: "-",
                        )

                        Card {
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp)
                                    .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The count comes from the collected state, so it only changes
                                // after adjustPassengerCount causes the model to emit a new state.
                                Text(
                                    text = "Anzahl: ${passenger.count}"
                                )

                                Spacer(modifier = Modifier.weight(1f))

                                // Sends a delta of -1 keyed by typeId rather than list position.
                                // The button is never disabled here, so any lower limit on the
                                // count is up to the model.
                                IconButton(
                                    onClick = { model.adjustPassengerCount(passenger.typeId, -1) }
                                ) {
                                    Icon(
                                        imageVector = Icons.Rounded.Remove,
                                        contentDescription = "Weniger"
                                    )
                                }

                                VerticalDivider(modifier = Modifier.height(24.dp))

                                IconButton(
                                    onClick = { model.adjustPassengerCount(passenger.typeId, 1) }
                                ) {
                                    Icon(
                                        imageVector = Icons.Rounded.Add,
                                        contentDescription = "mehr"
                                    )
                                }
                            }
                        }
                    }


                    // Weight takes the Column's leftover height, which pushes the forward button
                    // toward the bottom of the screen.
                    Spacer(modifier = Modifier.weight(1f))

                    // Forward first calls nextViewState. Only when it returns false is
                    // createProduct started, and navigation happens in its completion callback
                    // rather than right after the click.
                    DsButton(
                        text = stringResource(id = R.string.forward),
                        onClick = {
                            if (model.nextViewState().not())
                                model.createProduct(context) {
                                    navController.navigate("ticketing/handyticket/purchase-ticket-detail")
                                }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = model.stateIsValidConfiguration.collectAsStateWithLifecycle().value
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                }

                VALID_FROM -> {
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The == check is true only when productConfiguration is non-null, which
                        // lets the next lines read validFrom without a null fallback.
                        if (state.productConfiguration?.ticketType == "DE_TICKET") {
                            DateTimePickerDeutschlandTicket(
                                text = "Gültig ab",
                                calendar = state.productConfiguration.validFrom,
                                onValueChanged = {
                                    model.setValidFrom(it)
                                }
                            )
                        } else {
                            // Without a configuration this falls back to Calendar.getInstance(),
                            // the current time, which is created again on every recomposition.
                            DateTimePicker(
                                text = "Gültig ab",
                                value = state.productConfiguration?.validFrom ?: Calendar.getInstance(),
                                onValueChanged = {
                                    model.setValidFrom(it)
                                }
                            )
                        }

                        Spacer(modifier = Modifier.weight(1f))

                        // Duplicates the passenger step's forward logic, so both must be changed
                        // together to keep navigation consistent.
                        DsButton(
                            text = stringResource(id = R.string.forward),
                            onClick = {
                                if (model.nextViewState().not())
                                    model.createProduct(context) {
                                        navController.navigate("ticketing/handyticket/purchase-ticket-detail")
                                    }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = model.stateIsValidConfiguration.collectAsStateWithLifecycle().value
                        )

                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }

                // The zone and price-level steps have no inputs, so reaching them leaves only the
                // back handler to leave the step.
                ZONE_START -> {
                    Text(text = "ZoneStart")
                }

                ZONE_DEST -> {
                    Text(text = "ZoneDest")
                }

                ZONE_VIA -> {
                    Text(text = "ZoneVia")
                }

                PRICE_LEVEL_CALCULATION -> {
                    Text(text = "PriceLevelCalculation")
                }
            }
        }
    }
}
