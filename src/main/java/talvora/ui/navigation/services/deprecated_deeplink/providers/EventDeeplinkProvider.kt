/*
 * Builds navigation routes and link strings for the events module by passing fixed path segments
 * and parameter names to the DeeplinkProvider helpers getRoute, getDeeplink and getApplink. Each
 * route method passes only parameter names, while the matching link methods pass a map from those
 * same names to values, so a route and its links line up only while they use the same key. The
 * module tag defaults to "events", and both schemes go to the base class unchanged.
 */
package talvora.ui.navigation.services.deprecated_deeplink.providers

import talvora.ui.navigation.services.deprecated_deeplink.DeeplinkProvider

class EventDeeplinkProvider(
    deeplinkScheme: String,
    applinkScheme: String,
    moduleTag: String = "events"
) : DeeplinkProvider(deeplinkScheme, applinkScheme, moduleTag) {

    // Paths
    private val _pathList = "list"
    private val _pathDetail = "detail"
    /**
     * The slash makes this a two-level path that sits beside the plain detail path rather than
     * replacing it.
     */
    private val _pathDetailAttendees = "detail/attendees"
    private val _pathCreate = "create"
    private val _pathEdit = "edit"

    // Keys
    val keyEventId = "eventId"
    val keyFilter = "filter"

    /**
     * Repeats the instance keys as constants that can be read without a provider instance; inside
     * the class the instance properties are the ones used, so both copies must hold the same
     * string.
     */
    companion object {
        const val keyEventId = "eventId"
        const val keyFilter = "filter"
    }

    // List
    fun listRoute() = getRoute(_pathList, listOf(keyFilter))

    /**
     * The default null filter is still put in the map under its key, and getDeeplink decides how a
     * null value appears in the link.
     */
    fun listDeeplink(filter: String? = null) =
        getDeeplink(_pathList, mapOf(keyFilter to filter))

    fun listApplink(filter: String? = null) =
        getApplink(_pathList, mapOf(keyFilter to filter))

    // Detail
    fun detailRoute() = getRoute(_pathDetail, listOf(keyEventId))

    fun detailDeeplink(eventId: String) =
        getDeeplink(_pathDetail, mapOf(keyEventId to eventId))

    fun detailApplink(eventId: String) =
        getApplink(_pathDetail, mapOf(keyEventId to eventId))

    // Detail - Attendees
    fun detailAttendeesRoute() = getRoute(_pathDetailAttendees, listOf(keyEventId))

    fun detailAttendeesDeeplink(eventId: String) =
        getDeeplink(_pathDetailAttendees, mapOf(keyEventId to eventId))

    // Create
    fun createRoute() = getRoute(_pathCreate)

    fun createDeeplink() = getDeeplink(_pathCreate)

    fun createApplink() = getApplink(_pathCreate)

    // Edit
    fun editRoute() = getRoute(_pathEdit, listOf(keyEventId))

    fun editDeeplink(eventId: String) =
        getDeeplink(_pathEdit, mapOf(keyEventId to eventId))

    fun editApplink(eventId: String) =
        getApplink(_pathEdit, mapOf(keyEventId to eventId))
}
