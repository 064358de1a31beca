/*
 * Stand-in for the city API server, which can't be had: the events endpoints (the app's
 * RetrofitEventsApiDescription). Categories come from data/city/event-categories.json, events from
 * data/city/events.json. An event's start and end are given as a day rule and a time, and the
 * server turns them into dates around today: {"dayOffset": n} counts days from today,
 * {"dayOfMonth": d} is day d of the current month (negative counts from its end, -1 being the last
 * day). Each event is answered with its categories written out in full, as the app's Event reads
 * them. An unknown category id is a 404 with the error body.
 */
package talvora.stubs.city

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

class EventsEndpoints : EndpointGroup {

    // The app's EventCategory, and the data file's form of an event.
    private data class EventCategory(val id: String, val imageURL: String?, val displayName: String)

    private data class DayTime(val dayOffset: Int? = null, val dayOfMonth: Int? = null, val time: String = "00:00")

    private data class EventData(
        val id: String,
        val headerImageURL: String? = null,
        val headerImageAltText: String? = null,
        val title: String,
        val subtitle: String? = null,
        val content: String? = null,
        val categories: List<String> = emptyList(),
        val location: Map<String, Any?>? = null,
        val start: DayTime,
        val end: DayTime? = null,
        val allDay: Boolean = false,
        val source: String,
        val link: Map<String, Any?>? = null,
    )

    private lateinit var categories: List<EventCategory>
    private lateinit var events: List<EventData>

    override fun register(router: Router, data: DataFiles) {
        categories = data.readList(CATEGORIES_FILE, EventCategory::class.java)
        events = data.readList(EVENTS_FILE, EventData::class.java)
        val known = categories.map { it.id }.toSet()
        events.forEach { event ->
            val unknown = event.categories.filter { it !in known }
            check(unknown.isEmpty()) { "$EVENTS_FILE: event ${event.id} has unknown categories $unknown" }
            check(event.start.dayOffset != null || event.start.dayOfMonth != null) { "$EVENTS_FILE: event ${event.id} needs a start day" }
        }

        router.get("/api/v2.0/event") { Reply.json(events.map(::toJson)) }
        router.get("/api/v2.0/event/category") { Reply.json(categories) }
        router.get("/api/v2.0/event/category/{id}") { call ->
            val id = call.pathParam("id")
            Reply.json(categories.firstOrNull { it.id == id } ?: throw ApiFailure.notFound("event category '$id' does not exist"))
        }
    }

    private fun toJson(event: EventData): Map<String, Any?> = linkedMapOf(
        "id" to event.id,
        "headerImageURL" to event.headerImageURL,
        "headerImageAltText" to event.headerImageAltText,
        "title" to event.title,
        "subtitle" to event.subtitle,
        "content" to event.content,
        "categories" to event.categories.map { id -> categories.first { it.id == id } },
        "location" to event.location,
        "timeslot" to linkedMapOf(
            "start" to Json.format(dateOf(event.start)),
            "end" to event.end?.let { Json.format(dateOf(it)) },
            "allDay" to event.allDay,
        ),
        "source" to mapOf("name" to event.source),
        "link" to event.link,
    )

    private fun dateOf(rule: DayTime): ZonedDateTime {
        val today = LocalDate.now()
        val day = when {
            rule.dayOffset != null -> today.plusDays(rule.dayOffset.toLong())
            rule.dayOfMonth!! > 0 -> today.withDayOfMonth(rule.dayOfMonth)
            else -> today.withDayOfMonth(today.lengthOfMonth() + rule.dayOfMonth + 1)
        }
        return ZonedDateTime.of(day, LocalTime.parse(rule.time), ZoneId.systemDefault())
    }

    companion object {
        const val CATEGORIES_FILE = "event-categories.json"
        const val EVENTS_FILE = "events.json"
    }
}
