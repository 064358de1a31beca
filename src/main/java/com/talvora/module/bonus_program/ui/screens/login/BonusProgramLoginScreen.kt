/*
 * Shows the bonus program login form and reacts to what the login attempt produces. The screen
 * reads a single state object from BonusProgramLoginViewModel, and the form fields are bound to
 * controllers owned by that view model. Pressing the button calls login(). The state that comes
 * back then drives two effects: one shows a snackbar and navigates once a result arrives, and the
 * other shows or hides a loading dialog. The terms text inside the checkbox label has a tappable
 * span that opens a legal page through the module's app-level NavController.
 */
package com.talvora.module.bonus_program.ui.screens.login

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.city.module.bonus_program.R
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.forms.fields.DsCheckboxField
import com.talvora.libs.designsystem.core.components.forms.fields.DsTextField
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.module.bonus_program.BonusProgramModuleNavigationService
import talvora.ui.navigation.NavLegalByType
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarBackNavigationButton
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle

/**
 * All dependencies except navController default to Koin lookups, so callers usually pass only the
 * NavController.
 */
@Composable
fun BonusProgramLoginScreen(
    navController: NavController, viewModel: BonusProgramLoginViewModel = koinViewModel(),
    service: BonusProgramModuleNavigationService = get(),
    userFeedbackService: UserFeedbackService = get(),
) {
    // Reading .value recomposes the screen on every emission, and collection pauses while the
    // lifecycle is below STARTED.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // The context is captured here because the effect below runs outside composition, where
    // stringResource cannot be called, so strings are resolved with getString instead.
    val context = LocalContext.current
    // The owner can be null, which is why every back call below goes through safe calls and then
    // does nothing.
    val onBackDispatcher = LocalOnBackPressedDispatcherOwner.current

    // Keyed on loginResult, so this block runs again only when a different result value arrives. A
    // null result means no attempt has finished yet, and nothing happens.
    LaunchedEffect(state.loginResult) {
        state.loginResult?.let { result ->
            if (result.isSuccess)
            {
                userFeedbackService.showSnackbar(
                    context.getString(R.string.bonus_program_login_success_title),
                    UserFeedbackService.Companion.SnackbarType.Normal
                )

                // When opened from settings, popUpTo("settings") inclusive removes settings and
                // everything above it, including this login screen, so pressing back on the list
                // does not return to either one. Otherwise the screen simply pops back to whatever
                // opened it.
                if (viewModel.comingFromSettings) {
                    navController.navigate("bonus/list") {
                        popUpTo("settings") {
                            inclusive = true
                        }
                    }
                } else {
                    onBackDispatcher?.onBackPressedDispatcher?.onBackPressed()

                }
            }
            // This is a separate check rather than an else branch, but a result is either a
            // success or a failure, so only one of the two blocks runs.
            if (result.isFailure)
            {
                userFeedbackService.showSnackbar(
                    context.getString(R.string.bonus_program_login_error_title),
                    UserFeedbackService.Companion.SnackbarType.Error
                )
                // Unlike the success path, only bonus/login is popped here, so when coming from
                // settings, settings stays on the back stack beneath the list.
                if (viewModel.comingFromSettings) {
                    navController.navigate("bonus/list") {
                        popUpTo("bonus/login") {
                            inclusive = true
                        }
                    }
                }else{
                    onBackDispatcher?.onBackPressedDispatcher?.onBackPressed()

                }
            }
        }
    }

    // This also runs on first composition, so a false isLoading calls hideLoadingDialog right
    // away.
    LaunchedEffect(state.isLoading) {
        if (state.isLoading) {
            userFeedbackService.showLoadingDialog()
        } else {
            userFeedbackService.hideLoadingDialog()
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(GlobalTheme.colors.surface),
        topBar = loginAppBar
    ) { innerPadding ->
        val scrollState = rememberLazyListState();
        // The whole form is a single item, so it scrolls as one block whenever it is taller than
        // the screen.
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth(),
            state = scrollState,
        ) {
            item {

                Spacer(modifier = Modifier.height(16.dp))

                Image(
                    painter = painterResource(com.talvora.libs.designsystem.R.drawable.neu_sw_plus_logo),
                    contentDescription = stringResource(R.string.bonus_program_login_image_content_description),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )

                Text(
                    text = stringResource(R.string.bonus_program_login_info_title),
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = GlobalTheme.colors.onSurfaceHighEmphasis,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The entered text lives in the view model's controller, so login() can read it
                // without anything being passed in.
                DsTextField(
                    controller = viewModel.lastNameController,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    label = lastNameTitle,
                    leadingIcon = lastNameIcon
                )

                Spacer(modifier = Modifier.height(16.dp))

                DsTextField(
                    controller = viewModel.customerNumberController,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    label = customerNumberTitle,
                    leadingIcon = customerNumberIcon
                )

                Spacer(modifier = Modifier.height(32.dp))

                // The three parts form one sentence joined by spaces, and only the middle part is
                // styled and tappable.
                val termsPrefix = stringResource(R.string.bonus_login_form_accept_agb_part1_title)
                val termsOfUse = stringResource(R.string.bonus_login_form_accept_agb_part2_title)
                val termsSuffix = stringResource(R.string.bonus_login_form_accept_agb_part3_title)

                val privacyPolicyAnnotatedString = buildAnnotatedString {
                    append(termsPrefix)
                    append(" ")

                    // The "agbs" annotation covers exactly the termsOfUse range. pop() closes it,
                    // so the termsSuffix text is not clickable.
                    pushStringAnnotation(
                        tag = "agbs",
                        annotation = "agbs"
                    )
                    withStyle(style = SpanStyle(color = GlobalTheme.colors.primary)) {
                        append(termsOfUse)
                    }
                    pop()
                    append(" ")

                    append(termsSuffix)
                }

                // The checkbox state is held by agbSwitchController in the view model. The label
                // is the annotated sentence built above.
                DsCheckboxField(
                    controller = viewModel.agbSwitchController,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    position = DsCheckboxField.Position.FRONT,
                    text = {
                        ClickableText(
                            text = privacyPolicyAnnotatedString,
                            style = GlobalTheme.typography.bodyLarge.copy(color = GlobalTheme.colors.onSurfaceHighEmphasis),
                            onClick = { pos ->

                                privacyPolicyAnnotatedString.getStringAnnotations(
                                    tag = "agbs",
                                    start = pos,
                                    end = pos
                                ).firstOrNull()
                                    ?.let {
                                        // getStringAnnotations with start equal to end returns the
                                        // annotations covering the tapped offset. A tap outside
                                        // the styled part returns nothing, and nothing happens.
                                        // Navigation uses service.appNavController rather than the
                                        // local navController, and it is skipped if that
                                        // controller is null.
                                        service.appNavController?.navigate(NavLegalByType("privacyApp"))
                                    }
                            }
                        )
                    }
                )


                Spacer(modifier = Modifier.height(32.dp))

                // login() starts the attempt. Its progress and outcome come back through
                // state.isLoading and state.loginResult, which trigger the two effects above.
                DsButton(
                    configuration = DsButton.Configuration.Filled,
                    text = stringResource(R.string.bonus_program_login_title),
                    onClick = {
                        viewModel.login()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    loading = state.isLoading
                )
            }
        }
    }
}

/*
 * Holds composable slot lambdas for a login screen: an app bar with a back button, plus a title
 * and a leading icon for each of the last-name and customer-number fields. Each lambda looks up
 * its strings and icon when it is composed, so it must run inside a composition and always follows
 * the current locale and theme.
 */
/**
 * This lambda has a ColumnScope receiver because loginAppBar hands it to AppBar as navigationIcon,
 * which takes that lambda type.
 */
private val appBarNavigationIcon: @Composable (ColumnScope.() -> Unit) = {
    AppBarBackNavigationButton()
}

private val loginAppBar: @Composable () -> Unit = {
    AppBar(
        title = stringResource(id = R.string.bonus_program_login_title),
        style = AppBarStyle.NORMAL_LEFT_ALIGNED,
        navigationIcon = appBarNavigationIcon
    )
}

private val lastNameTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.bonus_program_login_last_name_title))
}

/**
 * The icon comes from the theme's icon ids. The content description gives screen readers a label
 * for this field.
 */
private val lastNameIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = GlobalTheme.icons.person),
        contentDescription = stringResource(id = R.string.bonus_program_login_last_name_title_content_description),
    )
}

private val customerNumberTitle: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.bonus_program_login_customer_number_title))
}

private val customerNumberIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = GlobalTheme.icons.folderShared),
        contentDescription = stringResource(id = R.string.bonus_program_login_customer_number_title_content_description),
    )
}
