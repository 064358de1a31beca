/*
 * Holds a composable that takes the current date as its only input.
 */
package com.talvora.module.garbage.ui.components

import androidx.compose.runtime.Composable
import java.time.LocalDate

@Composable
fun GarbageCalendar(currentDate: LocalDate) {
}
