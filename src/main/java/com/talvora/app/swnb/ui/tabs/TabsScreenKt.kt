/*
 * Builds the main tabbed screen, a Scaffold whose bottom bar and NavHost share one remembered
 * NavController. The controller is handed to the injected NavigationService, then the five tabs
 * are listed with title, icon, route and content. Each route becomes one animated NavHost
 * destination that renders that tab's content. Routes must stay identical between the BottomBar
 * and the NavHost, and "tab-home" must remain one of them as the start destination.
 */
package com.talvora.app.swnb.ui.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvora.app.swnb.R
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.app.swnb.utils.defaultAnimatedComposable
import com.talvora.libs.designsystem.core.components.bottombar.BottomBar
import com.talvora.libs.designsystem.core.components.bottombar.BottomBarTab
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import org.koin.androidx.compose.get

/**
 * Both services default to instances resolved from Koin with get(), so a caller may omit them or
 * pass its own.
 */
@Composable
fun TabsScreen(
    modifier: Modifier = Modifier,
    navigationService: NavigationService = get(),
    userFeedbackService: UserFeedbackService = get(),
) {
    // rememberNavController returns the same controller across recompositions, so the back stack
    // and the registered controller persist between redraws.
    val navController = rememberNavController()
    // The navigation service drives the bottom bar through this controller
    navigationService.navControllerBottomNavigationBar = navController

    val tabs = listOf(
        BottomBarTab(
            R.string.app_tab_home,
            R.drawable.nb,
            "tab-home",
            content = TabsScreenContents.homeTabContent,
        ),
        BottomBarTab(
            R.string.app_tab_trip,
            R.drawable.transportation,
            "tab-trip",
            content = TabsScreenContents.tripTabContent,
        ),
        BottomBarTab(
            R.string.app_tab_nb_services,
            R.drawable.nb_services,
            "tab-nb-services",
            content = TabsScreenContents.nbServicesTabContent,
        ),
        BottomBarTab(
            R.string.app_tab_bonus,
            com.talvora.libs.designsystem.R.drawable.ic_bonus_program_tab_24pt,
            "tab-bonus",
            content = TabsScreenContents.bonusTabContent,
        ),
        BottomBarTab(
            R.string.app_tab_neu_sw,
            R.drawable.neu_sw,
            "tab-neu-sw",
            content = TabsScreenContents.neuSWTabContent,
        ),
    )

    // innerPadding keeps NavHost content clear of the bottom bar, and the caller's modifier goes
    // to the NavHost, not the Scaffold.
    Scaffold(
        bottomBar = {
            BottomBar(tabs, navController)
        },
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = "tab-home",
            modifier = modifier.padding(innerPadding),
        ) {
            // One destination per tab, keyed by the tab's route
            tabs.forEach { tab ->
                defaultAnimatedComposable(tab.route) {
                    tab.content()
                }
            }
        }
    }
}
