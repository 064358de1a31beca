/*
 * Tells the host of a LegalView how loading a legal document goes: started, shown, or failed (no
 * URL, or no copy online, on disk or in the assets).
 */
package com.galdebex.libs.legal

interface LegalViewCallback {
    fun onLoading()

    fun onSuccess()

    fun onError()
}
