/*
 * Shows the meter readings already submitted for one meter, using the state that
 * ElectricMeterSharedViewModel exposes as a flow. MeterReadingListScreen reads the media, meter
 * number and meter list from that state. It renders a header for each meter, followed by its
 * values as MeterReadingItem cards. Each card formats its date through formatDate and its number
 * through the default-locale NumberFormat. The app bar's add action navigates to the collection
 * route, where new readings are entered.
 */
package com.talvora.city.module.new_sw.ui.screens.electric_meter

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.city.sdk.new_sw.models.anyline.MeterValue
import org.koin.androidx.compose.get
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * When the caller does not pass the view model and feedback service, the default arguments resolve
 * them from Koin.
 */
@Composable
fun MeterReadingListScreen(
    navController: NavController,
    model: ElectricMeterSharedViewModel = get(),
    service: UserFeedbackService = get(),
) {
    // Collecting the state flow inside composition means every new emission recomposes the title
    // and the list with the latest meters.
    val state = model.state.collectAsState()
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title joins the media and meter number with a colon, so both must already be present
        // in the state when the screen first draws.
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = state.value.media + ": " + state.value.meterNumber,
            actions = listOf(
                AppBarAction(
                    iconRes = GlobalTheme.icons.add,
                    label = "",
                    contentDescription = "Zählerstand übermitteln",
                    visibility = AppBarActionVisibility.ALWAYS,
                    onClick = {
                        state.value.media
                        navController.navigate("neusw/meter/collect")
                    },
                ),
            ),
        )

        Text(
            text = "Bereits übermittelte Zählerstände",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 0.dp,
            ),
            style = GlobalTheme.typography.bodyLarge,
        )
        // With weight(1f), the list takes whatever height the title and footer leave, and it
        // scrolls inside that space while the footer text stays pinned at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = 16.dp,
                    top = 4.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
        ) {
            // Each meter adds one header item followed by its readings. An empty meter list
            // therefore shows only the heading and the footer text.
            state.value.meters.forEach { meter ->

                item {
                    Text(
                        text = "Zählwerk: " + meter.id,
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp),
                        style = GlobalTheme.typography.bodySmall,
                    )
                }

                // The sort compares the date strings lexicographically. It matches time order only
                // while every value uses the same fixed-width timestamp layout and offset.
                items(meter.values.sortedByDescending { it.date }) { meterValue ->
                    Log.d("_kim:", "MeterReadingListScreen: meter = ${meter.id}, value = $meterValue")
                    MeterReadingItem(meterValue, meter.unit)
                }
            }
        }
        // The footer is centred horizontally within the Column, independent of the Start alignment
        // that the Column applies to its other children.
        Text(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                .align(Alignment.CenterHorizontally),
            text = "Es kann bis zu 24 Stunden dauern, bis neu übermittelte Zählerstände in der Liste erscheinen.",
            color = GlobalTheme.colors.onSurfaceMediumEmphasis,
            style = GlobalTheme.typography.bodyMedium,
        )
    }
}

/**
 * Renders a single reading as a rounded card. The formatted date sits on top, and below it the
 * value followed by the meter's unit string.
 */
@Composable
fun MeterReadingItem(value: MeterValue, meterUnit: String) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Zählerstand vom ${formatDate(value.date)}",
                color = GlobalTheme.colors.onSurfaceHighEmphasis,
                style = GlobalTheme.typography.bodyLarge,
            )
            // The default-locale instance groups digits and rounds to at most three fraction
            // digits. For example, 1234.56789 shows as "1.234,568" in a German locale.
            val formatter = NumberFormat.getInstance()
            val formattedValue = formatter.format(value.value.toDouble())
            Text(
                text = "$formattedValue $meterUnit",
                modifier = Modifier.padding(top = 4.dp),
                color = GlobalTheme.colors.onSurfaceMediumEmphasis,
                style = GlobalTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Converts an ISO-style timestamp into a short day.month.year label. If anything fails along the
 * way, the caller still gets displayable text.
 */
fun formatDate(dateString: String): String {
    return try {
        // The pattern requires milliseconds and an offset such as +01:00 or Z. A timestamp without
        // them fails to parse and falls through to the catch.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.GERMANY)
        val day = SimpleDateFormat("dd.MM.yy", Locale.GERMANY)
        // The output pattern yields two-digit day, month and year separated by dots, with no time
        // of day.
        day.format(format.parse(dateString) ?: dateString)
    } catch (e: Exception) {
        // Any parse or format failure returns the input string unchanged, so the card shows the
        // raw value instead of crashing.
        dateString
    }
}
