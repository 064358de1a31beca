/*
 * Fixed file names per legal document, for disk cache and assets.
 */
package com.galdebex.libs.legal.core

enum class DefaultFileNames(val fileName: String) {
    IMPRINT("impressum.html"),
    PRIVACY("datenschutz.html"),
    TOS("agb.html"),
}
