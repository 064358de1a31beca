/*
 * Stand-in for the city API server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the app's /api/... calls from the JSON data files beside it and from what the app posted
 * before. Each feature's endpoints live in an EndpointGroup that registers its routes on the shared
 * Router; defaultGroups() lists them. Failures are answered with the API's error body
 * ({"errors":[{"code","description"}],"metaData":{...}}, the app's ApiError), and every request is
 * logged for tests to read.
 */
package talvora.stubs.city

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A feature's endpoints: registers its routes and reads its own data files once, at construction. */
interface EndpointGroup {
    fun register(router: Router, data: DataFiles)
}

/** One request the server received, with the status it answered; header names are lower case. */
data class RecordedRequest(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val headers: Map<String, List<String>>,
    val body: String,
    val status: Int,
) {
    fun header(name: String): String? = headers[name.lowercase()]?.firstOrNull()

    val deviceGuid: String? get() = header(ApiCall.DEVICE_HEADER)

    fun json(): Any? = if (body.isBlank()) null else Json.parse(body)
}

class CityApiServer(
    dataDir: File = DataFiles.defaultDir(),
    groups: List<EndpointGroup> = defaultGroups(),
) {
    val data = DataFiles(dataDir)
    val groups: List<EndpointGroup> = groups.toList()
    private val router = Router()
    private val log = mutableListOf<RecordedRequest>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Called for each request after it is answered and logged (Main prints them). */
    @Volatile
    var onRequest: ((RecordedRequest) -> Unit)? = null

    init {
        this.groups.forEach { it.register(router, data) }
    }

    val port: Int get() = (server ?: error("CityApiServer is not started")).address.port

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Every route, as "METHOD pattern". */
    val routes: List<String> get() = router.describe()

    /** [port] 0 picks a free one. */
    fun start(port: Int = 0): CityApiServer {
        check(server == null) { "CityApiServer is already started" }
        val pool = Executors.newFixedThreadPool(4) { task -> Thread(task, "city-api-stub").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.executor = pool
        http.start()
        executor = pool
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // Request log

    val requests: List<RecordedRequest> get() = synchronized(log) { log.toList() }

    /** Removes from the log and returns the requests to [path] (all when null), oldest first. */
    fun takeRequests(path: String? = null, method: String? = null): List<RecordedRequest> = synchronized(log) {
        val taken = log.filter { (path == null || it.path == path) && (method == null || it.method == method.uppercase()) }
        log.removeAll(taken)
        taken
    }

    // Groups and what they stored

    fun <T : EndpointGroup> group(type: Class<T>): T = groups.filterIsInstance(type).singleOrNull()
        ?: error("CityApiServer has no single ${type.simpleName}")

    inline fun <reified T : EndpointGroup> group(): T = group(T::class.java)

    val core: CoreEndpoints get() = group()

    fun pings(): List<Map<String, Any?>> = core.pings()

    fun trackingEvents(): List<Map<String, Any?>> = core.trackingEvents()

    fun pushRegistrations(): Map<String, CoreEndpoints.PushRegistration> = core.pushRegistrations()

    // HTTP

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val path = uri.path.let { if (it.length > 1) it.trimEnd('/') else it }
        val call = ApiCall(
            method = exchange.requestMethod.uppercase(),
            path = path,
            query = parseQuery(uri.rawQuery),
            headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.toList() },
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
        )
        val reply = try {
            router.dispatch(call)
        } catch (failure: ApiFailure) {
            errorReply(failure, path)
        } catch (e: Exception) {
            e.printStackTrace()
            errorReply(ApiFailure(500, ApiErrorCodes.UNKNOWN, e.toString()), path)
        }
        val recorded = RecordedRequest(call.method, path, call.query, call.headers, call.body, reply.status)
        synchronized(log) { log += recorded }

        val bytes = reply.bytes
        if (bytes != null) exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes == null || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes != null && bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        onRequest?.invoke(recorded)
    }

    private fun errorReply(failure: ApiFailure, path: String) = Reply.json(
        mapOf(
            "errors" to listOf(mapOf("code" to failure.code, "description" to failure.description)),
            "metaData" to mapOf(
                "timestamp" to Json.format(ZonedDateTime.now()),
                "path" to path,
                "requestId" to UUID.randomUUID().toString(),
                "stackTrace" to null,
            ),
        ),
        failure.status,
    )

    private fun parseQuery(raw: String?): Map<String, List<String>> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to it.substringAfter('=', "") }
            .groupBy({ decode(it.first) }, { decode(it.second) })
    }

    private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

    companion object {
        /** Every feature's endpoint group; a new feature adds its own here. */
        fun defaultGroups(): List<EndpointGroup> = listOf(
            CoreEndpoints(),
            GarbageEndpoints(),
            TabBannerEndpoints(),
            EventsEndpoints(),
            DisruptionsEndpoints(),
            TripEndpoints(),
            PlacesEndpoints(),
            NewsEndpoints(),
            NetworkPlanEndpoints(),
            LegalEndpoints(),
            FeedbackEndpoints(),
            DefectReportEndpoints(),
            CustomerPortalEndpoints(),
            BonusEndpoints(),
        )
    }
}
