/*
 * The places widget of the home and trip screens: a horizontally scrolling row with one card per
 * place category, each opening that category's list on the map, and below it a button that opens
 * the map itself. The categories come from the cache the map dashboard fills as well; the widget
 * refreshes it from the server whenever it is shown, and shows the cached ones meanwhile.
 */
package talvora.city.module.location.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import talvora.city.module.location.services.LocationModuleNavigationService
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

@Composable
fun LocationWidget(
    modifier: Modifier = Modifier,
    model: LocationWidgetViewModel = koinViewModel(),
    service: LocationModuleNavigationService = get(),
) {
    val context = LocalContext.current
    val categories by model.stateCategories.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        model.fetchLocationCategories()
    }

    Column(modifier = modifier.fillMaxWidth()) {
        val item = LocationWidgetItem(categories, service, context)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(
                count = categories.size,
                key = LocationWidgetItemKey({ it.type }, categories),
                contentType = LocationWidgetItemContentType(LocationWidgetNoContentType, categories),
            ) { index ->
                item(this, index)
            }
        }
        Spacer(Modifier.height(8.dp))
        TextButton(
            modifier = Modifier.padding(horizontal = 6.dp),
            onClick = { service.appNavController?.navigate(service.startDestinationRoute) },
            content = openMapButtonContent,
        )
    }
}
