/*
 * Builds the account settings screen as a single Compose function that reads everything it shows
 * from the view model's state flow and sends every user action back to that model or to the
 * NavController. When it first appears, and again on each pull to refresh, it asks the model to
 * load the user profile and the saved payment methods. The results arrive only through state
 * updates. The screen lays out four sections: general actions, payment methods, personal data and
 * address. A red button at the bottom deletes the account. Logging out and deleting the user both
 * hand the model a callback that pops this screen off the back stack.
 */
package talvora.ticketing.module.handyticket.ui.screens.accountManagement

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketAddPayment
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketSubscriptionList
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.module.handyticket.utils.extensions.getFullAddressString
import talvora.ticketing.sdk.handyticket.models.paymentMethod.PaymentMethodType
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AccountManagementScreen(navController: NavController, model: AccountManagementViewModel = koinViewModel()) {
    // Collection runs only while the lifecycle is at least STARTED, so state emitted in the
    // background is picked up on return; every new state value recomposes the whole screen.
    val state by model.state.collectAsStateWithLifecycle()
    val ctx = LocalContext.current

    // The Unit key makes this effect run once when the screen enters composition, not on each
    // recomposition. Both loads are fired one after the other without waiting, and each reports
    // back only through state.
    LaunchedEffect(Unit) {
        model.getUserInfo(ctx)
        model.getConfiguredPaymentMethodsFromUser(ctx)
    }


    // The Scaffold's content lambda receives the inner padding as it. That padding is passed on to
    // PullToRefresh rather than ignored, which keeps the content below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(stringResource(id = R.string.handy_ticket_account_title))
                },

                )
        }
    ) {
        // The refresh action repeats the same two calls as the initial effect. Any new data the
        // screen needs on open should be added in both places, or a refresh will leave it stale.
        PullToRefresh(
            padding = it,
            onRefresh = {
                model.getUserInfo(ctx)
                model.getConfiguredPaymentMethodsFromUser(ctx)
            },
        ) {
            // The sections together can be taller than the screen, hence the vertical scroll. The
            // horizontal padding gives every card and caption the same side margin.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp)
            ) {
                HtCaption(
                    text = stringResource(id = R.string.handyticket_general_settings)
                )

                // The first card groups the general actions. Each row is a full-width clickable
                // Column with 12dp inner padding, separated by dividers.
                Card(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    /**
                     * LOG OUT
                     */
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { model.logout { navController.popBackStack() } }
                            .padding(12.dp)
                    ) {
                        Row {
                            Icon(
                                painter = painterResource(com.talvora.libs.designsystem.R.drawable.ic_logout_24pt),
                                contentDescription = "",
                                tint = GlobalTheme.colors.primary
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(text = stringResource(R.string.handy_ticket_logout))
                        }
                    }
                    HorizontalDivider()

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { navController.navigate("ticketing/handyticket/edit-pin") }
                            .padding(12.dp)
                    ) {
                        Row {
                            Icon(
                                painter = painterResource(GlobalTheme.icons.password),
                                contentDescription = "",
                                tint = GlobalTheme.colors.primary
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(text = stringResource(R.string.handy_ticket_account_change_pin_title))
                        }
                    }
                    HorizontalDivider()

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { navController.navigate(NavTicketingHandyticketSubscriptionList) }
                            .padding(12.dp)
                    ) {
                        Row {
                            Icon(
                                painter = painterResource(com.talvora.libs.designsystem.R.drawable.ic_refresh_24pt),
                                contentDescription = "",
                                tint = GlobalTheme.colors.primary
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(text = stringResource(R.string.handy_ticket_subscriptions_title))
                        }
                    }
                    HorizontalDivider()

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { }
                            .padding(12.dp)
                    ) {
                        // CenterVertically lines the icon and label up with the taller checkbox in
                        // this row.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(R.drawable.ic_baseline_fingerprint_24),
                                contentDescription = "",
                                tint = GlobalTheme.colors.primary
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(text = stringResource(R.string.handy_ticket_account_secure_buy_fingerprint))
                            // The weighted spacer takes all remaining width and pushes the
                            // checkbox to the right edge.
                            Spacer(modifier = Modifier.weight(1f))
                            // The checkbox is controlled: it shows state.secureTicketPurchases and
                            // only forwards the new value to the model. The tick therefore changes
                            // only after the model publishes updated state. If it does not, the
                            // box stays as it was.
                            Checkbox(
                                checked = state.secureTicketPurchases,
                                onCheckedChange = { model.setSecureTicketPurchases(ctx, it) }
                            )
                        }

                    }
                }


                HtCaption(
                    modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
                    text = stringResource(R.string.handy_ticket_account_payment_methods_title)
                )
                Card(
                    modifier = Modifier.fillMaxWidth()
                ) {

                    // The spinner replaces the list only when loading and there is nothing yet to
                    // show. For example, a refresh with two methods already loaded keeps both rows
                    // visible, while the first load with an empty list shows the 28dp spinner.
                    if (state.userPaymentMethodsIsLoading && state.userPaymentMethods.isEmpty()) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(12.dp)
                                .width(28.dp)
                                .height(28.dp)
                        )
                    } else {
                        // One row is drawn per payment method in state order. When loading has
                        // finished and the list is empty, nothing is drawn here and only the add
                        // button below remains.
                        state.userPaymentMethods.forEach { paymentMethod ->

                            val openDeleteDialog = remember {
                                mutableStateOf(false)
                            }

                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { openDeleteDialog.value = true }
                                    .padding(12.dp)
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    when {
                                        // The icon is picked by payment type. PAYPAL_EXPRESS and
                                        // POSTPP both get the PayPal image, PREPAY gets the
                                        // prepaid card, and every other type falls through to the
                                        // credit card image.
                                        paymentMethod.type == PaymentMethodType.PAYPAL_EXPRESS || paymentMethod.type == PaymentMethodType.POSTPP -> {
                                            Image(
                                                painter = painterResource(R.drawable.ic_payment_paypal),
                                                contentDescription = "",
                                                modifier = Modifier.width(24.dp)
                                            )
                                        }

                                        paymentMethod.type == PaymentMethodType.PREPAY -> {
                                            Image(
                                                painter = painterResource(R.drawable.ic_payment_card_prepaid),
                                                contentDescription = "",
                                                modifier = Modifier.width(24.dp)
                                            )
                                        }

                                        else -> {
                                            Image(
                                                painter = painterResource(R.drawable.ic_payment_card_credit_card),
                                                contentDescription = "",
                                                modifier = Modifier.width(24.dp)
                                            )
                                        }
                                    }

                                    Spacer(modifier = Modifier.width(12.dp))

                                    Column {
                                        // The bold title is a readable name derived from the type,
                                        // and the smaller line under it is the method's own label.
                                        // Two methods of the same type are told apart only by
                                        // their label.
                                        Text(
                                            text = PaymentMethodType.getReadableStringForPaymentType(
                                                paymentMethod.type
                                            ),
                                            fontWeight = FontWeight.Bold,
                                            style = GlobalTheme.typography.bodyMedium,
                                        )
                                        Text(
                                            text = paymentMethod.label,
                                            style = GlobalTheme.typography.bodySmall,
                                        )
                                    }

                                    // This spacer pushes the options button to the row's right
                                    // end, however long the texts are.
                                    Spacer(modifier = Modifier.weight(1f))

                                    // Wrapping the button and the menu in one Box anchors the
                                    // dropdown to the button's position.
                                    Box {
                                        IconButton(
                                            onClick = { openDeleteDialog.value = true },
                                            content = {
                                                Icon(
                                                    painter = painterResource(com.talvora.libs.designsystem.R.drawable.ic_more_vert_24pt),
                                                    tint = GlobalTheme.colors.onSurfaceHighEmphasis,
                                                    contentDescription = ""
                                                )
                                            }
                                        )
                                        // The menu is open exactly while the row's flag is true.
                                        // Dismissing it by tapping outside resets the flag.
                                        DropdownMenu(
                                            expanded = openDeleteDialog.value,
                                            onDismissRequest = { openDeleteDialog.value = false },
                                            modifier = Modifier.background(GlobalTheme.colors.surface)
                                        ) {
                                            // The menu is closed before the delete request is
                                            // sent. The row disappears only when the model removes
                                            // this payment method from its state list.
                                            DropdownMenuItem(
                                                text = { Text(text = "Löschen") },
                                                onClick = {
                                                    openDeleteDialog.value = false
                                                    model.deleteConfiguredPaymentMethod(
                                                        context = ctx,
                                                        paymentMethod = paymentMethod
                                                    )
                                                }
                                            )
                                        }
                                    }
                                }
                            }

                            HorizontalDivider()
                        }


                    }

                    // The add button sits outside the if/else, so it is always shown, even while
                    // the spinner is visible.
                    DsButton(
                        configuration = DsButton.Configuration.Text,
                        text = stringResource(R.string.handy_ticket_add_new_payment_method_subtitle),
                        onClick = { navController.navigate(NavTicketingHandyticketAddPayment) },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Rounded.Add,
                                contentDescription = ""
                            )
                        },
                    )
                }


                // The personal data card shows one summary text with an options button that opens
                // the data editing route.
                HtCaption(
                    text = stringResource(R.string.handy_ticket_personal_data)
                )

                Card(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Box {
                        Row(
                            modifier = Modifier.padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Until the user has loaded, or if no user is present, state.user is
                            // null and a single dash is shown instead.
                            Text(
                                text = state.user?.fullPersonalData ?: "-"
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            IconButton(
                                onClick = { navController.navigate("ticketing/handyticket/edit-data") },
                                content = {
                                    Icon(
                                        painter = painterResource(com.talvora.libs.designsystem.R.drawable.ic_more_vert_24pt),
                                        tint = GlobalTheme.colors.onSurfaceHighEmphasis,
                                        contentDescription = ""
                                    )
                                }
                            )

                        }

                    }
                }

                // The address card mirrors the personal data card but routes to the address
                // editor.
                HtCaption(
                    text = stringResource(R.string.handyticket_general_address)
                )

                Card(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Box {
                        Row(
                            modifier = Modifier.padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The address string is built from the user with the context passed
                            // in. A null user falls back to the same dash.
                            Text(
                                text = state.user?.getFullAddressString(ctx) ?: "-"
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            IconButton(
                                onClick = { navController.navigate("ticketing/handyticket/edit-address") },
                                content = {
                                    Icon(
                                        painter = painterResource(com.talvora.libs.designsystem.R.drawable.ic_more_vert_24pt),
                                        tint = GlobalTheme.colors.onSurfaceHighEmphasis,
                                        contentDescription = ""
                                    )
                                }
                            )

                        }

                    }
                }

                Spacer(modifier = Modifier.height(24.dp))
                // As with logout, the model gets a callback that pops this screen. Navigating away
                // is left to the model's handling of the delete. The red container and white
                // content colours are copied over the default button colours.
                Button(
                    onClick = { model.deleteCurrentUser(ctx) { navController.popBackStack() } },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = Color.Red,
                        contentColor = Color.White,
                    ),
                    content = { Text(text = stringResource(R.string.handyticket_account_delete_account)) }
                )

                // The bottom spacer leaves room after the delete button so it is not flush with
                // the screen edge when scrolled to the end.
                Spacer(modifier = Modifier.height(32.dp))
            }

        }

    }

}
