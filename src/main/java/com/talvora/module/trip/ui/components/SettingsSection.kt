/*
 * Lays out a titled settings group: a title, a 10 dp gap, then each entry composable in list order
 * with dividers between them.
 */
package com.talvora.module.trip.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun SettingsSection(title: String, entries: List<@Composable () -> Unit>) {
    Text(
        title,
        style = GlobalTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(10.dp))
    entries.forEachIndexed { index, entry ->
        entry()
        // True for every entry but the final one, so with three entries dividers follow the first
        // and second, and a single entry gets none.
        val isNotLast = index != entries.size - 1
        if (entries.size > 1 && isNotLast) {
            HorizontalDivider()
        }
    }
}
