/*
 * Hosts the app's whole UI. It registers a navigation controller with NavigationService, wraps
 * everything in the design-system Material 3 theme, and lays out a Scaffold whose NavHost gets its
 * routes from NavigationService. NavigationService is told the host is composed while AppRoot is
 * in the composition, and told otherwise once it leaves. UserFeedbackService supplies the snackbar
 * host and, driven by its state flags, the general and loading dialogs drawn over the Scaffold.
 */
package com.talvora.app.swnb.ui

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.app.swnb.ui.tabs.TabsScreen
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.DarkModeSetting
import com.talvora.libs.designsystem.core.theme.ThemeData
import com.talvora.libs.designsystem.core.theme.colors.ThemeColorsCoreDark
import com.talvora.libs.designsystem.core.theme.colors.ThemeColorsCoreLight
import com.talvora.libs.designsystem.core.theme.LocalGlobalTheme
import org.koin.androidx.compose.get

@Composable
fun AppRoot(
    navigationService: NavigationService = get(),
    userFeedbackService: UserFeedbackService = get(),
) {
    // let NavigationService know if NavHost is already composed
    // and reset it when AppRoot leaves the composition
    LaunchedEffect(Unit) {
        // The Unit key makes this run once, in a coroutine started after the first composition is
        // applied, so the flag turns true only after the NavHost exists.
        navigationService.setNavHostComposedState(true)
    }
    DisposableEffect(Unit) {
        onDispose {
            navigationService.setNavHostComposedState(false)
        }
    }
    val navController = rememberNavController()
    // This runs on every recomposition, and rememberNavController returns the same controller each
    // time, so the service keeps receiving that one instance.
    navigationService.navControllerApp = navController

    val themeData = ThemeData(
        themeColorsLight = ThemeColorsCoreLight(),
        themeColorsDark = ThemeColorsCoreDark(),
    )
    val darkModeSetting = DarkModeSetting.System // use system setting

    LocalGlobalTheme.current.Material3Theme( // using Material 3
        themeData = themeData,
        darkModeSetting = darkModeSetting,
    ) {

        Scaffold (
            snackbarHost = { userFeedbackService.getSnackbarHost() }
        ) { innerPadding ->

            // root destination of the nav graph
            NavHost(
                navController = navController,
                startDestination = "app",
                modifier = Modifier
                    .padding(innerPadding)
                    .consumeWindowInsets(innerPadding) // innerPadding included status / navigation bar insets already
            ) {
                // The start route shows the tabs; the service's routes go into the same builder
                // after it.
                composable("app") {
                    TabsScreen()
                }
                navigationService.getCompleteNavGraph(this, navController)
            }
        }
        // dialogs are shown while their state is set
        val showDialog = remember { userFeedbackService._showDialog }
        // Comparing with true treats null as false, and reading value during composition makes a
        // change of the flag trigger recomposition.
        if (showDialog.value == true)
            userFeedbackService.getDialog()

        val showLoadingDialog = remember { userFeedbackService._showLoadingDialog }
        if (showLoadingDialog.value == true)
            userFeedbackService.GetLoadingDialog()
    }
}
