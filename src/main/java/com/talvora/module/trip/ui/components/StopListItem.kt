/*
 * Draws one stop of the departures list as a tappable row: the stop icon, its name, its distance
 * from the own position when one is known, and an arrow that shows whether its departures are
 * unfolded. A tap flips the stop's expanded flag and reports the new value through
 * onExpandedChange.
 */
package com.talvora.module.trip.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R
import talvora.city.trip.models.Stop

@Composable
fun StopListItem(
    stop: Stop,
    onExpandedChange: (isExpanded: Boolean) -> Unit,
) {
    var expanded by remember(stop) { mutableStateOf(stop.isExpanded) }
    ListItem(
        modifier = Modifier.clickable {
            expanded = !expanded
            stop.isExpanded = expanded
            onExpandedChange(expanded)
        },
        leadingContent = {
            Icon(
                painter = painterResource(R.drawable.ic_transport_stop_24pt),
                contentDescription = null,
                tint = GlobalTheme.colors.primary,
            )
        },
        headlineContent = {
            Text(text = stop.name, style = GlobalTheme.typography.titleMedium)
        },
        supportingContent = if (stop.distanceInMeters > 0) {
            { Text(text = "${stop.distanceInMeters} m", style = GlobalTheme.typography.bodyMedium) }
        } else null,
        trailingContent = {
            Icon(
                painter = painterResource(if (expanded) GlobalTheme.icons.expandLess else GlobalTheme.icons.expandMore),
                contentDescription = null,
            )
        },
    )
}
