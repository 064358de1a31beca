/*
 * Shows a screen with one rounded card that offers two ways to get in touch: writing a message or
 * opening an address. The email row moves to the contact form through the NavController passed in.
 * The address row passes a link taken from string resources to the platform URI handler. The only
 * values read are the composition locals at the top, and nothing is kept across recompositions.
 */
package com.talvora.city.module.new_sw.ui.screens.contact

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvora.city.module.new_sw.R
import com.talvora.libs.designsystem.core.components.list_item.ListItem

/**
 * TopAppBar is experimental Material3 API, so the opt-in is required; its empty title lambda gives
 * a bar with no title text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NeuSWContactOptionsScreen(controller: NavController) {
    // Composition locals can only be read in composable scope, so they are captured here for the
    // click lambdas below to use.
    val uriHandler = LocalUriHandler.current
    // The context resolves the address string inside the click lambda, where stringResource is not
    // allowed because that lambda is not composable.
    val context: Context = LocalContext.current

    // innerPadding is applied first so the content starts below the top bar; the 16 dp horizontal
    // and 8 dp vertical insets are then added inside it.
    Scaffold(
        topBar = {
            TopAppBar(title = {})
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Card(
                shape = RoundedCornerShape(
                    8.dp,
                ),
            ) {
                Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                    Column {
                        //Mail
                        ListItem(
                            alignment = ListItem.Alignment.Center,
                            headline = stringResource(id = R.string.new_sw_contact_email_title),
                            supporting = stringResource(id = R.string.new_sw_contact_email_description),
                            leadingContent = {
                                Icon(imageVector = Icons.Outlined.Email, contentDescription = null)
                            },
                        ) {
                            // The string route must match a destination registered in the
                            // navigation graph, or navigate fails at click time.
                            controller.navigate("neusw/contact/form")
                        }

                        // The divider separates the two rows inside the shared card.
                        HorizontalDivider()

                        //Address
                        ListItem(
                            alignment = ListItem.Alignment.Center,
                            headline = stringResource(id = R.string.new_sw_contact_address_title),
                            supporting = stringResource(id = R.string.new_sw_contact_address_description),
                            leadingContent = {
                                Icon(imageVector = Icons.Outlined.LocationOn, contentDescription = null)
                            },
                        ) {
                            // The link is only looked up when the row is tapped, not during
                            // composition.
                            uriHandler.openUri(
                                context.getString(
                                    R.string.new_sw_contact_address_link,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
