/*
 * Declares a composable card that takes a bonus, an optional modifier and a click callback.
 */
package com.talvora.module.bonus_program.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import talvora.city.bonus_program.models.Bonus

@Composable
fun BonusShortCard(bonusShort: Bonus, modifier: Modifier = Modifier, onClick: () -> Unit) {
}
