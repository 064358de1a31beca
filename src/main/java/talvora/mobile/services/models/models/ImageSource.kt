/*
 * Wraps an image that comes from a URL, a Uri, a drawable resource or a file.
 */
package talvora.mobile.services.models.models

// An image reference from one of several kinds of source; src holds the raw value.
sealed class ImageSource(val src: Any) {
    /**
     * Each subclass passes its own value up to the base as src.
     */
    data class Url(val url: String) : ImageSource(url)
    data class Uri(val uri: android.net.Uri) : ImageSource(uri)
    data class Drawable(val drawable: Int) : ImageSource(drawable)
    data class File(val file: java.io.File) : ImageSource(file)
}
