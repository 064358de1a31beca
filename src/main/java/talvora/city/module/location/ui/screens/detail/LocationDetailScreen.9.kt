/*
 * Renders the departures section of a transport stop: a heading, a spacer and a card whose content
 * depends on the loading flag and the departure list. Loading wins over data, then a divided list
 * of departures, otherwise an empty-state message.
 */
package talvora.city.module.location.ui.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.sdk.location.models.LocationBusStop
import talvora.city.trip.models.Departure

// Transport stop info body: shows a loading indicator, the departures card,
// or an empty-state message.
@Composable
fun TransportStopInfoBody(
    location: LocationBusStop,
    departures: List<Departure>?,
    loading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Heading, spacer and card are emitted with no wrapping layout, so the caller's layout scope
    // decides how they are stacked.
    Text(
        text = "Abfahrten",
        style = GlobalTheme.typography.titleMedium,
    )

    Spacer(modifier = Modifier.height(12.dp))

    // The caller's modifier applies only to the card, not to the heading or spacer.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Checked first, so any departures already present are hidden while loading is true.
            if (loading) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                }
            } else if (!departures.isNullOrEmpty()) {
                // The isNullOrEmpty check above smart-casts departures to non-null here.
                departures.forEachIndexed { index, departure ->
                    DepartureListItem(departure = departure)
                    // Dividers go only between items: with 3 departures, indices 0 and 1 get one
                    // and index 2 does not, giving 2 dividers.
                    if (index < departures.size - 1) {
                        HorizontalDivider()
                    }
                }
            } else {
                // Reached when not loading and departures is null or empty; both cases show the
                // same message.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Keine Abfahrten verfügbar",
                        style = GlobalTheme.typography.bodyMedium,
                        color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                    )
                }
            }
        }
    }
}
