/*
 * Builds the module's dashboard screen. A fixed app bar sits on top, and a scrolling area below it
 * holds a banner that wraps a rounded card of five service entries. Each entry does one of two
 * things: it navigates within the passed NavController by route string, or it opens an external
 * link read from string resources through the platform URI handler. The settings action instead
 * goes through the module navigation service to the app-level controller. Koin supplies the
 * defaults for the other parameters, so callers pass only navController.
 */
package com.talvora.city.module.new_sw.ui.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvora.app.swnb.ui.screens.swservices.SWServiceItem
import com.talvora.city.module.new_sw.NeuSWModuleNavigationService
import com.talvora.city.module.new_sw.R
import com.talvora.city.module.tab_banner.ui.widgets.banner.BannerWidget
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.profile_picture.RoundedRectangleShape
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.tab_banner.models.BannerIdentifier
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

@Composable
fun NeuSWDashboardScreen(
    navController: NavController,
    service: UserFeedbackService = get(),
    model: NeuSWDashboardViewModel = koinViewModel(),
    navigationService: NeuSWModuleNavigationService = get()
) {
    // The context is captured during composition because the click lambdas run outside it, where
    // stringResource cannot be called, so link strings are resolved with getString at click time.
    val context = LocalContext.current
    // Only the inner column scrolls, so the app bar stays pinned while the service list moves
    // beneath it.
    Column(Modifier.background(GlobalTheme.colors.background)) {

        // - - App Bar
        AppBar(
            style = AppBarStyle.NORMAL_CENTERED,
            title = stringResource(R.string.app_tab_neu_sw),
            actions = listOf(
                AppBarAction(
                    iconRes = GlobalTheme.icons.settings,
                    visibility = AppBarActionVisibility.ALWAYS,
                    contentDescription = "Einstellungen",
                    label = "Einstellungen",
                    onClick = {
                        navigationService.navigateAppNavController("settings")
                    }
                )
            )
        )

        // rememberScrollState keeps the scroll offset across recompositions of this screen.
        Column(Modifier.verticalScroll(rememberScrollState())) {

            // - - Banner
            BannerWidget(identifier = BannerIdentifier.CUSTOMER_PORTAL) {
                // Padding comes before background, so the 10dp gap lies outside the
                // surface-coloured rounded shape; swapping the two would paint the margin too.
                Column(
                    Modifier
                        .padding(10.dp)
                        .background(GlobalTheme.colors.surface, RoundedRectangleShape)
                ) {
                    // The handler is read once here and shared by the two entries that open
                    // external links.
                    val uriHandler = LocalUriHandler.current
                    // The route must match a destination in navController's graph, or navigate
                    // throws IllegalArgumentException when tapped.
                    SWServiceItem(
                        headline = stringResource(R.string.new_sw_dashboard_item_electric_meter_title),
                        subtext = stringResource(R.string.new_sw_dashboard_item_electric_meter_description),
                        icon = painterResource(R.drawable.ic_meter),
                        onClick = { navController.navigate("neusw/meter") }
                    )
                    // Dividers sit only between entries, so five entries get four dividers and
                    // none after the last.
                    HorizontalDivider()
                    // The link is read at tap time from the captured context, not during
                    // composition.
                    SWServiceItem(
                        headline = stringResource(R.string.new_sw_dashboard_item_customer_portal_title),
                        subtext = stringResource(R.string.new_sw_dashboard_item_customer_portal_description),
                        icon = painterResource(GlobalTheme.icons.account),
                        onClick = {
                            uriHandler.openUri(context.getString(R.string.new_sw_dashboard_item_customer_portal_link))
                        }
                    )
                    HorizontalDivider()
                    // Uses the same in-graph navigation as the meter entry, so this route also has
                    // to be registered on the controller.
                    SWServiceItem(
                        headline = stringResource(R.string.new_sw_dashboard_item_become_customer_title),
                        subtext = stringResource(R.string.new_sw_dashboard_item_become_customer_description),
                        icon = painterResource(R.drawable.ic_handshake),
                        onClick = { navController.navigate("neusw/become_customer") }
                    )
                    HorizontalDivider()
                    // This route has two segments, and the whole string must match the registered
                    // destination exactly.
                    SWServiceItem(
                        headline = stringResource(R.string.new_sw_dashboard_item_contacts_title),
                        subtext = stringResource(R.string.new_sw_dashboard_item_contacts_description),
                        icon = painterResource(GlobalTheme.icons.comment),
                        onClick = { navController.navigate("neusw/contact/options") }
                    )
                    HorizontalDivider()
                    // Follows the customer portal pattern: the link comes from a string resource
                    // and is opened outside the app through the URI handler.
                    SWServiceItem(
                        headline = stringResource(R.string.new_sw_dashboard_item_newsletter_title),
                        subtext = stringResource(R.string.new_sw_dashboard_item_newsletter_description),
                        icon = painterResource(GlobalTheme.icons.mail),
                        onClick = {
                            uriHandler.openUri(context.getString(R.string.new_sw_dashboard_item_newsletter_link))
                        }
                    )
                }
            }
        }
    }
}
