/*
 * Shows the handy ticket navigation host inside a Scaffold, starting at the dashboard route, with
 * destinations supplied by the navigation service resolved from Koin.
 */
package talvora.ticketing.module.handyticket.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import talvora.ticketing.module.handyticket.services.HandyTicketModuleNavigationService
import talvora.ticketing.sdk.handyticket.HandyTicket

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@OptIn(KoinInternalApi::class)
@Composable
fun HandyTicketRootView(
    controller: NavHostController? = null,
    service: HandyTicketModuleNavigationService = remember {
        // Resolved once from Koin's root scope and kept across recompositions.
        GlobalContext.get().scopeRegistry.rootScope.get<HandyTicketModuleNavigationService>()
    }
) {
    // setup basic services
    val ticket = remember { GlobalContext.get().scopeRegistry.rootScope.get<HandyTicket>() }

    // The value is discarded, but reading the state subscribes this composable, so an
    // authentication change recomposes it.
    ticket.authenticationService.isAuthenticatedLive.observeAsState(
        initial = ticket.authenticationService.isAuthenticated()
    ).value

    Scaffold { innerPadding ->
        // use the controller passed in, or a local one if none was given
        val navController = controller ?: rememberNavController()
        NavHost(
            navController = navController,
            startDestination = "ticketing/handyTicket/dashboard",
            modifier = Modifier.padding(innerPadding)
        ) {
            // The start route must match a destination that this call registers, or NavHost fails.
            service.getNavGraph(this, navController)
        }
    }

}
