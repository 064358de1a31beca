/*
 * Shows live data for a bus stop or vehicle as a card with two icon rows, the line taken from
 * subtitle and the delay from delayTime, separated by a divider. A private helper hands a
 * formatted address to ExternalUtils.openMaps.
 */
package talvora.city.module.location.ui.screens.detail

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvora.libs.designsystem.R
import talvora.city.module.location.ui.components.LocationDetailInfo
import talvora.city.sdk.location.models.LocationAddress
import talvora.city.sdk.location.models.LocationBusLive
import talvora.libs.utils.ExternalUtils

// Opens the parking address in the maps app, leaving the coordinates at their defaults.
private fun openParkingMaps(context: Context, address: LocationAddress) {
    ExternalUtils.openMaps(context, address = address.toDefaultAddressFormat())
}

@Composable
fun BusLiveInfoBody(location: LocationBusLive, modifier: Modifier = Modifier) {
    // The caller's modifier applies only to the Card. The inner Column always fills the card's
    // width, so the divider spans it.
    Card(modifier = modifier) {
        Column(Modifier.fillMaxWidth()) {
            LocationDetailInfo(drawableRes = R.drawable.ic_bus_24pt) {
                // The labels are hard-coded text rather than string resources, and the value is
                // inserted as the model provides it.
                Text(text = "Linie: ${location.subtitle}")
            }
            HorizontalDivider()
            LocationDetailInfo(drawableRes = R.drawable.ic_schedule_24pt) {
                Text(text = "Abweichung: ${location.delayTime}")
            }
        }
    }
}
