/*
 * Shows a screen with a top bar and one card that lists five service categories: energy, heating,
 * internet, telephone and TV. Tapping a row opens that category's link through the platform URI
 * handler. Each row's title and link come from string resources. No state is kept beyond the
 * remembered click lambdas, so the screen can be called with no arguments and in any order.
 */
package com.talvora.city.module.new_sw.ui.screens.become_customer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talvora.city.module.new_sw.R
import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun NeuSWBecomeCustomerScreen() {
    // Both composition locals are read once here because the click lambdas run outside
    // composition, where LocalUriHandler.current and LocalContext.current cannot be read.
    val uriHandler = LocalUriHandler.current
    val localContext = LocalContext.current
    // The body gets the Scaffold's innerPadding so the card sits below the top bar and does not
    // slide under it.
    Scaffold(topBar = { NeuSWBecomeCustomerTopBar() }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The rounded card groups the rows into one visual block, and the Box centres that
            // block inside the card.
            Card(shape = RoundedCornerShape(8.dp)) {
                Box(contentAlignment = Alignment.Center) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The title is resolved during composition with stringResource, but the
                        // link is read with getString only when the row is clicked, so the current
                        // context's resources are used at tap time. The remember keys mean a new
                        // lambda is built only when the handler or context instance changes, so
                        // recomposition keeps the same onClick.
                        ListItem(
                            alignment = ListItem.Alignment.Center,
                            headline = stringResource(R.string.new_sw_become_customer_energy_title),
                            leadingContent = NeuSWBecomeCustomerScreenSlots.energyIcon,
                            trailingContent = { IconChevronRight() },
                            onClick = remember(uriHandler, localContext) {
                                { uriHandler.openUri(localContext.getString(R.string.new_sw_dashboard_item_become_customer_link_energy)) }
                            }
                        )
                        // A divider follows each row except the last, so five rows get four
                        // separators.
                        HorizontalDivider()

                        // Same pattern as the energy row, with the heating title and link.
                        ListItem(
                            alignment = ListItem.Alignment.Center,
                            headline = stringResource(R.string.new_sw_become_customer_heating_title),
                            leadingContent = NeuSWBecomeCustomerScreenSlots.heatingIcon,
                            trailingContent = { IconChevronRight() },
                            onClick = remember(uriHandler, localContext) {
                                { uriHandler.openUri(localContext.getString(R.string.new_sw_dashboard_item_become_customer_link_heating)) }
                            }
                        )
                        HorizontalDivider()

                        // Same pattern again, with the internet title and link.
                        ListItem(
                            alignment = ListItem.Alignment.Center,
                            headline = stringResource(R.string.new_sw_become_customer_internet_title),
                            leadingContent = NeuSWBecomeCustomerScreenSlots.internetIcon,
                            trailingContent = { IconChevronRight() },
                            onClick = remember(uriHandler, localContext) {
                                { uriHandler.openUri(localContext.getString(R.string.new_sw_dashboard_item_become_customer_link_internet)) }
                            }
                        )
                        HorizontalDivider()

                        // The telephone row uses the same remembered click lambda as the rows
                        // above it.
                        ListItem(
                            alignment = ListItem.Alignment.Center,
                            headline = stringResource(R.string.new_sw_become_customer_telephone_title),
                            leadingContent = NeuSWBecomeCustomerScreenSlots.telephoneIcon,
                            trailingContent = { IconChevronRight() },
                            onClick = remember(uriHandler, localContext) {
                                { uriHandler.openUri(localContext.getString(R.string.new_sw_dashboard_item_become_customer_link_telephone)) }
                            }
                        )
                        HorizontalDivider()

                        // This is the last row, so no divider follows it, and the card ends
                        // directly under the TV entry.
                        ListItem(
                            alignment = ListItem.Alignment.Center,
                            headline = stringResource(R.string.new_sw_become_customer_tv_title),
                            leadingContent = NeuSWBecomeCustomerScreenSlots.tvIcon,
                            trailingContent = { IconChevronRight() },
                            onClick = remember(uriHandler, localContext) {
                                { uriHandler.openUri(localContext.getString(R.string.new_sw_dashboard_item_become_customer_link_tv)) }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The screen's app bar: the become-customer title with a back button.
 */
@Composable
fun NeuSWBecomeCustomerTopBar() = NeuSWBecomeCustomerScreenSlots.topBar()

/**
 * The trailing chevron of each row; decorative, so it has no content description.
 */
@Composable
fun IconChevronRight() {
    Icon(
        painter = painterResource(id = GlobalTheme.icons.chevronRight),
        contentDescription = null,
        tint = GlobalTheme.colors.onSurfaceMediumEmphasis,
    )
}
