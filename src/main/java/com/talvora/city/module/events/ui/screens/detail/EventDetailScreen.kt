/*
 * Shows one event's details from the state that EventDetailViewModel exposes, and lets the user
 * refresh, share and act on the event. The state flow is collected with lifecycle awareness and
 * read on every recomposition, so each new state emission redraws the screen. A refresh is
 * requested when the screen first enters composition and again on each pull-to-refresh. The
 * loading flag takes priority: while it is set a spinner replaces the content, and otherwise a
 * present event is laid out in a lazy list. A "not found" flag in the state opens a dialog through
 * a local MutableState, and that dialog's callback pops the back stack.
 */
package com.talvora.city.module.events.ui.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.events.R
import com.talvora.city.module.events.ui.components.EventNotFoundAlertDialog
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBarActionVisibility
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.chips.AssistiveChip
import com.talvora.libs.designsystem.core.components.icon.ClickableIcon
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.components.texttospeech.TextToSpeechButton
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import talvora.libs.utils.ExternalUtils
import talvora.libs.utils.toMillis
import talvora.mobile.services.models.extensions.toString
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun EventDetailScreen(
    navController: NavController,
    viewModel: EventDetailViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Calling .value here reads the state during composition, so any new emission recomposes the
    // whole screen. collectAsStateWithLifecycle stops collecting while the lifecycle is below
    // STARTED.
    val screenState = viewModel.state.collectAsStateWithLifecycle().value
    // This flag survives recomposition but not configuration changes, because it uses remember and
    // not rememberSaveable. The same MutableState object is passed to EventNotFoundAlertDialog, so
    // the dialog and this effect share it.
    val isDialogShown = remember { mutableStateOf(false) }

    // With a Unit key this effect runs once each time the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshScreen()
    }

    // Keyed on the flag, so it runs again only when showNotFoundAlert changes. It only ever sets
    // the dialog flag to true, so clearing it is left to whatever else holds the shared state.
    LaunchedEffect(screenState.showNotFoundAlert) {
        if (screenState.showNotFoundAlert) {
            isDialogShown.value = true
        }
    }

    // The share action is always visible, but its click does nothing while the event is still
    // null.
    Scaffold(
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                actions = listOf(
                    AppBarAction(
                        iconRes = com.talvora.libs.designsystem.R.drawable.ic_share_24pt,
                        label = "Teilen",
                        visibility = AppBarActionVisibility.ALWAYS,
                        onClick = {
                            screenState.event?.shareText?.let { text -> ExternalUtils.shareText(context, text) }
                        }
                    )
                ),
                actionsLoading = screenState.isLoading,
                title = screenState.event?.title,
                navigationIcon = ComposableSingletonsEventDetailScreen.`lambda$-616528749`
            )
        },
        containerColor = GlobalTheme.colors.surface
    ) { paddingValues ->

        PullToRefresh(paddingValues, viewModel::refreshScreen) {

            // Copying the event into a local val lets the null check below smart-cast it for the
            // whole list body.
            val event = screenState.event

            // Loading wins even when an event from an earlier load is present, so a refresh hides
            // the content. When the screen is not loading and there is no event, this block
            // renders nothing.
            if (screenState.isLoading) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            } else if (event != null) {

                // Only the optional header image is a separate lazy item; everything else sits in
                // one item below it, so that column is composed as a single unit.
                LazyColumn(modifier = Modifier.fillMaxSize(), rememberLazyListState()) {

                    // The image is added only when a URL exists. The 16:9 ratio derives its height
                    // from the width, for example 360dp wide gives 202.5dp tall.
                    event.headerImageURL?.let {
                        item {
                            CachedImage(
                                modifier = Modifier.aspectRatio(16f / 9f),
                                source = it
                            )
                        }
                    }

                    item {
                        Column(horizontalAlignment = Alignment.Start) {
                            Spacer(modifier = Modifier.height(12.dp))

                            // SpaceBetween pushes the chip row to the start edge and the
                            // text-to-speech button to the end edge.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A spacer follows every chip, including the last, so the chip
                                    // row always ends with an 8dp gap. The row does not wrap.
                                    event.categories.forEach { eventTag ->
                                        AssistiveChip(title = eventTag.displayName)
                                        Spacer(modifier = Modifier.width(8.dp))
                                    }
                                }
                                Row(
                                    horizontalArrangement = Arrangement.End,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The spoken content is rebuilt from the view model on every
                                    // recomposition of this item.
                                    TextToSpeechButton(event.title, viewModel.generateTTSContent(context, event))
                                }
                            }

                            Spacer(modifier = Modifier.height(12.dp))

                            Text(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                text = event.title,
                                color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                style = GlobalTheme.typography.headlineSmall
                            )

                            Spacer(modifier = Modifier.height(8.dp))

                            // The subtitle shows only when it is non-null and not blank. The
                            // spacer after it is emitted either way, so without a subtitle the gap
                            // between title and timeslot is 8dp + 8dp = 16dp.
                            event.subtitle?.let { subtitle ->
                                if (subtitle.isNotBlank()) {
                                    Text(
                                        modifier = Modifier.padding(horizontal = 12.dp),
                                        text = subtitle,
                                        color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                        style = GlobalTheme.typography.titleLarge
                                    )
                                }
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            // Zeitspanne
                            Text(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                text = event.timeslot.toString(context),
                                color = GlobalTheme.colors.onSurfaceLowEmphasis,
                                style = GlobalTheme.typography.labelLarge
                            )

                            Spacer(modifier = Modifier.height(8.dp))

                            // Quelle
                            Text(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                text = "${context.getString(R.string.event_detail_event_published_title)} ${event.source.name}",
                                style = GlobalTheme.typography.labelLarge
                            )

                            Spacer(modifier = Modifier.height(16.dp))

                            // This row repeats the same timeslot text. Its calendar icon passes
                            // start in millis, end in millis or null, the all-day flag, and the
                            // event content as the last argument.
                            ListItem(
                                alignment = ListItem.Alignment.Center,
                                headline = event.timeslot.toString(context),
                                leadingContent = ComposableSingletonsEventDetailScreen.`lambda$-1394683480`,
                                trailingContent = {
                                    ClickableIcon(
                                        icon = GlobalTheme.icons.calendarAddOn,
                                        contentDescription = stringResource(com.talvora.libs.designsystem.R.string.ds_contentdescription_add_to_calendar),
                                        tint = GlobalTheme.colors.primary,
                                        onClick = {
                                            ExternalUtils.addEventToCalendar(
                                                context,
                                                event.title,
                                                event.timeslot.start.toMillis(),
                                                event.timeslot.end?.toMillis(),
                                                event.timeslot.allDay,
                                                event.content
                                            )
                                        }
                                    )
                                }
                            )

                            // The location row and its divider appear only when appendToString
                            // yields non-empty text, so a location with only a room shows no
                            // address row.
                            event.location?.let { location ->
                                val locationText = location.appendToString()

                                if (locationText.isNotEmpty()) {
                                    HorizontalDivider()
                                    ListItem(
                                        alignment = ListItem.Alignment.Center,
                                        headline = locationText,
                                        leadingContent = ComposableSingletonsEventDetailScreen.`lambda$308717381`,
                                        trailingContent = {
                                            ClickableIcon(
                                                icon = GlobalTheme.icons.directions,
                                                contentDescription = stringResource(com.talvora.libs.designsystem.R.string.ds_contentdescription_open_navigation),
                                                tint = GlobalTheme.colors.primary,
                                                onClick = {
                                                    ExternalUtils.openGoogleMapsNavigation(
                                                        context,
                                                        location.coordinate?.latitude,
                                                        location.coordinate?.longitude
                                                    )
                                                }
                                            )
                                        }
                                    )
                                }
                            }

                            // The room is handled separately from the address row, so it can show
                            // even when the address text was empty.
                            val room = event.location?.room
                            // Comparing with true treats a null room and an empty room the same
                            // way: neither is shown.
                            if (room?.isNotEmpty() == true) {
                                HorizontalDivider()
                                ListItem(
                                    headline = room,
                                    leadingContent = ComposableSingletonsEventDetailScreen.`lambda$2102514642`
                                )
                            }


                            // A link gets its own row. When displayName is null the headline falls
                            // back to "Website", and clicking the row opens the link's url.
                            event.link?.let { eventAction ->
                                HorizontalDivider()
                                ListItem(
                                    headline = eventAction.displayName ?: "Website",
                                    leadingContent = ComposableSingletonsEventDetailScreen.`lambda$-1116741235`,
                                    onClick = {
                                        ExternalUtils.openBrowser(context, eventAction.url)
                                    }
                                )
                            }

                            // The description heading appears whenever content is non-null, even
                            // if the content is an empty string.
                            event.content?.let { content ->
                                Spacer(modifier = Modifier.height(12.dp))
                                Text(
                                    modifier = Modifier.padding(horizontal = 12.dp),
                                    text = "Beschreibung",
                                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                    style = GlobalTheme.typography.titleLarge
                                )
                                Spacer(modifier = Modifier.height(12.dp))
                                Text(
                                    modifier = Modifier.padding(horizontal = 12.dp),
                                    text = content,
                                    color = GlobalTheme.colors.onSurfaceHighEmphasis
                                )
                            }

                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                }
            }
        }

        // The dialog sits outside PullToRefresh, so it can show during loading or with no event.
        // Its callback leaves the screen by popping the back stack.
        EventNotFoundAlertDialog(isDialogShown) {
            navController.popBackStack()
        }
    }
}
