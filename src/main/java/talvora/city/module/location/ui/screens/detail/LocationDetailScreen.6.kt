/*
 * Renders a scooter location's details: a card with range, unlock-price and per-minute-price rows
 * separated by dividers, then a small spacer and a booking button. Both prices go through one
 * currency formatter, so they always share locale and currency. The button passes the scooter's
 * rentalAndroid value to ExternalUtils.openBrowser with the context read during composition.
 */
package talvora.city.module.location.ui.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import talvora.city.module.location.R as LocationR
import talvora.city.module.location.ui.components.LocationDetailInfo
import talvora.city.sdk.location.models.LocationScooter
import talvora.libs.utils.ExternalUtils
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

@Composable
fun ScooterInfoBody(
    location: LocationScooter,
    modifier: Modifier = Modifier,
) {
    // Locale.getDefault() decides separators and symbol placement, while the currency is fixed to
    // EUR. For example, a price of 1.5 shows as "1,50 €" under a German locale and "€1.50" under a
    // US one.
    val numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
        currency = Currency.getInstance("EUR")
    }

    // Both prices are formatted before the card is laid out, so the row texts only interpolate
    // finished strings.
    val formattedUnlock = numberFormat.format(location.priceUnlock)
    val formattedPerMinute = numberFormat.format(location.pricePerMinute)

    Card(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LocationDetailInfo(
                drawableId = LocationR.drawable.charging_station_solid,
            ) {
                Text("Reichweite: ${location.rangeMeters} Meter")
            }
            HorizontalDivider()
            LocationDetailInfo(
                drawableId = com.talvora.libs.designsystem.R.drawable.ic_schedule_24pt,
            ) {
                Text("Freischaltung: $formattedUnlock")
            }
            HorizontalDivider()
            LocationDetailInfo(drawableId = com.talvora.libs.designsystem.R.drawable.ic_schedule_24pt) {
                Text("Pro Minute: $formattedPerMinute")
            }
        }
    }

    Spacer(modifier = modifier.height(4.dp))

    // The context is captured here during composition because LocalContext can only be read from
    // composable code, not from inside the onClick lambda.
    val context = LocalContext.current
    DsButton(
        text = "Weiter zur Buchung",
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            ExternalUtils.openBrowser(context, location.rentalAndroid)
        },
    )
}
