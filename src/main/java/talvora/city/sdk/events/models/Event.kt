/*
 * Models one event for display and sharing: header image, texts, categories, place, timeslot,
 * source and optional link. The computed shareText joins the non-blank text fields into one
 * shareable string.
 */
package talvora.city.sdk.events.models

import talvora.mobile.services.models.models.ImageSource
import talvora.mobile.services.models.models.Link
import talvora.mobile.services.models.models.Location
import talvora.mobile.services.models.models.Source
import talvora.mobile.services.models.models.Timeslot

data class Event(
	val id: String,
	val headerImageURL: ImageSource.Url?,
	val headerImageAltText: String?,
	val title: String,
	val subtitle: String?,
	val content: String?,
	val categories: List<EventCategory>,
	val location: Location?,
	val timeslot: Timeslot,
	val source: Source,
	val link: Link?,
)
{
	/**
	 * Recomputed on each read. For title " Fair ", blank subtitle and link URL "x" the result is
	 * "Fair\n\nx".
	 */
	val shareText: String?
		get() {
			var result = this.title.trim()

			if (!this.subtitle.isNullOrBlank()) result += "\n\n" + this.subtitle.trim()
			// The null-safe check above proves link is non-null here, which makes the !! assertion
			// hold.
			if (!this.link?.url.isNullOrBlank()) result += "\n\n" + this.link!!.url.trim()
			if (!this.content.isNullOrBlank()) result += "\n\n" + this.content.trim()

			return result
		}
}
