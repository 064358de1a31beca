/*
 * Shows the garbage reminder settings. On first composition it asks the view model to fetch
 * reminders, then draws whatever the view model's state flow holds: a spinner while loading,
 * otherwise a scrollable list of reminder cards or a hint, and a button that opens the add-street
 * route. The screen keeps no state of its own, so everything it draws comes from model.state.
 */
package com.talvora.module.garbage.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.garbage.R
import com.talvora.module.garbage.ui.components.GarbageSettingsCard
import org.koin.androidx.compose.koinViewModel

@Composable
fun GarbageSettingsScreen(
    navController: NavController,
    model: GarbageViewModel = koinViewModel()
) {
    // The key is a constant, so the fetch runs once each time the screen enters composition, not
    // on every recomposition; leaving the screen and coming back fetches again.
    LaunchedEffect(key1 = true) {
        model.fetchReminders()
    }
    // Every new state the view model emits recomposes the screen, which is how the loading flag
    // and the reminders list reach the branches below.
    val value by model.state.collectAsState()
    Column(modifier = Modifier.background(GlobalTheme.colors.background)) {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(R.string.garbage_settings),
            navigationIcon = ComposableSingletonsGarbageSettingsScreenKt.lambda1813455359
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (value.isLoading) {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // weight(1f) makes the list take only the height left over, so the button below
                // stays on screen however many reminders there are.
                LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                    item {
                        Text(text = stringResource(R.string.garbage_reminders))
                    }
                    // A null list and an empty list both end in the same hint. Only a non-empty
                    // list makes cards: for example, three reminders give the heading item plus
                    // three card items.
                    value.reminders?.let {
                        if (it.isNotEmpty()) {
                            for (reminder in it) {
                                // Each card and its 10 dp spacer share one lazy item, so the gap
                                // scrolls with its card.
                                item {
                                    GarbageSettingsCard(reminder = reminder)
                                    Spacer(modifier = Modifier.height(10.dp))
                                }
                            }
                        } else {
                            item {
                                Text(text = stringResource(R.string.garbage_no_reminder_hint))
                            }
                        }
                    } ?: item {
                        Text(text = stringResource(R.string.garbage_no_reminder_hint))
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The route string must match a destination in the navigation graph behind
                // navController, or navigate throws.
                DsButton(
                    text = stringResource(id = R.string.garbage_add_street),
                    onClick = {
                        navController.navigate("garbage/street/add")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                )
            }
        }
    }
}
