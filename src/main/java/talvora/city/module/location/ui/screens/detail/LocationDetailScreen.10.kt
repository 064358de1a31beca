/*
 * Renders one departure as a Compose row of three weighted columns, computing the countdown and
 * delay from java.time values during composition, so the minutes shown change only when the item
 * recomposes.
 */
package talvora.city.module.location.ui.screens.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.trip.models.Departure
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.math.abs

// Draws one departure row: the departure number badge, the name, platform
// and direction, and the planned and real times with their delay.
@Composable
private fun DepartureListItem(
    departure: Departure, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp, 8.dp)
    ) {
        // Weights 1, 4 and 2 split the width into sevenths: badge one, text block four, times two.
        Row(Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                Badge(
                    style = Badge.Style.Primary,
                    text = departure.number,
                )
            }
            Column(modifier = Modifier.weight(4f)) {
                // The platform is added after a comma only when platformName is non-null;
                // otherwise the text ends right after the number.
                Text(
                    "${departure.name} ${departure.number}${departure.platformName?.let { ", $it" } ?: ""}",
                    style = GlobalTheme.typography.labelLarge
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text("Richtung: ${departure.direction}", style = GlobalTheme.typography.labelLarge)
            }
            Column(
                modifier = Modifier.weight(2f),
                horizontalAlignment = Alignment.End
            ) {
                // toMinutes truncates toward zero, so a departure 90 seconds away gives 1 and one
                // 30 seconds away gives 0.
                val timeDifference =
                    Duration.between(ZonedDateTime.now(), departure.dateTime).toMinutes()
                // Zero or negative minutes, meaning less than a full minute ahead or already past,
                // show "Jetzt" instead of a countdown.
                if (timeDifference <= 0) {
                    Text(
                        "Jetzt",
                        color = GlobalTheme.colors.primary,
                        style = GlobalTheme.typography.labelLarge,
                        textAlign = TextAlign.End
                    )
                } else {
                    Text(
                        "In $timeDifference min",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = GlobalTheme.typography.labelLarge,
                        textAlign = TextAlign.End
                    )
                }
                // The planned time is printed with LocalTime.toString, for example 14:05, or
                // 14:05:30 when the seconds are nonzero.
                Text(departure.dateTime.toLocalTime().toString(), style = GlobalTheme.typography.labelLarge)
                // Copying the property to a local val lets the null check smart-cast it below.
                val dateTimeReal = departure.dateTimeReal
                if (dateTimeReal != null && dateTimeReal != departure.dateTime) {
                    val delay = Duration.between(departure.dateTime, dateTimeReal)
                        .toMinutes()
                    // With a planned time of 14:00 and a real time of 14:07 the delay is 7, which
                    // is shown as "+7 min" in the error color because it exceeds 5.
                    Text(
                        "+${delay} min",
                        color = if (abs(delay) > 5) GlobalTheme.colors.error else GlobalTheme.colors.onPositiveHighEmphasis,
                        style = GlobalTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}
