/*
 * Shows a legal text under an app bar whose title depends on the document type. The HTML comes
 * from the view model's state and is rendered in a WebView. The state is collected from the view
 * model; a spinner shows while it is loading, and the HTML shows whenever it is present, so both
 * can appear at once. A failed load shows the generic error snackbar. Link taps inside the page go
 * through overrideUrlLoading, which hands phone, mail and web targets to other apps instead of
 * letting the WebView navigate.
 */
package talvora.city.module.legal.ui.legal

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.R as DesignSystemR
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService.Companion.SnackbarType
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.galdebex.libs.legal.core.LegalUtils
import talvora.city.module.legal.R
import talvora.city.module.legal.enums.LegalType
import org.koin.androidx.compose.koinViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * Both defaults come from Koin: the view model through koinViewModel and the feedback service from
 * the global context's root scope, so Koin must be started before this composable runs.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun LegalScreen(
    navController: NavController,
    model: LegalViewModel = koinViewModel(),
    service: UserFeedbackService = GlobalContext.get().scopeRegistry.rootScope.get()
) {

    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // screen.
    val value by model.state.collectAsStateWithLifecycle()

    val title = stringResource(
        when (model.id) {
            LegalType.PRIVACY_APP.type -> R.string.new_sw_legal_privacy_app_title
            LegalType.LEGAL_NOTICE.type -> R.string.new_sw_legal_legal_info_app_title
            LegalType.IMPRINT.type -> R.string.new_sw_legal_imprint_title
            LegalType.PRIVACY_POLICY_TICKETING_AND_GENERAL_TERMS_TICKETING.type,
            LegalType.PRIVACY_POLICY_TICKETING.type,
            LegalType.GENERAL_TERMS_TICKETING.type -> R.string.new_sw_legal_agb_privacy_ticketing_title
            LegalType.PRIVACY_POLICY_DEFECT_REPORT.type -> R.string.new_sw_legal_privacy_deficiency_report_title
            LegalType.ACCESSIBILITY.type -> R.string.new_sw_legal_accessibility
            else -> R.string.new_sw_legal_title
        })

    val context = LocalContext.current

    // A failed load is reported once per error through the feedback service.
    LaunchedEffect(value.error) {
        if (value.error != null) {
            service.showSnackbar(DesignSystemR.string.core_userfeedback_error_generic, SnackbarType.Error)
        }
    }

    Scaffold(topBar = {
        AppBar(style = AppBarStyle.NORMAL_LEFT_ALIGNED, title = title, navigationIcon = ComposableSingletons.appBarNavigation)
    }) { padding ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(GlobalTheme.colors.surface)
        ) {
            // isLoading is nullable, so comparing with true treats null as not loading.
            if (value.isLoading == true) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            }
            // Nothing is rendered while html is null.
            value.html?.let { html ->
                AndroidView(factory = {
                    WebView(it).apply {
                        // Inside the override, it is the factory's Context, so external apps are
                        // launched from the WebView's context.
                        webViewClient = object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                                return overrideUrlLoading(it, url)
                            }
                        }
                        settings.javaScriptEnabled = true
                        // The factory loads the HTML once when the view is created; update reloads
                        // new HTML into the same WebView on recomposition. loadData reads the text
                        // as a data URL, so it goes percent-encoded, keeping a # or % in the page.
                        loadData(Uri.encode(html), "text/html", "UTF-8")
                    }
                }, update = {
                    it.loadData(Uri.encode(html), "text/html", "UTF-8")
                })
            }
        }
    }
}

// Hands phone, mail and web links to external apps instead of loading them in the WebView.
private fun overrideUrlLoading(context: Context, url: String): Boolean {
    // Returning true stops the WebView from navigating; false lets it load the URL itself.
    return when {
        url.startsWith("tel:") -> {
            LegalUtils.callPhone(context, url)
            true

        }
        url.startsWith("mailto:") -> {
            // Strips the scheme, so mailto:x becomes x before it is passed on.
            LegalUtils.sendMail(context, url.replace("mailto:", ""))
            true
        }
        // Runs only after the tel: and mailto: checks. Any other URL that URLUtil accepts opens in
        // the browser.
        URLUtil.isValidUrl(url) -> {
            LegalUtils.openBrowser(context, url)
            true
        }
        else -> {
            false
        }
    }
}
