/*
 * Shows the places found for the dashboard's search query below the search bar. Every change of
 * the query starts a new (debounced) search in the view model; the results are listed in a card,
 * each row opening the place's detail in the sheet. While the first results load a spinner shows,
 * a failed search offers to search again, and a search without results says so.
 */
package talvora.city.module.location.ui.screens.dashboard.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.list_item.ListItem
import talvora.city.module.location.ui.NavLocationDetail
import talvora.city.module.location.utils.getDisplayName
import talvora.city.module.location.utils.getIconRes
import talvora.city.module.location.utils.getOverrideColor
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun LocationSearchView(
    navController: NavController,
    search: MutableState<String>,
    viewModel: LocationSearchViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsStateWithLifecycle()

    // A new query cancels the search still waiting for the previous one.
    LaunchedEffect(search.value) {
        viewModel.search(search.value)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when {
            state.isLoading && state.items.isEmpty() -> CircularProgressIndicator()

            state.error != null -> {
                Text("Die Suche ist fehlgeschlagen.")
                Spacer(Modifier.height(12.dp))
                Button(onClick = { viewModel.search(search.value) }, content = reloadButtonContent)
            }

            state.items.isEmpty() -> Text("Keine Orte gefunden.")

            else -> Card(modifier = Modifier.fillMaxWidth()) {
                state.items.forEachIndexed { index, item ->
                    if (index > 0) HorizontalDivider()
                    ListItem(
                        headline = item.title,
                        supporting = item.subtitle ?: item.category.getDisplayName(context),
                        leadingContent = {
                            Icon(
                                painter = painterResource(item.category.getIconRes()),
                                contentDescription = null,
                                tint = item.getOverrideColor(),
                            )
                        },
                        onClick = {
                            navController.navigate(NavLocationDetail(id = item.identifier, category = item.category))
                        },
                    )
                }
            }
        }
        Spacer(Modifier.height(32.dp))
    }
}
