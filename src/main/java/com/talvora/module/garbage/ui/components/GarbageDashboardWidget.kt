/*
 * Renders a dashboard card showing the garbage collection schedules that fall on today or any of
 * the next five days, taken from the view model's state. A six-day window is built from the
 * given date (callers pass today), and each schedule is matched against it by calendar date. Each
 * match gets its own section; if nothing matches, an empty-state message is shown instead. The
 * header button leaves the card by navigating the passed NavController to the "garbage/list"
 * route.
 */
package com.talvora.module.garbage.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import java.time.ZonedDateTime
import java.time.temporal.WeekFields
import java.util.Locale
import org.koin.androidx.compose.koinViewModel
import androidx.navigation.NavController

@Composable
fun GarbageDashboardWidget(
    modifier: Modifier = Modifier,
    navController: NavController,
    date: ZonedDateTime,
    model: GarbageDashboardViewModel = koinViewModel(),
) {
    // Read once per composition, so the filtering and the rendering below work from the same
    // snapshot of schedules.
    val state = model.state.value

    // Today and the five following days
    val weekFields = WeekFields.of(Locale.getDefault())
    val firstDayOfWeek = weekFields.firstDayOfWeek
    // The window starts at the given date; for example, if date is Wednesday 10:00, it covers
    // Wednesday through the following Monday, six consecutive dates.
    val startOfWeek = date
    val listOfWeekDays = listOf(
        startOfWeek,
        startOfWeek.plusDays(1),
        startOfWeek.plusDays(2),
        startOfWeek.plusDays(3),
        startOfWeek.plusDays(4),
        startOfWeek.plusDays(5)
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the row width the button does not need, which pushes
            // the button to the end of the row.
            Text(
                text = "Abfuhrkalender",
                modifier = Modifier
                    .weight(1f),
                style = GlobalTheme.typography.titleLarge
            )

            // The route string must match a destination registered in the NavController's graph.
            DsButton(
                configuration = DsButton.Configuration.Filled,
                text = "Alle anzeigen",
                onClick = {
                    navController.navigate("garbage/list")
                }
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // find returns the first schedule whose local date equals one of the window dates, so
            // the result is true if at least one matches. A null schedules list makes find yield
            // null, so the result is false.
            val isGarbageInCurrentWeek = state.schedules?.find { schedule ->
                listOfWeekDays.any { day ->
                    day.toLocalDate() == schedule.day.toLocalDate()
                }
            } != null
            // Every schedule is compared with all six window dates. Because those dates are
            // distinct, each schedule renders at most once, in list order. Schedules outside the
            // window are skipped, and two schedules on the same date both appear.
            state.schedules?.forEach { schedule ->
                listOfWeekDays.forEach { day ->
                    if(day.toLocalDate() == schedule.day.toLocalDate()) {
                        GarbageListSection(schedule = schedule)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
            // Reached when schedules is null, empty, or has no date inside the six-day window.
            if (isGarbageInCurrentWeek.not()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 32.dp, vertical = 6.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription treats the icon as decorative, since the texts
                    // below carry the message.
                    Icon(
                        painter = painterResource(GlobalTheme.icons.calendarMonth),
                        contentDescription = null
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = "Keine Abfuhrtermine",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = "Es konnten keine Abfuhrtermine gefunden werden.",
                        color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                        style = GlobalTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
