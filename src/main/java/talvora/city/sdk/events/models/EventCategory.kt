/*
 * Holds an event category's id, optional image URL and display name.
 */
package talvora.city.sdk.events.models

import talvora.mobile.services.models.models.ImageSource

data class EventCategory(
	val id: String,
	val imageURL: ImageSource.Url?,
	val displayName: String,
)
