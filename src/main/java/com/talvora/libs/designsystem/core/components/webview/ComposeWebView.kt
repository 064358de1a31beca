/*
 * Wraps an Android WebView in a Compose composable whose behaviour comes from a Config value. The
 * invoke operator builds the WebView once in the AndroidView factory. It applies layout, theming,
 * back-key handling and settings, attaches WebClient and ChromeClient, then loads the source
 * either as a URL with extra headers or as encoded HTML. The update block loads it again only when
 * source, type or its inputs change. A remembered callback holder and a file-picker launcher are shared with ChromeClient
 * so that a picked file's Uri can reach the page. Private helpers open URLs outside the app and
 * build SSL error text, and an extension finds a ComponentActivity through a chain of context
 * wrappers.
 */
package com.talvora.libs.designsystem.core.components.webview

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ComponentActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import java.text.SimpleDateFormat
import java.util.Locale

object ComposeWebView {

    /**
     * Read by openUrlExternal: Browser starts an ACTION_VIEW intent, CustomTab launches a Custom
     * Tab, and Never does nothing.
     */
    enum class ExternalUrlTarget {
        Browser, CustomTab, Never
    }

    /**
     * Url sends source to loadUrl with the extra headers; Data treats source as HTML markup for
     * loadData.
     */
    enum class Type {
        Url, Data
    }

    /**
     * Defaults keep JavaScript, DOM storage, file and content access off and turn safe browsing,
     * the transparent background and day/night handling on. The URL override flag and the scheme
     * and host lists are not read in this object; the whole Config is handed to WebClient.
     * customCssStyle is only used for Type.Data.
     */
    data class Config(
        val overrideUrls: Boolean = true,
        val externalUrlTarget: ExternalUrlTarget = ExternalUrlTarget.Browser,
        val schemeWhitelist: List<String> = emptyList(),
        val schemeBlacklist: List<String> = emptyList(),
        val hostWhitelist: List<String> = emptyList(),
        val hostBlacklist: List<String> = emptyList(),
        val enableDayNightMode: Boolean = true,
        val transparentBackground: Boolean = true,
        val customCssStyle: String? = null,
        val enableSafeBrowsing: Boolean = true,
        val javascriptEnabled: Boolean = false,
        val javascriptWindowsEnabled: Boolean = false,
        val domStorageEnabled: Boolean = false,
        val allowContentAccess: Boolean = false,
        val allowFileAccess: Boolean = false,
        val isHorizontalScrollBarEnabled: Boolean = false,
        val isVerticalScrollBarEnabled: Boolean = false,
        val loadWithOverviewMode: Boolean = false,
        val useWideViewPort: Boolean = false,
        val useBuiltInZoomControls: Boolean = false,
        val additionalHttpHeaders: Map<String, String>? = null
    )

    const val logTag = "ComposeWebView"

