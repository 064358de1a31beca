/*
 * Shows the detail view of one bonus from the view model's state flow. It refreshes once when the
 * screen enters composition and again on pull-to-refresh. Three exclusive bottom bars come from
 * that state: a button to an already redeemed code, a scrolling list of reasons the bonus can't be
 * redeemed, or a swipe control that goes to login or to the redemption route from the view model.
 * The body shows a spinner until the bonus is loaded, then a single scrolling item of image,
 * chips, dates, partner and text, with a scrim over it when redemption is ruled out. Navigation
 * goes through both the passed controller and the module navigation service.
 */
package com.talvora.module.bonus_program.ui.screens.detail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.appbar.AppBarAction
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.chips.AssistiveChip
import com.talvora.libs.designsystem.core.components.chips.InputChip
import com.talvora.libs.designsystem.core.components.image.CachedImage
import com.talvora.libs.designsystem.core.components.pullToRefresh.PullToRefresh
import com.talvora.libs.designsystem.core.components.swipeButton.SwipeButton
import com.talvora.libs.designsystem.core.components.texttospeech.TextToSpeechButton
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService
import com.talvora.module.bonus_program.ui.utils.toString
import talvora.libs.utils.ExternalUtils
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

@Composable
fun BonusDetailScreen(
    navController: NavController,
    viewModel: BonusDetailViewModel = koinViewModel(),
    service: BonusProgramModuleNavigationService = get(),
    userFeedbackService: UserFeedbackService = get()
) {
    // Collection pauses while the lifecycle is below STARTED, and reading value here recomposes
    // the whole screen on every new state.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val context = LocalContext.current

    // Keyed on Unit, so this runs once when the screen enters composition, not on recomposition;
    // later reloads come only from the pull-to-refresh callback.
    LaunchedEffect(Unit) {
        viewModel.refreshScreen()
    }

    // Background of the loading view depends on login and redeemability
    val contentModifier = if (state.needLoginFirst) {
        // Checked first, so a bonus that needs login gets the surface background even when
        // isBonusRedeemable is false.
        Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.surface)
    } else if (state.isBonusRedeemable) {
        Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.surface)
    } else {
        // Reached only when no login is needed and the bonus is not redeemable (false or null);
        // this modifier is used only by the spinner column shown while bonus is null.
        Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.onSurfaceDisabled)
    }

    // Scaffold measures the bottom bar and passes its height in paddingValues, so the refreshable
    // content is inset above whichever bar is shown.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.surface),
        topBar = {
            AppBar(
                style = AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = state.bonus?.title,
                navigationIcon = ComposableSingletonsBonusDetailScreenKt.appBarNavigationIcon,
                actions = arrayListOf<AppBarAction>(),
                actionsLoading = state.isLoading
            )
        },
        bottomBar = {

            if (state.bonusRedemption != null) {
                // A recorded redemption takes precedence over redeemability: a redeemed bonus
                // always gets the code button, even if isBonusRedeemable is false.
                Spacer(modifier = Modifier.height(32.dp))
                DsButton(
                    configuration = DsButton.Configuration.FilledTonal,
                    text = stringResource(R.string.bonus_detail_view_redeemed_code_button_title),
                    onClick = { state.bonus?.id?.let {
                        // For a bonus id of 42 this navigates to bonus/redemption/code?bonusId=42;
                        // if the bonus or its id is null the click does nothing.
                        navController.navigate("bonus/redemption/code?bonusId=${it}")
                    }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    loading = state.isLoading
                )
            }
            else if (state.isBonusRedeemable == false) {
                // Bonus ist nicht einlösbar
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This branch runs only for an explicit false; a null isBonusRedeemable falls
                    // through to the swipe control. The column is fixed at 100 dp and scrolls, so
                    // a long list of reasons stays inside the bar.
                    HorizontalDivider()
                    // Called on every recomposition of this bar; the context lets the view model
                    // resolve string resources.
                    val explanationList = viewModel.getNotRedeemableExplanation(context = context)
                    // restLine indents only wrapped lines, so the first line of each reason starts
                    // at the bullet and its continuation lines start 12 sp in.
                    val paragraphStyle = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))
                    Text(text = stringResource(R.string.bonus_detail_not_redeemable_dialog_title),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        style = GlobalTheme.typography.bodyMedium)
                    // Each reason gets its own ParagraphStyle span, and paragraph styles force
                    // paragraph breaks, so no newline is appended; the list A, B becomes two
                    // paragraphs, bullet-tab-tab-A and bullet-tab-tab-B.
                    Text(text = buildAnnotatedString {
                        explanationList.forEach {
                            withStyle(style = paragraphStyle) {
                                append("•")
                                append("\t\t")
                                append(it)
                            }
                        }
                    },
                        modifier = Modifier.padding(12.dp, 8.dp),
                        style = GlobalTheme.typography.bodyMedium)
                }
            }
            else {
                // Reached when there is no redemption and isBonusRedeemable is true or null.
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                    HorizontalDivider()
                    // The onArmed handler reads needLoginFirst from the state of the last
                    // composition: login goes through the module navigation service, otherwise
                    // through this screen's controller.
                    SwipeButton(title = stringResource(R.string.bonus_redeem_swipe_button_title),
                        accessibilityLabel = "Gutschein einlösen",
                        isEnabled = true,
                        color = GlobalTheme.colors.primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        onArmed = {
                            if (state.needLoginFirst) {
                                service.navigateAppNavController(route = "bonus/login")
                            } else {
                                // The route comes from the view model. popUpTo with inclusive
                                // removes bonus/detail from the back stack, so going back from the
                                // target skips this screen; if no such route is on the stack,
                                // nothing is popped.
                                navController.navigate(viewModel.getNavigationString()) {
                                    popUpTo("bonus/detail") {
                                        inclusive = true
                                    }
                                }
                            }
                        })
                }
            }

        }
    ) { paddingValues ->
        PullToRefresh(padding = paddingValues, onRefresh = viewModel::refreshScreen) {

            // The contentModifier background is applied only here, behind the spinner shown until
            // the bonus is loaded.
            if (state.bonus == null) {
                Column(
                    modifier = contentModifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) { CircularProgressIndicator() }
            } else {
                // The Box stacks the list and the optional scrim; the scrim is declared later and
                // so is drawn on top.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rememberLazyListState(),
                    ) {
                        // All detail content sits in one lazy item, so the LazyColumn acts only as
                        // the scroll container.
                        item {
                            // The image is shown only when imageURL is non-null; the 16:9 ratio
                            // sets its height from the available width.
                            state.bonus!!.imageURL?.let {
                                CachedImage(
                                    source = it,
                                    modifier = Modifier
                                        .aspectRatio(16f / 9f)
                                        .semantics {
                                            // A missing alt text becomes an empty description
                                            // rather than leaving the property unset.
                                            contentDescription = state.bonus!!.imageAltText ?: ""
                                        }
                                )
                            }
                            Column(
                                modifier = Modifier.padding(12.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.End,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The quantity chip uses the disabled configuration and
                                        // comes before the category chips. Every chip, including
                                        // the last, is followed by an 8 dp spacer.
                                        if (state.quantityLimitation != null) {
                                            AssistiveChip(
                                                title = stringResource(R.string.bonus_detail_quantity_limitation_chip_title),
                                                configuration = AssistiveChip.Configuration.Disabled
                                            )
                                            Spacer(modifier = Modifier.width(8.dp))
                                        }
                                        state.bonus!!.let {
                                            it.categories.forEach { category ->
                                                AssistiveChip(title = category.title)
                                                Spacer(modifier = Modifier.width(8.dp))
                                            }
                                        }
                                    }
                                    // semantics with mergeDescendants true joins the button's
                                    // children into one accessibility node.
                                    Row(
                                        modifier = Modifier.semantics(true) {},
                                        horizontalArrangement = Arrangement.End,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The spoken content is built by the view model from the
                                        // bonus and context. The content lambda is empty.
                                        TextToSpeechButton(title = state.bonus!!.title, textSequences = state.bonus!!.let {
                                             viewModel.generateTTSContent(context, it)
                                        }, content = ComposableSingletonsBonusDetailScreenKt.textToSpeechContent)
                                    }

                                }
                                Spacer(modifier = Modifier.height(16.dp))
                                // toString(context) is the imported extension from ui.utils, not
                                // Any.toString; nothing is shown if validity or its formatted text
                                // is null.
                                state.bonus!!.validity?.toString(context)?.let {
                                    Text(
                                        text = it,
                                        color = GlobalTheme.colors.onSurfaceLowEmphasis,
                                        style = GlobalTheme.typography.labelLarge
                                    )
                                }
                                // The limitation value is passed as the format argument of the
                                // hint string and is shown only when non-null.
                                state.quantityLimitation?.let {
                                    Text(
                                        text = context.getString(R.string.bonus_detail_quantity_limitation_hint_text, it),
                                        color = GlobalTheme.colors.onSurfaceLowEmphasis,
                                        style = GlobalTheme.typography.labelLarge
                                    )
                                }
                                Spacer(modifier = Modifier.height(8.dp))

                                // partner is read without a safe call, so every bonus reaching
                                // here has one; tapping the chip opens the partner link in a
                                // browser.
                                state.bonus!!.partner.let {
                                    InputChip(title = it.name, configuration = InputChip.Configuration.Rounded, imageSource = it.thumbnailURL,
                                        onClick = { ExternalUtils.openBrowser(context, state.bonus!!.partner.link) })
                                }

                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    text = state.bonus!!.subtitle,
                                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                    style = GlobalTheme.typography.headlineSmall
                                )
                                Spacer(modifier = Modifier.height(12.dp))
                                Text(
                                    text = state.bonus!!.content,
                                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                                    style = GlobalTheme.typography.bodyLarge
                                )
                            }
                        }
                    }
                    // Shown only for an explicit false. The scrim sits outside the LazyColumn, so
                    // it stays fixed while the list scrolls beneath it.
                    if (state.isBonusRedeemable == false) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            Spacer(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .height(232.dp)
                                    .background(GlobalTheme.colors.neutralImageScrim)
                            )
                        }
                    }
                }
            }
        }
    }
}
