/*
 * Draws a centered title and description, taken from the empty-stops string resources, each after
 * a 16 dp gap. The content is one stored lambda with LazyItemScope as its receiver, so it can be
 * dropped into a lazy list as an item and size itself against the list.
 */
package com.talvora.module.trip.ui.screens.departures.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.trip.R

/**
 * Turns off the naming check for the property below, whose name does not follow the usual property
 * style.
 */
@Suppress("ObjectPropertyName")
internal object ComposableSingletons_DepartureDetailScreenKt {
    /**
     * The title sits inside a Column with 16 dp side padding. The second spacer and the
     * description come after that Column, and the description uses fillParentMaxWidth, so it spans
     * the list's width rather than the Column's.
     */
    internal val lambda_904579167: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.departure_stops_empty_title),
                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                    textAlign = TextAlign.Center,
                    style = GlobalTheme.typography.titleMedium
                )
            }
        )
        Spacer(Modifier.height(16.dp))
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillParentMaxWidth(),
            text = stringResource(id = R.string.departure_stops__empty_description),
            color = GlobalTheme.colors.onSurfaceMediumEmphasis,
            textAlign = TextAlign.Center,
            style = GlobalTheme.typography.bodyMedium
        )
    }
}
