/*
 * Renders one event as a large content card. The title, a formatted time line, the location, the
 * header image and the category badges all go to ContentCard, and a row below them shows the event
 * source's avatar and name. The caller's optional click handler is wrapped, so the card always
 * receives a non-null lambda, and with no handler a tap does nothing.
 */
package com.talvora.city.module.events.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvora.city.module.events.R
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.cards.content.ContentCard
import com.talvora.libs.designsystem.core.components.profile_picture.ProfilePicture
import talvora.city.sdk.events.models.Event
import talvora.libs.utils.toDateFormat

@Composable
fun EventCard(
    event: Event,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Formatting start and end date
    val date = buildString {
        // The start is always shown, and the end follows after " - " only when the timeslot has
        // one. Both use the same day.month.year hour:minute pattern, so an open-ended event shows
        // just its start.
        append(
            event.timeslot.start.toDateFormat(
                pattern = "dd.MM.yyyy HH:mm"
            )
        )

        event.timeslot.end?.let { end ->
            append(
                " - ${
                    end.toDateFormat(
                        pattern = "dd.MM.yyyy HH:mm"
                    )
                }"
            )
        }
    }
    // Each category becomes one badge labelled with its display name, kept in the same order; an
    // event without categories passes an empty list.
    val tags = event.categories.map {
        Badge.Content(it.displayName)
    }
    ContentCard(
        configuration = ContentCard.Configuration.Large,
        title = event.title,
        subtitle = stringResource(R.string.core_hour_template, date),
        footer = event.location?.appendToString(true),
        iconRes = event.headerImageURL,
        onClick = { onClick?.invoke() },
        badges = tags,
        modifier = modifier.semantics {
            // The whole card is described to accessibility services by the header image's alt
            // text, or by an empty string when the event has none.
            contentDescription = event.headerImageAltText ?: ""
        }
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The avatar's initials come from the same source name that the text next to it
            // displays.
            ProfilePicture(
                configuration = ProfilePicture.Configuration.Avatar,
                size = ProfilePicture.Size.Small,
                initials = event.source.name
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = event.source.name,
                fontSize = 13.sp
            )
        }
    }
}
