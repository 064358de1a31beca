/*
 * Compact user reference with a required id and display name, plus an optional picture URL and
 * deeplink.
 */
package talvora.mobile.services.models.models

data class UserShort(
    val id: String,
    val displayName: String,
    val profilePicture: ImageSource.Url?,
    val deeplink: String?
)
