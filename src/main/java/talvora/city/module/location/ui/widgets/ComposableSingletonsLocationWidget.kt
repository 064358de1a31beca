/*
 * Defines a shared row-content lambda for the open-map button, with a label read from a string
 * resource.
 */
package talvora.city.module.location.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import talvora.city.module.location.R

val openMapButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.location_open_map))
}
