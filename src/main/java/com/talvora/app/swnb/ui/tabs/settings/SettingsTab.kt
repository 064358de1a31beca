/*
 * Hosts the settings tab in its own NavHost, which starts at the "settings" route showing
 * SettingsScreen and also carries every shared destination.
 */
package com.talvora.app.swnb.ui.tabs.settings

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.app.swnb.ui.screens.settings.SettingsScreen
import com.talvora.app.swnb.utils.defaultAnimatedComposable
import org.koin.androidx.compose.get

@Composable
fun SettingsTab(
    service: NavigationService = get()
) {
    val navController = rememberNavController()
    NavHost(navController, "settings") {
        // This route must match the start destination given to NavHost.
        defaultAnimatedComposable("settings") {
            SettingsScreen(navController)
        }
        // Sharing navController lets SettingsScreen navigate into these shared destinations.
        service.getCompleteNavGraph(this, navController)
    }
}
