/*
 * Stand-in for the city API server, which can't be had: the small router that each endpoint group
 * registers its routes on (method plus a path pattern whose {name} segments match any one
 * segment), the request a handler reads (ApiCall), the answer it gives (Reply) and ApiFailure,
 * which a handler throws to answer with the API's error body. When several patterns match a path,
 * the one with the most literal segments wins; a path no route knows is a 404, a known path asked
 * with another method a 405, both with the error body.
 */
package talvora.stubs.city

import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.lang.reflect.Type

typealias Handler = (ApiCall) -> Reply

class Router {

    private class Route(val method: String, val pattern: String, val handler: Handler) {
        val segments = segmentsOf(pattern)
        val literalCount = segments.count { !isParam(it) }

        fun match(path: List<String>): Map<String, String>? {
            if (path.size != segments.size) return null
            val params = LinkedHashMap<String, String>()
            for ((want, have) in segments.zip(path)) {
                if (isParam(want)) params[want.substring(1, want.length - 1)] = have
                else if (want != have) return null
            }
            return params
        }
    }

    private val routes = mutableListOf<Route>()

    fun get(pattern: String, handler: Handler) = add("GET", pattern, handler)
    fun post(pattern: String, handler: Handler) = add("POST", pattern, handler)
    fun put(pattern: String, handler: Handler) = add("PUT", pattern, handler)
    fun patch(pattern: String, handler: Handler) = add("PATCH", pattern, handler)
    fun delete(pattern: String, handler: Handler) = add("DELETE", pattern, handler)

    fun add(method: String, pattern: String, handler: Handler) {
        require(pattern.startsWith("/")) { "route pattern must start with '/': $pattern" }
        val route = Route(method.uppercase(), pattern, handler)
        require(routes.none { it.method == route.method && it.segments == route.segments }) {
            "route registered twice: ${route.method} $pattern"
        }
        routes += route
    }

    /** "METHOD pattern" of every route, in registration order. */
    fun describe(): List<String> = routes.map { "${it.method} ${it.pattern}" }

    /** Runs the best matching handler; throws ApiFailure for an unknown path or method. */
    fun dispatch(call: ApiCall): Reply {
        val path = segmentsOf(call.path)
        val matches = routes.mapNotNull { route -> route.match(path)?.let { route to it } }
        val best = matches
            .filter { (route, _) -> route.method == call.method }
            .maxByOrNull { (route, _) -> route.literalCount }
        if (best == null) {
            if (matches.isEmpty()) throw ApiFailure.notFound("no endpoint ${call.path}")
            throw ApiFailure(
                405, ApiErrorCodes.METHOD_NOT_ALLOWED,
                "${call.method} is not allowed on ${call.path}; allowed: " +
                    matches.map { it.first.method }.distinct().joinToString(),
            )
        }
        val (route, params) = best
        return route.handler(call.copy(pathParams = params))
    }

    private companion object {
        fun segmentsOf(path: String) = path.split('/').filter { it.isNotEmpty() }
        fun isParam(segment: String) = segment.length > 2 && segment.startsWith("{") && segment.endsWith("}")
    }
}

/** One request as a handler sees it; header names are lower case. */
data class ApiCall(
    val method: String,
    val path: String,
    val query: Map<String, List<String>>,
    val headers: Map<String, List<String>>,
    val body: String,
    val pathParams: Map<String, String> = emptyMap(),
) {
    fun header(name: String): String? = headers[name.lowercase()]?.firstOrNull()

    fun queryParam(name: String): String? = query[name]?.firstOrNull()

    fun pathParam(name: String): String = pathParams[name] ?: error("route has no {$name} segment")

    /** The device, as the app names it in every request's x-app-guid header. */
    val deviceGuid: String? get() = header(DEVICE_HEADER)?.trim()?.takeIf { it.isNotEmpty() }

    fun requireDevice(): String = deviceGuid
        ?: throw ApiFailure.badRequest("header $DEVICE_HEADER is missing", ApiErrorCodes.DEVICE_HEADER_MISSING)

    /** The body as free-form JSON (see Json.parse); 400 when it is not JSON. */
    fun json(): Any? = readBody { Json.parse(body) }

    @Suppress("UNCHECKED_CAST")
    fun jsonObject(): Map<String, Any?> =
        json() as? Map<String, Any?> ?: throw ApiFailure.badRequest("request body must be a JSON object")

    /** The body read as [type] by property names; 400 naming the field when it does not fit. */
    fun <T> body(type: Type): T = readBody { Json.parse<T>(body, type) }
        ?: throw ApiFailure.badRequest("request body must not be null")

    inline fun <reified T> body(): T = body(T::class.java)

    private fun <T> readBody(read: () -> T): T {
        if (body.isBlank()) throw ApiFailure.badRequest("request body is missing")
        return try {
            read()
        } catch (e: JsonDataException) {
            throw ApiFailure.badRequest("request body does not fit: ${e.message}")
        } catch (e: IOException) {
            throw ApiFailure.badRequest("request body is not JSON: ${e.message}")
        }
    }

    companion object {
        const val DEVICE_HEADER = "x-app-guid"
    }
}

/** An answer; a null body is sent as an empty body. [bytes] is what is sent (a file's content as it is). */
class Reply(
    val status: Int,
    val body: String?,
    val contentType: String = JSON_TYPE,
    val bytes: ByteArray? = body?.toByteArray(Charsets.UTF_8),
) {
    companion object {
        const val JSON_TYPE = "application/json; charset=utf-8"

        fun json(value: Any?, status: Int = 200) = Reply(status, Json.write(value))

        /** What the app reads as Unit. */
        fun empty(status: Int = 200) = Reply(status, null)

        /** Binary content such as an image. */
        fun bytes(content: ByteArray, contentType: String) = Reply(200, null, contentType, content)
    }
}

/** Thrown by a handler: answered with [status] and the API's error body. */
class ApiFailure(val status: Int, val code: String, val description: String) : RuntimeException("$status $code: $description") {
    companion object {
        fun notFound(description: String) = ApiFailure(404, ApiErrorCodes.OBJECT_NOT_FOUND, description)
        fun badRequest(description: String, code: String = ApiErrorCodes.INVALID_REQUEST) = ApiFailure(400, code, description)
    }
}

/**
 * Error codes of the API's error body. OBJECT_NOT_FOUND and UNKNOWN are the app's own
 * (ApiStatusCode.ObjectNotFound, ApiStatusCode.Unknown); the others are the stand-in's names for
 * cases the app has no constant for, so it treats them as unhandled.
 */
object ApiErrorCodes {
    const val OBJECT_NOT_FOUND = "core/object-not-found"
    const val UNKNOWN = "unknown"
    const val INVALID_REQUEST = "core/invalid-request"
    const val DEVICE_HEADER_MISSING = "core/header-x-app-guid-missing"
    const val METHOD_NOT_ALLOWED = "core/method-not-allowed"
}
