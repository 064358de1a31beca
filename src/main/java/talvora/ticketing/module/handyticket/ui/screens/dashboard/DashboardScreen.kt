/*
 * The ticket shop's start screen. Below the app bar it offers the ways into the shop: the account
 * (or the login, while nobody is logged in), the list of all tickets and, for a logged-in user,
 * the subscriptions. A logged-in user then sees the active tickets and subscriptions. The
 * favourite products follow, each leading straight to the purchase detail, and then the ticket
 * offers of the tariff menu, the Deutschland-Ticket first, each leading into the purchase wizard.
 * Pulling down reloads the offers, the user and the active tickets and subscriptions.
 */
package talvora.ticketing.module.handyticket.ui.screens.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import talvora.ticketing.module.handyticket.R
import talvora.ticketing.module.handyticket.services.NavTicketingHandyticketSubscriptionList
import talvora.ticketing.module.handyticket.ui.components.HtCaption
import talvora.ticketing.module.handyticket.ui.components.activeSubscriptionsView.ActiveSubscriptionsView
import talvora.ticketing.module.handyticket.ui.components.activeTicketsHorizontalScrollView.ActiveTicketsHorizontalScrollView
import talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements.PurchaseTicketRequirementsSharedViewModel

@Composable
fun DashboardScreen(
    navController: NavController,
    model: DashboardViewModel = koinViewModel(),
    requirementsModel: PurchaseTicketRequirementsSharedViewModel = koinInject(),
) {
    val state = model.state.collectAsStateWithLifecycle().value
    val favorites = model.stateFavoriteTicketList.collectAsStateWithLifecycle().value
    val isAuthenticated = model.handyTicket.authenticationService.isAuthenticatedLive.observeAsState().value ?: false

    Scaffold(topBar = DashboardScreenParts.topBar) { innerPadding ->
        PullToRefresh(innerPadding, onRefresh = { model.reloadView() }) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp),
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                state.user?.let { user ->
                    Text(text = user.fullName, style = GlobalTheme.typography.titleMedium)
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // The account entry leads to the login while nobody is logged in.
                DsButton(
                    configuration = DsButton.Configuration.Outlined,
                    text = stringResource(if (isAuthenticated) R.string.handy_ticket_account_title else R.string.handy_ticket_login),
                    leadingIcon = DashboardScreenParts.personIcon,
                    onClick = {
                        navController.navigate(
                            if (isAuthenticated) "ticketing/handyticket/account-management" else "ticketing/handyticket/login"
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
                DsButton(
                    configuration = DsButton.Configuration.Outlined,
                    text = stringResource(R.string.handy_ticket_dashboard_tickets_list_all_title),
                    leadingIcon = DashboardScreenParts.workHistoryIcon,
                    onClick = { navController.navigate("ticketing/handyticket/ticket-list") },
                    modifier = Modifier.fillMaxWidth(),
                )
                if (isAuthenticated) {
                    DsButton(
                        configuration = DsButton.Configuration.Outlined,
                        text = stringResource(R.string.handy_ticket_subscriptions_button_text),
                        onClick = { navController.navigate(NavTicketingHandyticketSubscriptionList) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    ActiveTicketsHorizontalScrollView(
                        reloadTrigger = { model.triggerReloadActiveTicketsFunction = it }
                    )
                    ActiveSubscriptionsView(
                        reloadTrigger = { model.triggerReloadActiveSubscriptionsFunction = it },
                        navController = navController,
                    )
                }

                // Favourites hold a complete product, so they skip the wizard.
                if (favorites.isNotEmpty()) {
                    HtCaption(text = stringResource(R.string.handy_ticket_dashboard_tickets_list_favorites_title))
                    favorites.forEach { favorite ->
                        ProductCard(title = favorite.product.displayName, subtitle = favorite.product.priceLevel) {
                            requirementsModel.setProduct(favorite.product)
                            navController.navigate("ticketing/handyticket/purchase-ticket-detail")
                        }
                    }
                }

                HtCaption(text = stringResource(R.string.handy_ticket_title))
                if (state.availableTicketsLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                }
                state.availableTicketsError?.let {
                    Text(text = stringResource(R.string.handy_ticket_generic_request_fail_title), color = GlobalTheme.colors.error)
                }
                state.availableTicketsAsProductConfigurations.forEach { configuration ->
                    ProductCard(title = configuration.getDisplayName(), subtitle = configuration.fare.priceLevels.joinToString()) {
                        requirementsModel.setProductConfiguration(configuration)
                        navController.navigate("ticketing/handyticket/purchase-ticket-requirements")
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

@Composable
private fun ProductCard(title: String, subtitle: String, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(onClick = onClick)
    ) {
        Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = title, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Text(text = subtitle, style = GlobalTheme.typography.bodySmall)
        }
    }
}
