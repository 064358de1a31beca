/*
 * Registers every screen of the handy-ticket module into a navigation graph supplied by the
 * caller, and names the dashboard as the module's entry point. The caller passes a NavGraphBuilder
 * and a NavController to getNavGraph. Each destination is added with either a fixed string route
 * or a route type. Every screen receives the same NavController, so each screen decides for itself
 * where to navigate next. The class keeps no state beyond the start route.
 */
package talvora.ticketing.module.handyticket.services

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.AccountManagementScreen
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment.AddPaymentScreen
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.addPayment.paymentWebScreen.PaymentWebScreen
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.editAddress.EditAddressScreen
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.editData.EditDataScreen
import talvora.ticketing.module.handyticket.ui.screens.accountManagement.editPin.EditPinScreen
import talvora.ticketing.module.handyticket.ui.screens.authentication.login.LoginScreen
import talvora.ticketing.module.handyticket.ui.screens.authentication.register.RegisterScreen
import talvora.ticketing.module.handyticket.ui.screens.authentication.resetPin.ResetPinScreen
import talvora.ticketing.module.handyticket.ui.screens.dashboard.DashboardScreen
import talvora.ticketing.module.handyticket.ui.screens.purchaseTicketDetail.PurchaseTicketDetailScreen
import talvora.ticketing.module.handyticket.ui.screens.purchaseTicketRequirements.PurchaseTicketRequirementsScreen
import talvora.ticketing.module.handyticket.ui.screens.subscriptions.cancel.SubscriptionCancelScreen
import talvora.ticketing.module.handyticket.ui.screens.subscriptions.changePayment.SubscriptionChangePaymentScreen
import talvora.ticketing.module.handyticket.ui.screens.subscriptions.detail.SubscriptionDetailScreen
import talvora.ticketing.module.handyticket.ui.screens.subscriptions.list.SubscriptionListScreen
import talvora.ticketing.module.handyticket.ui.screens.ticket.TicketScreen
import talvora.ticketing.module.handyticket.ui.screens.ticketList.TicketListScreen
import talvora.ui.navigation.services.ModuleNavigationService

class HandyTicketModuleNavigationService : ModuleNavigationService() {
    /**
     * Must equal one of the string routes registered below, here the dashboard one; a start route
     * that is not in the graph could not be resolved when the module opens.
     */
    override val startDestinationRoute: String = "ticketing/handyticket/dashboard"

    /**
     * Only adds destinations to the given builder, so it has to run while the host's navigation
     * graph is being built, before anything navigates to these routes.
     */
    override fun getNavGraph(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        with(navGraphBuilder) {
            // String routes are matched literally, so every caller must navigate with exactly
            // these paths, all sharing the "ticketing/handyticket/" prefix.
            composable("ticketing/handyticket/login") { LoginScreen(navController) }
            composable("ticketing/handyticket/register") { RegisterScreen(navController) }
            composable("ticketing/handyticket/reset-pin") { ResetPinScreen(navController) }
            composable("ticketing/handyticket/dashboard") { DashboardScreen(navController) }
            composable("ticketing/handyticket/account-management") { AccountManagementScreen(navController) }
            composable("ticketing/handyticket/edit-pin") { EditPinScreen(navController) }
            composable("ticketing/handyticket/edit-data") { EditDataScreen(navController) }
            composable("ticketing/handyticket/edit-address") { EditAddressScreen(navController) }
            // From here on, destinations are keyed by a type instead of a string; navigating to
            // one means passing an instance of that type, and any properties it has travel as the
            // route's arguments.
            composable<NavTicketingHandyticketSubscriptionList> { SubscriptionListScreen(navController) }

            composable<NavTicketingHandyticketSubscriptionDetail> {
                SubscriptionDetailScreen(navController)
            }
            composable<NavTicketingHandyticketSubscriptionChangePayment> {
                SubscriptionChangePaymentScreen(navController)
            }
            composable<NavTicketingHandyticketSubscriptionCancel> {
                SubscriptionCancelScreen(navController)
            }

            // Adding a payment takes two destinations, a form screen and a web screen, each
            // reached through its own route type.
            composable<NavTicketingHandyticketAddPayment> {
                AddPaymentScreen(navController)
            }
            composable<NavTicketingHandyticketAddPaymentWeb> {
                PaymentWebScreen(navController)
            }

            // Purchase and ticket-list screens go back to string routes, while a single ticket is
            // reached through its route type, so both styles coexist in one graph.
            composable("ticketing/handyticket/purchase-ticket-requirements") { PurchaseTicketRequirementsScreen(navController) }
            composable("ticketing/handyticket/purchase-ticket-detail") { PurchaseTicketDetailScreen(navController) }
            composable("ticketing/handyticket/ticket-list") { TicketListScreen(navController) }
            composable<NavTicketingHandyticketTicket> {
                TicketScreen(navController)
            }
        }
    }
}
