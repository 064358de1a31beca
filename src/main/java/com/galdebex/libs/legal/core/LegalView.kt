/*
 * Shows a legal HTML document in a WebView that the view inflates when it is constructed.
 * loadDocument fetches the text on a background thread through LegalContentManager, then posts the
 * result to the UI thread of the hosting activity. There displayContent renders it and reports
 * success or error through the optional callback. Links tapped in the page are not followed in the
 * WebView but are handed to the dialer, the mail app or the browser.
 */
package com.galdebex.libs.legal.core

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.galdebex.libs.legal.LegalViewCallback

class LegalView : LinearLayout {

    private var webView: WebView? = null
    private var viewCallback: LegalViewCallback? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Attaches the layout to this view, so the WebView lookup in setupWebView can find it.
        LayoutInflater.from(context).inflate(R.layout.view_legal, this, true)
        setupWebView()
    }

    private fun setupWebView() {
        webView = findViewById(R.id.galdebexLegalWebView)

        isFocusableInTouchMode = true
        isFocusable = true

        webView?.webChromeClient = WebChromeClient()
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return overrideUrlLoading(url)
            }
        }

        webView?.settings?.defaultTextEncodingName = "utf-8"
        webView?.settings?.javaScriptEnabled = false
        webView?.settings?.allowFileAccess = false
        webView?.settings?.setGeolocationEnabled(false)
    }

    /**
     * Returning true tells the WebView the link was handled here. False lets the WebView load the
     * URL itself, which happens only for strings that are neither tel: nor mailto: nor a valid
     * URL.
     */
    private fun overrideUrlLoading(url: String): Boolean {
        if (url.startsWith("tel:")) {
            LegalUtils.callPhone(context, url)
            return true
        }

        // replace removes every mailto: occurrence, leaving the address part for sendMail.
        if (url.startsWith("mailto:")) {
            LegalUtils.sendMail(
                context, url.replace(
                    "mailto:", ""
                )
            )
            return true
        }

        if (URLUtil.isValidUrl(url)) {
            LegalUtils.openBrowser(context, url)
            return true
        }

        return false
    }

    fun loadDocument(
        documentUrl: String?,
        fileName: DefaultFileNames,
        callback: LegalViewCallback? = null
    ) {
        loadDocument(documentUrl, fileName.fileName, callback)
    }

    fun loadDocument(documentUrl: String?, fileName: String, callback: LegalViewCallback? = null) {
        viewCallback = callback
        // A null or empty URL calls onError at once, without trying the disk or asset copy.
        if (!documentUrl.isNullOrEmpty()) {
            viewCallback?.onLoading()
            Thread {
                val content = LegalContentManager(context).loadDocument(
                    documentUrl,
                    fileName
                )

                // If getActivity returns null, the content is never displayed and no callback
                // fires.
                LegalUtils.getActivity(context)?.runOnUiThread {
                    displayContent(content)
                }
            }.start()
        } else {
            viewCallback?.onError()
        }
    }

    private fun displayContent(content: String?) {
        if (!content.isNullOrEmpty()) {
            webView?.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null)
            viewCallback?.onSuccess()
        } else {
            viewCallback?.onError()
        }
    }
}
