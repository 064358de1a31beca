/*
 * Wraps a nullable string as an ImageSource.Url and passes null through unchanged.
 */
package talvora.mobile.services.models.extensions

import talvora.mobile.services.models.models.ImageSource

/**
 * Extension for [String] to convert it to [ImageSource.Url].
 * Returns null if the string is null.
 */
fun String?.asImageSourceUrl(): ImageSource.Url? {
    return this?.let { ImageSource.Url(it) }
}
