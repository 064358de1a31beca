/*
 * Stand-in for the city API server, which can't be had: the core endpoints every part of the app
 * uses. Ping (answers that the app is neither locked nor due an update), analytics events, push
 * registration and push tags per device (the x-app-guid header), and settings by name from
 * data/city/settings.json. The scanner's licence key setting (anylineV3) has no entry there, so it
 * is answered like any unknown setting: 404 with the error body. Tag groups come from
 * data/city/push-tags.json, whose isActive is the default for a device that chose no tags yet; a
 * device's choice is the tag list it last posted, or the non-empty tags it registered with.
 */
package talvora.stubs.city

class CoreEndpoints : EndpointGroup {

    /** A device's push registration as the app posted it. */
    data class PushRegistration(val cloudMessagingService: String, val token: String, val tags: List<Int>)

    // Request bodies, by the app's property names (DeviceInformation, TrackingEvent, PushRegister,
    // TagIdentifierList).
    private data class DeviceInformation(val model: String, val version: String)

    private enum class TrackingType { OPEN_APP, OPEN_TAB, OPEN_VIEW, OPEN_URL, SHARE }

    private data class TrackingEvent(
        val module: String? = null,
        val action: TrackingType,
        val parameters: Map<String, String>? = null,
    )

    private data class PushRegister(
        val cloudMessagingService: String = "fcm",
        val token: String,
        val tags: List<Int>? = emptyList(),
    )

    private data class TagIdentifierList(val tags: List<Int>)

    // push-tags.json, and the answer's shape (the app's PushTagGroup and PushTag)
    private data class PushTag(val id: Int, val name: String, val isActive: Boolean? = null)

    private data class PushTagGroup(val name: String, val tags: List<PushTag> = emptyList())

    private data class PingResponse(val lockDown: Boolean?, val storeLink: String?, val forceUpdate: Boolean?)

    private val lock = Any()
    private val pings = mutableListOf<Map<String, Any?>>()
    private val events = mutableListOf<Map<String, Any?>>()
    private val registrations = LinkedHashMap<String, PushRegistration>()
    private val tagChoices = HashMap<String, Set<Int>>()
    private lateinit var tagGroups: List<PushTagGroup>
    private lateinit var settings: Map<String, Any?>

    override fun register(router: Router, data: DataFiles) {
        tagGroups = data.readList(PUSH_TAGS_FILE, PushTagGroup::class.java)
        val ids = tagGroups.flatMap { group -> group.tags.map { it.id } }
        check(ids.size == ids.toSet().size) { "$PUSH_TAGS_FILE: tag ids must be unique" }
        settings = data.obj(SETTINGS_FILE)

        router.post("/api/v1.0/ping", ::ping)
        router.post("/api/v1.0/analytics", ::track)
        router.post("/api/v1.0/components/push/register", ::registerPush)
        router.delete("/api/v1.0/components/push/register", ::unregisterPush)
        router.get("/api/v1.0/components/push/tags") { call -> Reply.json(tagGroupsFor(call.requireDevice())) }
        router.post("/api/v1.0/components/push/tags", ::setPushTags)
        router.get("/api/v1.0/setting/{name}", ::setting)
    }

    // What was stored, for tests

    /** Each ping: deviceGuid, model, version. */
    fun pings(): List<Map<String, Any?>> = synchronized(lock) { pings.toList() }

    /** Each event as the app posted it (module, action, parameters) plus its deviceGuid. */
    fun trackingEvents(): List<Map<String, Any?>> = synchronized(lock) { events.toList() }

    fun trackingEvents(deviceGuid: String): List<Map<String, Any?>> = trackingEvents().filter { it["deviceGuid"] == deviceGuid }

    /** Device guid to its registration. */
    fun pushRegistrations(): Map<String, PushRegistration> = synchronized(lock) { LinkedHashMap(registrations) }

    /** The tag ids that are active for a device. */
    fun activeTagIds(deviceGuid: String): Set<Int> = synchronized(lock) {
        tagChoices[deviceGuid] ?: tagGroups.flatMap { it.tags }.filter { it.isActive == true }.map { it.id }.toSet()
    }

    // Handlers

    private fun ping(call: ApiCall): Reply {
        val info = call.body<DeviceInformation>()
        synchronized(lock) {
            pings += linkedMapOf("deviceGuid" to call.deviceGuid, "model" to info.model, "version" to info.version)
        }
        return Reply.json(PingResponse(lockDown = false, storeLink = null, forceUpdate = false))
    }

    private fun track(call: ApiCall): Reply {
        val device = call.requireDevice()
        val event = call.body<TrackingEvent>()
        synchronized(lock) {
            events += linkedMapOf(
                "deviceGuid" to device,
                "module" to event.module,
                "action" to event.action.name,
                "parameters" to event.parameters,
            )
        }
        return Reply.empty()
    }

    private fun registerPush(call: ApiCall): Reply {
        val device = call.requireDevice()
        val body = call.body<PushRegister>()
        if (body.token.isBlank()) throw ApiFailure.badRequest("token must not be blank")
        if (body.cloudMessagingService.isBlank()) throw ApiFailure.badRequest("cloudMessagingService must not be blank")
        val tags = body.tags.orEmpty()
        checkTagIds(tags)
        synchronized(lock) {
            registrations[device] = PushRegistration(body.cloudMessagingService, body.token, tags)
            if (tags.isNotEmpty()) tagChoices[device] = tags.toSet()
        }
        return Reply.empty()
    }

    private fun unregisterPush(call: ApiCall): Reply {
        val device = call.requireDevice()
        synchronized(lock) {
            registrations.remove(device) ?: throw ApiFailure.notFound("no push registration for device $device")
        }
        return Reply.empty()
    }

    private fun setPushTags(call: ApiCall): Reply {
        val device = call.requireDevice()
        val body = call.body<TagIdentifierList>()
        checkTagIds(body.tags)
        synchronized(lock) { tagChoices[device] = body.tags.toSet() }
        return Reply.json(tagGroupsFor(device))
    }

    private fun setting(call: ApiCall): Reply {
        val name = call.pathParam("name")
        val value = settings[name] ?: throw ApiFailure.notFound("setting '$name' does not exist")
        return Reply.json(value)
    }

    // Helpers

    private fun checkTagIds(ids: List<Int>) {
        val known = tagGroups.flatMap { group -> group.tags.map { it.id } }.toSet()
        val unknown = ids.filter { it !in known }.distinct()
        if (unknown.isNotEmpty()) throw ApiFailure.badRequest("unknown push tag ids: ${unknown.joinToString()}")
    }

    private fun tagGroupsFor(device: String): List<PushTagGroup> {
        val active = activeTagIds(device)
        return tagGroups.map { group -> group.copy(tags = group.tags.map { it.copy(isActive = it.id in active) }) }
    }

    companion object {
        const val PUSH_TAGS_FILE = "push-tags.json"
        const val SETTINGS_FILE = "settings.json"
    }
}
