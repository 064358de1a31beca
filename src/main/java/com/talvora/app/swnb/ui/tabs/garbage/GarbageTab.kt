/*
 * Works like the bonus tab but sends no analytics: a remembered controller drives a NavHost that
 * starts at the garbage module's route.
 */
package com.talvora.app.swnb.ui.tabs.garbage

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.module.garbage.GarbageModuleNavigationService

import org.koin.androidx.compose.get

@Composable
fun GarbageTab(
    service: NavigationService = get(),
    garbageService: GarbageModuleNavigationService = get(),
) {
    val controller: NavHostController = rememberNavController()
    NavHost(
        navController = controller,
        startDestination = garbageService.startDestinationRoute
    ) {
        // Registers every app route, so garbage screens can navigate across modules inside this
        // tab's stack.
        service.getCompleteNavGraph(this, controller)
    }
}
