/*
 * Shows a searchable list of streets, grouped by first character, and lets the user pick one to
 * subscribe to. On first composition it asks the view model to fetch streets, then redraws
 * whenever the model's state flow changes: a spinner while loading, otherwise the filtered list.
 * Typing in the field sends the text back to the model, and the list is rebuilt from the new state
 * on the next recomposition. Tapping a street adds it as subscribed and leaves the screen.
 */
package com.talvora.module.garbage.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.garbage.R

import talvora.city.garbage.models.GarbageStreet

import org.koin.core.context.GlobalContext

@Composable
fun GarbageAddStreetScreen(
    navController: NavController,
    model: GarbageAddStreetViewModel = remember { GlobalContext.get().get<GarbageAddStreetViewModel>() }
) {
    // A Unit key makes the fetch run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchAvailableStreets()
    }
    // Reading the state through collectAsState is what makes this composable recompose when the
    // model emits new state.
    val value by model.state.collectAsState()
    Column(
        modifier = Modifier.background(GlobalTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(R.string.garbage_add_street),
            navigationIcon = ComposableSingletonsGarbageAddStreetScreenKt.lambda1106556117
        )

        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Search field
            TextField(
                value = value.searchInput,
                onValueChange = { model.setSearchInput(it) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = ComposableSingletonsGarbageAddStreetScreenKt.lambda1023810484
            )

            if (value.isLoading) {
                CircularProgressIndicator()
            } else {
                // weight(1f) lets the list take the height left below the search field inside the
                // Column.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // Sort by title or district, ignoring case
                    val streets = model.state.value.availableStreets?.sortedWith { street1, street2 ->
                        street1.titleOrDistrict.compareTo(street2.titleOrDistrict, true)
                    }
                    // Group streets matching the search input by first character
                    val streetMap = mutableMapOf<Char, MutableList<GarbageStreet>>()
                    // Both the input and each title are trimmed and lowercased, so matching is a
                    // case-insensitive substring test. For example, input "  Main " becomes "main"
                    // and matches "Mainstraße". An empty input matches every street.
                    val searchInput = value.searchInput.trim().lowercase()
                    // If availableStreets is null, the safe call skips the loop and the list stays
                    // empty.
                    streets?.forEach { street ->
                        if (street.titleOrDistrict.isBlank()) return@forEach
                        // Blank titles were skipped above, so first() cannot throw here. The key
                        // is taken from the untrimmed title with its original case.
                        val key = street.titleOrDistrict.first()
                        if(!street.titleOrDistrict.trim().lowercase().contains(searchInput)) return@forEach
                        if (!streetMap.containsKey(key)) {
                            streetMap[key] = mutableListOf()
                        }
                        streetMap[key]?.add(street)
                    }
                    // mutableMapOf keeps insertion order, and streets were added in sorted order,
                    // so the headers appear in that order. Each key emits one header item followed
                    // by one item per matching street.
                    streetMap.keys.forEach { key ->
                        item {
                            Spacer(Modifier.height(20.dp))
                            Text(key.toString(), style = GlobalTheme.typography.titleLarge)
                            Spacer(Modifier.height(10.dp))
                        }
                        streetMap[key]?.forEach { street ->
                            item {
                                ListItem(
                                    headlineContent = { Text(street.titleOrDistrict) },
                                    modifier = Modifier.clickable {
                                        // The street is added before the pop, while this screen's
                                        // model is still in use.
                                        model.addSubscribedStreet(street)
                                        navController.popBackStack()
                                    },
                                    supportingContent = {
                                        Text(street.city?:"", style = GlobalTheme.typography.labelSmall)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