    /**
     * Because this is an operator invoke on an object, callers write ComposeWebView(source, type,
     * config) { url -> ... } as if it were a plain composable function.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    @Composable
    operator fun invoke(
        source: String,
        type: Type,
        config: Config = Config(),
        // Passed to the web client to decide on urls the webview opens.
        shouldInterceptUrl: (url: String) -> Boolean
    ) {
        // A MutableState kept by remember, so the same holder survives recomposition and is shared
        // by ChromeClient and the launcher result below.
        val filePathCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }

        val filePickerLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
            onResult = { uri ->
                // GetContent yields a single Uri, wrapped here in a one-element array. A
                // cancelled pick gives null, which is passed on so the page stops waiting.
                filePathCallback.value?.onReceiveValue(uri?.let { arrayOf(it) })
                filePathCallback.value = null
            }
        )

        // factory runs only when the view is created; update runs after it and again on each
        // recomposition with the current parameters.
        AndroidView(
            factory = { context ->
                var popupWebViewWindow: AlertDialog? = null

                val webView = WebView(context)
                webView.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    setLayerType(View.LAYER_TYPE_HARDWARE, null)

                    if (config.transparentBackground) {
                        setBackgroundColor(Color.Transparent.toArgb())
                    }

                    // Main UI theme Dark/Light
                    if (config.enableDayNightMode) {
                        // From S_V2 upward, algorithmic darkening is allowed; any exception is
                        // printed and ignored so the view is still built. Older versions fall back
                        // to FORCE_DARK instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                                try {
                                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                            // The mask keeps only the night bits of uiMode. The choice is made
                            // once, at creation, and update does not change it.
                            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                                Configuration.UI_MODE_NIGHT_UNDEFINED,
                                Configuration.UI_MODE_NIGHT_NO -> WebSettingsCompat.setForceDark(
                                    settings,
                                    WebSettingsCompat.FORCE_DARK_OFF
                                )
                                Configuration.UI_MODE_NIGHT_YES -> WebSettingsCompat.setForceDark(
                                    settings,
                                    WebSettingsCompat.FORCE_DARK_ON
                                )
                            }
                        }
                    }

                    // Only key-down events are handled. Back navigates inside the page history and
                    // consumes the key; with no history, or for any other key, false lets the
                    // event pass on to the host.
                    setOnKeyListener(object : View.OnKeyListener {
                        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                            if (event?.action == KeyEvent.ACTION_DOWN) {
                                // The view passed in is the WebView this listener was set on; this
                                // local name shadows the outer webView variable.
                                val webView = view as WebView
                                when (keyCode) {
                                    KeyEvent.KEYCODE_BACK -> {
                                        if (webView.canGoBack()) {
                                            webView.goBack()
                                            return true
                                        }
                                    }
                                }
                            }
                            return false
                        }
                    })

                    isHorizontalScrollBarEnabled = config.isHorizontalScrollBarEnabled
                    isVerticalScrollBarEnabled = config.isVerticalScrollBarEnabled

                    // Each setting is copied straight from Config, so the defaults above decide
                    // what a caller gets without changing anything.
                    with(settings) {
                        loadWithOverviewMode = config.loadWithOverviewMode
                        useWideViewPort = config.useWideViewPort

                        builtInZoomControls = config.useBuiltInZoomControls

                        domStorageEnabled = config.domStorageEnabled
                        javaScriptEnabled = config.javascriptEnabled
                        setJavaScriptCanOpenWindowsAutomatically(config.javascriptWindowsEnabled)
                        allowFileAccess = config.allowFileAccess
                        allowContentAccess = config.allowContentAccess
                        safeBrowsingEnabled = config.enableSafeBrowsing
                    }

                    // Main web client
                    webViewClient = WebClient(config, this, shouldInterceptUrl)

                    // Chrome client with access to the file picker
                    webChromeClient = ChromeClient(popupWebViewWindow, webView, this, filePathCallback, filePickerLauncher)
                }

                val additionalHeader = config.additionalHttpHeaders ?: emptyMap()
                webView.apply {
                    // In the factory the first load happens right after setup, so the clients are
                    // already attached when the page starts.
                    if (type == Type.Url) {
                        loadUrl(source, additionalHeader)
                    } else {
                        // With a CSS string, the source is placed as-is inside a full document
                        // body with the style in its head; without one, the source is sent
                        // unchanged. Uri.encode percent-encodes the markup because loadData reads
                        // non-base64 data as URL-encoded. For example, "<p>50%</p>" becomes
                        // "%3Cp%3E50%25%3C%2Fp%3E", so the % and other reserved characters
                        // survive.
                        val data = config.customCssStyle?.let {
                            Uri.encode("<!DOCTYPE html><html><head><style>${it}</style></head><body>${source}</body></html>")
                        } ?: Uri.encode(source)

                        loadData(data, "text/html", "utf-8")
                    }
                }
                webView.tag = listOf(source, type, config.customCssStyle, additionalHeader)

                webView
            },
            update = {
                val additionalHeader = config.additionalHttpHeaders ?: emptyMap()

                val loadKey = listOf(source, type, config.customCssStyle, additionalHeader)

                it.apply {
                    // Repeats the factory's loading rules with the latest source, type and config,
                    // but only starts a new load when these differ from the last one loaded.
                    if (tag == loadKey) return@apply
                    tag = loadKey
                    if (type == Type.Url) {
                        loadUrl(source, additionalHeader)
                    } else {
                        val data = config.customCssStyle?.let {
                            Uri.encode("<!DOCTYPE html><html><head><style>${it}</style></head><body>${source}</body></html>")
                        } ?: Uri.encode(source)

                        loadData(data, "text/html", "utf-8")
                    }
                }
            }
        )
    }

    // Opens URL in an external browser or a custom tab overlay.
    private fun openUrlExternal(context: Context, url: Uri, config: Config) {
        // The context has to be able to start activities; with Never, the URL is simply dropped.
        when (config.externalUrlTarget) {
            ExternalUrlTarget.CustomTab -> try {
                CustomTabsIntent.Builder()
                    .apply {
                        // An empty CustomTabColorSchemeParams builder sets no colors, so the tab
                        // keeps its default look.
                        setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().build())
                    }
                    .build()
                    .launchUrl(context, url)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
            ExternalUrlTarget.Browser -> try {
                context.startActivity(Intent(Intent.ACTION_VIEW, url))
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
            ExternalUrlTarget.Never -> {}
        }
    }

    /**
     * A null error gives "n/a". Otherwise the text is a fixed header followed by a reason chosen
     * from the primary error. For example, SSL_EXPIRED gives the header, "The certificate is no
     * longer valid." and the certificate's not-after date in the yyyy/MM/dd HH:mm:ss pattern.
     * SSL_DATE_INVALID produces the same text.
     */
    private fun createSSLErrorMessage(sslError: SslError?): String {
        if (sslError == null) {
            return "n/a"
        }

        val cert = sslError.certificate
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

        val dialogMessage = StringBuilder()
        dialogMessage.append("The site's certification is NOT valid. Connection was disconnected.\n\n")
        dialogMessage.append("Error:\n")

        when (sslError.primaryError) {
            SslError.SSL_NOTYETVALID -> {
                dialogMessage.append("The certificate isn't valid yet.\n\n")
                dialogMessage.append("It will be valid from ${dateFormat.format(cert.validNotBeforeDate)}")
            }
            SslError.SSL_DATE_INVALID -> {
                dialogMessage.append("The certificate is no longer valid.\n\n")
                dialogMessage.append("The expiration date is ${dateFormat.format(cert.validNotAfterDate)}")
            }
            SslError.SSL_EXPIRED -> {
                dialogMessage.append("The certificate is no longer valid.\n\n")
                dialogMessage.append("The expiration date is ${dateFormat.format(cert.validNotAfterDate)}")
            }
            SslError.SSL_IDMISMATCH -> {
                dialogMessage.append("Host name doesn't match. \n\n")
                // The CN shown here is taken from the subject name, not the issuer.
                dialogMessage.append("CN=${cert.issuedTo.cName}")
            }
            SslError.SSL_UNTRUSTED -> {
                dialogMessage.append("Certificate Authority which issued the certificate is not reliable.\n\n Certificate Authority\n")
                dialogMessage.append(cert.issuedBy.dName)
            }
            else -> {
                dialogMessage.append("Unknown error occurred.")
            }
        }

        // Codes that are not listed fall into the else branch, so the result is never empty.
        return dialogMessage.toString()
    }

