/*
 * Wraps an Android WebView in a Compose AndroidView that loads either a URL or an inline HTML
 * string, configured by a Config value. The factory builds the WebView once and applies its
 * settings. It also installs a back-key handler, a WebViewClient that filters navigations by
 * scheme and host lists and cancels SSL errors, and a WebChromeClient that routes file uploads
 * through an activity-result launcher. The file-chooser callback sits in remembered state shared
 * between the chrome client and the launcher result. Both factory and update load the source, but
 * update skips it unless source or type has changed since the last load.
 */
package com.talvora.libs.designsystem.core.components.webview

import android.annotation.SuppressLint
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.viewinterop.AndroidView
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("SetJavaScriptEnabled")
object ComposeWebViewOld {
    /**
     * Tag used for the SSL error log entry.
     */
    const val logTag = "ComposeWebView"

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    operator fun invoke(
        source: String,
        type: Type,
        config: Config = Config()) {
        // Holds the callback the WebView hands over in onShowFileChooser until the launcher
        // returns; remember keeps the same holder across recompositions so the result lambda and
        // the chrome client share it.
        val filePathCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
        val loadedSource = remember { mutableStateOf<Pair<String, Type>?>(null) }
        // GetContent opens a system picker for a single item; when a Uri comes back it is wrapped
        // in a one-element array and passed to the stored callback.
        val fileChooserLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
            onResult = { uri: Uri? ->
                filePathCallback.value?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
                filePathCallback.value = null
            },
        )
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Fill all the space the composable is given.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)

                    // Setup Keylistener for WebView for back navigation
                    setOnKeyListener(object : View.OnKeyListener {
                        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                            // Only the key-up event of Back is acted on, so one press navigates
                            // back one page; returning true consumes it, while false when there is
                            // no history lets the host handle Back as usual.
                            if (keyCode == KeyEvent.KEYCODE_BACK &&
                                event?.action == KeyEvent.ACTION_UP &&
                                this@apply.canGoBack()
                            ) {
                                this@apply.goBack()
                                return true
                            }
                            return false
                        }
                    })

                    // These display settings are fixed; only the settings below take their values
                    // from Config.
                    isHorizontalScrollBarEnabled = false
                    settings.loadWithOverviewMode = false
                    settings.useWideViewPort = false
                    settings.builtInZoomControls = false
                    settings.domStorageEnabled = config.domStorageEnabled
                    settings.javaScriptEnabled = config.javascriptEnabled
                    settings.javaScriptCanOpenWindowsAutomatically = config.javascriptWindowsEnabled
                    settings.allowFileAccess = config.allowFileAccess
                    settings.allowContentAccess = config.allowContentAccess
                    settings.safeBrowsingEnabled = config.enableSafeBrowsing

                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            if (!config.overrideUrls) {
                                return false
                            }
                            // orEmpty turns a missing scheme or host into a string so the list
                            // checks never see null.
                            val scheme = request.url.scheme.orEmpty()
                            val host = request.url.host.orEmpty()
                            // Block urls that are not allowed by the configured scheme and host lists
                            return scheme in config.schemeBlacklist ||
                                host in config.hostBlacklist ||
                                (config.schemeWhitelist.isNotEmpty() && scheme !in config.schemeWhitelist) ||
                                (config.hostWhitelist.isNotEmpty() && host !in config.hostWhitelist)
                        }

                        // The error is logged with a readable description and the load is
                        // cancelled, so a page with a certificate problem is not shown.
                        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                            Log.e(logTag, createSSLErrorMessage(error))
                            handler?.cancel()
                        }
                    }
                    webChromeClient = object : WebChromeClient() {
                        override fun onShowFileChooser(
                            webView: WebView?,
                            callback: ValueCallback<Array<Uri>>?,
                            fileChooserParams: FileChooserParams?
                        ): Boolean {
                            filePathCallback.value = callback
                            fileChooserLauncher.launch("*/*")
                            return true
                        }
                    }

                    // Set additional http-headers for loading the first request
                    val additionalHttpHeaders = config.additionalHttpHeaders ?: emptyMap()
                    // For Url the configured headers go with the request; Data makes no request,
                    // so the headers are not used there.
                    if (type == Type.Url) {
                        this.loadUrl(source, additionalHttpHeaders)
                    } else {
                        // loadData with a non-base64 encoding treats the string like a data URL,
                        // so the HTML is percent-encoded first; a literal # or % in the markup
                        // would otherwise be read as URL syntax.
                        val loadData = Uri.encode(source)
                        this.loadData(loadData, "text/html", "utf-8")
                    }
                    loadedSource.value = source to type
                }
            },
            update = update@{ webView ->
                if (loadedSource.value == source to type) return@update
                loadedSource.value = source to type
                // Set additional http-headers for loading the first request
                val additionalHttpHeaders = config.additionalHttpHeaders ?: emptyMap()
                if (type == Type.Url) {
                    // update runs after the factory and again when the composable recomposes,
                    // reloading only a changed source by the same rules as the factory.
                    webView.loadUrl(source, additionalHttpHeaders)
                } else {
                    val loadData = Uri.encode(source)
                    webView.loadData(loadData, "text/html", "utf-8")
                }
            }
        )
    }

    /**
     * Options read by the factory; list entries are matched against the scheme and host by exact
     * string equality, and a null additionalHttpHeaders means no extra headers are sent.
     */
    data class Config(
        val overrideUrls: Boolean = true,
        val externalUrlTarget: ExternalUrlTarget = ExternalUrlTarget.Browser,
        val schemeWhitelist: List<String> = emptyList(),
        val schemeBlacklist: List<String> = emptyList(),
        val hostWhitelist: List<String> = emptyList(),
        val hostBlacklist: List<String> = emptyList(),
        val enableSafeBrowsing: Boolean = true,
        val javascriptEnabled: Boolean = false,
        val javascriptWindowsEnabled: Boolean = false,
        val domStorageEnabled: Boolean = false,
        val allowContentAccess: Boolean = false,
        val allowFileAccess: Boolean = false,
        val isHorizontalScrollBarEnabled: Boolean = false,
        val loadWithOverviewMode: Boolean = false,
        val useWideViewPort: Boolean = false,
        val useBuiltInZoomControls: Boolean = false,
        val additionalHttpHeaders: Map<String, String>? = null,
    )

    enum class ExternalUrlTarget {
        Browser,
        CustomTab,
        Never
    }

    /**
     * Selects whether source is a URL to request or HTML markup to load directly.
     */
    enum class Type {
        Url,
        Data
    }

    /**
     * Builds the log text for an SSL failure: a fixed heading, then a line chosen by primaryError
     * carrying a date or issuer name from the certificate; a null error yields "n/a". For an
     * expired certificate the text ends with "The expiration date is " and the notAfter date in
     * yyyy/MM/dd HH:mm:ss form.
     */
    fun createSSLErrorMessage(sslError: SslError?): String {
        if (sslError == null) {
            return "n/a"
        }

        val uncertifiedSite = "The site's certification is NOT valid. Connection was disconnected."
        val reason = "\n\nError:\n"
        val errorMessage: String
        val cert = sslError.certificate
        // Dates use the device's default locale and a 24-hour clock.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

        val errorBuffer = StringBuilder()
        errorBuffer.append(uncertifiedSite).append(reason)

        // Only primaryError is examined, so a certificate with several problems is described by
        // that one alone.
        when (sslError.primaryError) {
            SslError.SSL_NOTYETVALID -> errorBuffer.append("The certificate isn't valid yet.\n\nIt will be valid from ").append(simpleDateFormat.format(cert.validNotBeforeDate))
            SslError.SSL_EXPIRED -> errorBuffer.append("The certificate is no longer valid.\n\nThe expiration date is ").append(simpleDateFormat.format(cert.validNotAfterDate))
            // A host mismatch reports the subject's common name, while an untrusted authority
            // reports the issuer's full distinguished name.
            SslError.SSL_IDMISMATCH -> errorBuffer.append("Host name doesn't match. \n\nCN=").append(cert.issuedTo.cName)
            SslError.SSL_UNTRUSTED -> errorBuffer.append("Certificate Authority which issued the certificate is not reliable.\n\n Certificate Authority\n").append(cert.issuedBy.dName)
            SslError.SSL_DATE_INVALID -> errorBuffer.append("The certificate is no longer valid.\n\nThe expiration date is ").append(simpleDateFormat.format(cert.validNotAfterDate))
            else -> errorBuffer.append("Unknown error occurred.")
        }

        errorMessage = errorBuffer.toString()
        return errorMessage
    }
}
