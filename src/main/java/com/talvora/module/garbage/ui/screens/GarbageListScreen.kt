/*
 * Shows the garbage collection calendar. On first composition the screen asks the view model to
 * load streets and schedules, then redraws whenever the view model's state changes. While that
 * state reports loading, a centered spinner fills the area; otherwise a lazy list shows one
 * section per schedule whose day falls within the coming month. The settings icon in the app bar
 * navigates to the "garbage/settings" route.
 */
package com.talvora.module.garbage.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.garbage.R
import com.talvora.module.garbage.ui.components.GarbageListSection
import org.koin.androidx.compose.get
import java.time.ZonedDateTime

@Composable
fun GarbageListScreen(
    navController: NavController,
    model: GarbageViewModel = get()
) {
    // The key true never changes, so both fetches launch once when the screen enters composition
    // and are not repeated on recomposition.
    LaunchedEffect(true) {
        model.fetchAvailableStreets()
        model.fetchSchedules()
    }

    // collectAsState makes every new state value trigger a recomposition of this screen.
    val state = model.state.collectAsState().value

    val context = LocalContext.current
    val backgroundColor = GlobalTheme.colors.background
    val mediumHorizontalPadding = 12.dp
    Column(
        modifier = Modifier.background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(id = R.string.garbage_calendar),
            navigationIcon = ComposableSingletonsGarbageListScreenKt.lambda807037769,
            actionContent = {
                Icon(
                    painter = painterResource(id = GlobalTheme.icons.settings),
                    contentDescription = stringResource(id = R.string.garbage_settings_content_descriptions),
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable { navController.navigate("garbage/settings") }
                )
            }
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Loading takes precedence, so no schedules are drawn, even ones already loaded, until
            // isLoading turns false.
            if (state.isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            } else {
                // now is read again on each recomposition of this branch, so the one-month window
                // moves with the clock.
                val now = ZonedDateTime.now()
                // plusMonths keeps the day of month and clamps to the month's end, e.g. 31 January
                // gives 28 or 29 February.
                val oneMonthFromNow = now.plusMonths(1)
                LazyColumn(modifier = Modifier.padding(horizontal = mediumHorizontalPadding)) {
                    item(content = ComposableSingletonsGarbageListScreenKt.lambda1086301293)

                    if (state.schedules.isNullOrEmpty()) {
                        item(content = ComposableSingletonsGarbageListScreenKt.lambda1131691698)
                    }

                    // From today's date on (a collection today is shown, though its day is at
                    // midnight) and strictly before the same time a month ahead: with now at
                    // 10 March 09:00, schedules on 10 and 15 March are shown, one at exactly
                    // 10 April 09:00 is not. A null list adds nothing here.
                    state.schedules?.forEach { schedule ->
                        // Only schedules within the next month are listed
                        if (!schedule.day.toLocalDate().isBefore(now.toLocalDate()) && schedule.day.isBefore(oneMonthFromNow)) {
                            item {
                                // Each listed schedule gets its section followed by a 28 dp gap
                                // before the next one.
                                GarbageListSection(schedule)
                                Spacer(modifier = Modifier.height(28.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}
