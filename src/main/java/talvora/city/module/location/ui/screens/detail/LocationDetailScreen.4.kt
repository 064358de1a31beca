/*
 * Renders a parking detail section: a heading, then a card with the parking address and a
 * directions action, an optional occupancy row and optional opening hours. Tapping the directions
 * icon calls openAddressInMaps, which formats the address and passes it to ExternalUtils.openMaps
 * with the current Context. Each optional row is shown only when its data passes a check, and each
 * has its own divider, so dividers only sit between visible rows.
 */
package talvora.city.module.location.ui.screens.detail

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.module.location.ui.components.LocationDetailInfo
import talvora.city.module.location.ui.components.LocationOpeningHours
import talvora.city.sdk.location.models.LocationAddress
import talvora.city.sdk.location.models.LocationParking
import talvora.libs.utils.ExternalUtils

/**
 * A null address passes through the safe call as a null string and is never formatted.
 */
private fun openAddressInMaps(context: Context, address: LocationAddress?) {
    ExternalUtils.openMaps(
        address = address?.toDefaultAddressFormat(),
        context = context,
    )
}

@Composable
private fun ParkingInfoBody(
    parking: LocationParking,
    modifier: Modifier = Modifier,
) {
    // The remember call below is keyed on this Context and on the address, so the click lambda is
    // rebuilt only when either of them changes.
    val context = LocalContext.current

    Text(
        text = "Weitere Informationen",
        style = GlobalTheme.typography.titleMedium,
    )

    Spacer(modifier = Modifier.height(12.dp))

    // The caller's modifier is applied only to the Card. The heading and spacer above it do not
    // use it.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LocationDetailInfo(
                icon = GlobalTheme.icons.locationOn,
                secondIcon = GlobalTheme.icons.directions,
                secondImageClickAction = remember(context, parking.address) {
                    {
                        openAddressInMaps(
                            context = context,
                            address = parking.address,
                        )
                    }
                },
                content = {
                    Text(
                        text = parking.address.toDefaultAddressFormat(),
                    )
                }
            )

            // These defaults hide the row when data is missing. A null capacity becomes 0, and no
            // count is below 0. A null free count becomes 1000, so the row shows only if capacity
            // is above 1000. For example, 12 free of 40 shows "12/40", while 40 of 40 is hidden.
            val freeParking = parking.unassignedParking ?: 1000
            val parkingCapacity = parking.capacity ?: 0

            if (freeParking < parkingCapacity) {
                HorizontalDivider()
                LocationDetailInfo(
                    icon = GlobalTheme.icons.parking,
                    content = {
                        Text(text = "Parkplätze $freeParking/$parkingCapacity")
                    }
                )
            }

            // openingDay only checks that some day has a non-empty period. The full weekDays list,
            // including empty days, is still passed on.
            val weekDays = parking.openingHours.weekDays
            val openingDay =
                weekDays
                    ?.find { day ->
                        day.periods?.any { it.isNotEmpty() } == true
                    }

            if (weekDays != null && openingDay != null) {
                HorizontalDivider()
                LocationDetailInfo(
                    icon = GlobalTheme.icons.calendarMonth,
                    content = {
                        LocationOpeningHours(
                            weekDays = weekDays,
                        )
                    }
                )
            }
        }
    }
}
