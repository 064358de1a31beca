/*
 * Holds the date picker's fixed icon and label content as composable lambdas kept in one object,
 * so every caller gets the same lambda instance instead of building a new one. Each entry reads
 * its image from GlobalTheme icons and its text from string resources when it is composed, so the
 * result follows the current theme and locale. The entries share no state and can be composed in
 * any order.
 */
package com.talvora.libs.designsystem.core.components.dateTimePickers.calendar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.theme.GlobalTheme

internal object ComposableSingletonsCalendarCard {
    /**
     * Padding comes after size, so the 8dp end gap is taken from inside the 48dp square: the icon
     * gets a 40dp by 48dp area, and the box does not grow to 56dp.
     */
    internal val calendarModeIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.calendarMonth),
            contentDescription = stringResource(R.string.button_description_date_picker_change_to_calendar_mode),
            modifier = Modifier
                .size(48.dp)
                .padding(end = 8.dp),
            tint = GlobalTheme.colors.onSurfaceMediumEmphasis
        )
    }

    /**
     * Uses the same size, padding and tint as calendarModeIcon, so swapping between the two mode
     * icons keeps the layout unchanged.
     */
    internal val textModeIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.edit),
            contentDescription = stringResource(R.string.button_description_date_picker_change_to_text_mode),
            modifier = Modifier
                .size(48.dp)
                .padding(end = 8.dp),
            tint = GlobalTheme.colors.onSurfaceMediumEmphasis
        )
    }

    internal val dateText: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.date))
    }

    internal val dateInputFormatText: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.date_picker_input_date_format))
    }

    /**
     * No modifier or tint is set, so the Icon defaults apply to both month arrows.
     */
    internal val previousMonthIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.navigateBefore),
            contentDescription = stringResource(R.string.button_description_date_picker_previous_month)
        )
    }

    internal val nextMonthIcon: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(GlobalTheme.icons.navigateNext),
            contentDescription = stringResource(R.string.button_description_date_picker_next_month)
        )
    }

    /**
     * The RowScope receiver lets this fill row-scoped slots such as button content. Kotlin's
     * uppercase() ignores the locale, so "ok" always becomes "OK".
     */
    internal val okButton: @Composable() RowScope.() -> Unit = {
        Text(text = stringResource(R.string.ok).uppercase())
    }

    internal val cancelButton: @Composable() RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel).uppercase())
    }

    internal val selectDayText: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.select_day))
    }

    internal val yearText: @Composable() () -> Unit = {
        Text(text = stringResource(R.string.year))
    }
}
