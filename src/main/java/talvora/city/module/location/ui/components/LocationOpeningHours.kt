/*
 * Renders opening hours as one row per weekday entry. The day name sits in a left column at least
 * 100dp wide, so the period columns of all rows line up. Each period string is stacked vertically
 * to its right.
 */
package talvora.city.module.location.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import talvora.city.sdk.location.models.poi.LocationPoiWeekDay

@Composable
fun LocationOpeningHours(
    modifier: Modifier = Modifier,
    weekDays: List<LocationPoiWeekDay>
) {
    // The caller's modifier is applied to every row separately, not to a wrapper. The rows and
    // spacers are emitted straight into the caller's layout, and a 3dp spacer follows every row,
    // including the last.
    weekDays.forEach { weekDay ->
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.widthIn(min = 100.dp)) {
                Text(text = weekDay.weekName ?: "-")
            }
            Column {
                // A null periods list leaves the right column empty, while a null weekName shows
                // "-".
                weekDay.periods?.forEach {
                    Text(text = it)
                }
            }
        }
        Spacer(modifier = Modifier.height(3.dp))
    }
}
