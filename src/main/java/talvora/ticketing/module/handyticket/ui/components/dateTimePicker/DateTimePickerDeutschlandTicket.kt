/*
 * Shows a labelled row whose right-hand card displays the selected date as dd.MM.yyyy and opens a
 * menu of three month starts to pick from. The caller owns the selected value: choices go out only
 * through onValueChanged, and the shown text comes back through calendar on the next
 * recomposition. The list of options is rebuilt on every composition, but the menu's open state is
 * remembered.
 */
package talvora.ticketing.module.handyticket.ui.components.dateTimePicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.ticketing.module.handyticket.utils.CalendarFormatUtils
import java.util.Calendar

@Composable
internal fun DateTimePickerDeutschlandTicket(
    modifier: Modifier = Modifier,
    text: String,
    calendar: Calendar?,
    onValueChanged: (Calendar) -> Unit,
) {
    val context = LocalContext.current

    // First day of the current month at midnight
    val today = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    // Selectable dates: the current month and the two following ones
    val dates: MutableList<Calendar> = listOf(today).toMutableList()
    // Each pass copies the previous entry's time and adds one month, and Calendar carries year
    // rollover, so a start in month 11 yields month 12 and then month 1 of the next year.
    repeat(2) {
        val last = dates.last()
        // A fresh instance is made each time, so list entries never share one mutable Calendar.
        val next = Calendar.getInstance().apply {
            timeInMillis = last.timeInMillis
            add(Calendar.MONTH, 1)
        }
        dates.add(next)
    }

    // While no date is passed in, the first option is reported as a default on every composition
    // until the caller supplies a value.
    if (calendar == null) {
        onValueChanged(today)
    }

    Card(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(
                vertical = 6.dp,
                horizontal = 12.dp,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = text)
            }
            // The weighted spacer takes the free width, pushing the date card to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            val isDropDownMenuExpanded = remember { mutableStateOf(false) }
            val textColor = CardDefaults.cardColors()
            // The default card colours are kept, with only the background swapped for a 10% alpha
            // tint.
            val colors = textColor.copy(
                containerColor = GlobalTheme.colors.onSurfaceHighEmphasis.copy(alpha = 0.1f)
            )
            Card(onClick = { isDropDownMenuExpanded.value = true }, colors = colors) {
                Text(
                    text = CalendarFormatUtils.formatCalender(calendar, "dd.MM.yyyy"),
                    modifier = Modifier.padding(
                        vertical = 6.dp,
                        horizontal = 12.dp,
                    )
                )
                DropdownMenu(
                    expanded = isDropDownMenuExpanded.value,
                    onDismissRequest = { isDropDownMenuExpanded.value = false }
                ) {
                    dates.forEach { date ->
                        val menuText = CalendarFormatUtils.formatCalender(date, "dd.MM.yyyy")
                        // The click handler is remembered per callback and date, so it is reused
                        // until either changes; it reports the choice and then closes the menu.
                        DropdownMenuItem(
                            text = { Text(text = menuText) },
                            onClick = remember(onValueChanged, date) {
                                {
                                    onValueChanged(date)
                                    isDropDownMenuExpanded.value = false
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