    /**
     * Keeps a link inside the web view when its scheme and host pass the config's lists, and hands
     * it to openUrlExternal otherwise; shouldInterceptUrl gets the first say. An SSL error cancels
     * the load and tells the user why.
     */
    class WebClient(
        private val config: Config,
        private val webView: WebView,
        private val shouldInterceptUrl: (url: String) -> Boolean,
    ) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            if (shouldInterceptUrl(url.toString())) return true
            if (!config.overrideUrls) return false
            val scheme = url.scheme ?: ""
            val host = url.host ?: ""
            val allowed = (config.schemeWhitelist.isEmpty() || scheme in config.schemeWhitelist) &&
                scheme !in config.schemeBlacklist &&
                (config.hostWhitelist.isEmpty() || host in config.hostWhitelist) &&
                host !in config.hostBlacklist
            if (allowed) return false
            openUrlExternal(webView.context, url, config)
            return true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            handler.cancel()
            AlertDialog.Builder(webView.context)
                .setMessage(createSSLErrorMessage(error))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    /**
     * Hands file choosers to the launcher (the picked file comes back through filePathCallback)
     * and shows windows that the page opens in a popup dialog.
     */
    class ChromeClient(
        private var popup: AlertDialog?,
        private val parent: WebView?,
        private val webView: WebView,
        private val filePathCallback: MutableState<ValueCallback<Array<Uri>>?>,
        private val launcher: ManagedActivityResultLauncher<String, Uri?>,
    ) : WebChromeClient() {

        override fun onShowFileChooser(
            view: WebView?,
            callback: ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ): Boolean {
            filePathCallback.value?.onReceiveValue(null)
            filePathCallback.value = callback
            launcher.launch(params?.acceptTypes?.firstOrNull { it.isNotBlank() } ?: "*/*")
            return true
        }

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            val popupWebView = WebView(webView.context).apply {
                settings.javaScriptEnabled = webView.settings.javaScriptEnabled
                webViewClient = WebViewClient()
                webChromeClient = this@ChromeClient
            }
            popup = AlertDialog.Builder(webView.context)
                .setView(popupWebView)
                .setOnDismissListener { popupWebView.destroy() }
                .show()
            (resultMsg.obj as WebView.WebViewTransport).webView = popupWebView
            resultMsg.sendToTarget()
            return true
        }

        override fun onCloseWindow(window: WebView?) {
            popup?.dismiss()
            popup = null
        }
    }

    /**
     * Walks baseContext through nested ContextWrapper layers until it finds a ComponentActivity.
     * It returns null when it reaches a context that is neither.
     */
    fun Context.getActivity(): ComponentActivity? {
        if (this is ComponentActivity) return this
        if (this is ContextWrapper) return baseContext.getActivity()
        return null
    }
}
