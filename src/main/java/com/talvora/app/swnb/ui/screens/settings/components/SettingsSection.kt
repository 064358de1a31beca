/*
 * Renders a titled settings group: the title, a 10 dp gap, then a card stacking the entry
 * composables in order.
 */
package com.talvora.app.swnb.ui.screens.settings.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable
fun SettingsSection(
    title: String,
    entries: List<@Composable () -> Unit>,
) {
    Text(
        text = title,
        style = GlobalTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(10.dp))
    Card {
        entries.forEachIndexed { index, entry ->
            entry()
            // Draws a divider only after entries that are not last, so three entries get two
            // dividers and a single entry gets none.
            if (entries.size > 1 && index != entries.size - 1) {
                HorizontalDivider()
            }
        }
    }
}
