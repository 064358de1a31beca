/*
 * Renders the information part of a point-of-interest detail view: an optional description, a
 * fixed heading, and a card listing the address, phone, mail, web link and opening hours. Each
 * contact row is emitted only when its value is non-null. Every row after the address draws a
 * divider before itself, so lines appear only between rows and never above the first. Tapping a
 * row passes its value and the current Android context to an outside helper. Click lambdas are
 * remembered against the context and the value, so they are rebuilt only when one of those
 * changes.
 */
package talvora.city.module.location.ui.screens.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.ui.components.LocationDetailInfo
import talvora.city.module.location.ui.components.LocationOpeningHours
import talvora.city.sdk.location.models.LocationPoi
import talvora.libs.utils.ExternalUtils

/**
 * Emits the description, heading, spacer and card as siblings with no container of its own, so the
 * caller's layout decides how they stack; the modifier parameter reaches only the card.
 */
@Composable
private fun PoiInfoBody(
    poi: LocationPoi,
    modifier: Modifier = Modifier,
) {
    // Captured by every click lambda below and used as a remember key, so a new context produces
    // fresh lambdas.
    val context = LocalContext.current

    poi.description?.let {
        Text(
            text = it,
            style = GlobalTheme.typography.bodyLarge,
            color = GlobalTheme.colors.onSurfaceHighEmphasis,
        )
    }

    // Shown even when there is no description or contact data.
    Text(
        text = "Weitere Informationen",
        style = GlobalTheme.typography.titleMedium
    )

    Spacer(modifier = Modifier.height(12.dp))

    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The let runs even when address is null, so the address row always appears; a null
            // address renders empty text through orEmpty, and the click still passes the null
            // value on.
            poi.address.let { address ->
                LocationDetailInfo(
                    leadingIcon = GlobalTheme.icons.locationOn,
                    trailingIcon = GlobalTheme.icons.directions,
                    onClick = remember(context, address) {
                        {
                            onAddressClick(
                                context = context,
                                address = address
                            )
                        }
                    },
                ) {
                    Text(text = address?.toDefaultAddressFormat().orEmpty())
                }
            }
            // The divider sits inside the let, so it is drawn only when a phone row actually
            // follows.
            poi.contact?.phone?.let { phone ->
                HorizontalDivider()
                LocationDetailInfo(
                    leadingIcon = GlobalTheme.icons.phone,
                ) {
                    Column {
                        // Only the text is clickable, not the whole row; maxLines with Ellipsis
                        // keeps long values to one line.
                        Text(
                            modifier = Modifier.clickable(
                                onClick = remember(context, phone) {
                                    { ExternalUtils.callPhone(context, phone) }
                                },
                            ),
                            text = phone,
                            color = GlobalTheme.colors.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            // Follows the same pattern as the phone row, with the divider drawn only when a mail
            // value exists.
            poi.contact?.mail?.let { mail ->
                HorizontalDivider()
                LocationDetailInfo(
                    leadingIcon = GlobalTheme.icons.mail,
                ) {
                    Column {
                        Text(
                            modifier = Modifier.clickable(
                                onClick = remember(context, mail) {
                                    { ExternalUtils.sendMail(context, mail) }
                                }
                            ),
                            text = mail,
                            color = GlobalTheme.colors.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            // Follows the same pattern for the web link, with the tap handing the url string to
            // the browser helper.
            poi.contact?.url?.let { url ->
                HorizontalDivider()
                LocationDetailInfo(
                    leadingIcon = GlobalTheme.icons.openInNew,
                ) {
                    Column {
                        Text(
                            modifier = Modifier.clickable(
                                onClick = remember(context, url) {
                                    { ExternalUtils.openBrowser(context = context, url = url) }
                                }
                            ),
                            text = url,
                            color = GlobalTheme.colors.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            poi.openingHours?.weekDays?.let { weekDays ->
                // Only show opening hours if at least one day has a non-empty period
                if (weekDays.any { weekDay -> weekDay.periods?.any { it.isNotEmpty() } == true }) {
                    HorizontalDivider()
                    LocationDetailInfo(
                        leadingIcon = GlobalTheme.icons.calendarMonth,
                    ) {
                        // Receives the full list, including days whose periods are null or empty.
                        LocationOpeningHours(weekDays = weekDays)
                    }
                }
            }
        }
    }
}
