/*
 * Stand-in for the ticket backend and its token-refresh host, which can't be had: a small HTTP
 * server on 127.0.0.1 that answers the ticket shop SDK's calls from the JSON data files in
 * stubs/server/data/ticket and from what the app sent before. Login takes a phone number and PIN
 * from the user data and hands out an access token and a refresh token, each with an expiry; every
 * user call needs a valid access token (401 otherwise). User data, address and PIN can be changed,
 * accounts registered and deleted, saved payment methods and tickets deleted. The tariff menu has
 * one price level and no zones; offers are priced from the tariff's prices for the passengers
 * asked. Tickets and subscriptions come from the user data with times relative to now. Payment is
 * a billing service that can't be had: every purchase, SCA resolution, subscription creation or
 * change, Logpay and vaulted-PayPal call fails with 402, and no answer ever carries a productName.
 * Errors use the backend's error body ({status, error, errorCode, developerMessage, userMessage}),
 * the token endpoint its own ({error, error_description}). Both hosts are this one server.
 */
package talvora.stubs.ticket

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import talvora.stubs.city.ApiCall
import talvora.stubs.city.ApiFailure
import talvora.stubs.city.DataFiles
import talvora.stubs.city.Json
import talvora.stubs.city.Reply
import talvora.stubs.city.Router
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TicketBackendServer(dataDir: File = File(DEFAULT_PATH)) {

    /** A failure answered with [status] and the given body. */
    class Failure(val status: Int, val body: Map<String, Any?>) : RuntimeException(body.toString())

    private class Session(val phone: String, val expiresAt: Long)

    private val data = DataFiles(dataDir)
    private val lock = Any()
    private val router = Router()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Accounts by phone number; each is the user data file's entry, changed in memory. */
    @Suppress("UNCHECKED_CAST")
    private val users: MutableMap<String, MutableMap<String, Any?>> = LinkedHashMap<String, MutableMap<String, Any?>>().apply {
        data.list(USERS_FILE).forEach { entry ->
            val user = deepCopy(entry) as MutableMap<String, Any?>
            put(user["phone"] as String, user)
        }
    }
    private val tariff: Map<String, Any?> = data.obj(TARIFF_FILE)
    private val paymentMethods: List<Any?> = data.list(PAYMENT_METHODS_FILE)
    private val accessTokens = mutableMapOf<String, Session>()
    private val refreshTokens = mutableMapOf<String, Session>()
    private val offers = mutableMapOf<String, Map<String, Any?>>()

    /** Every purchase-type call the server refused, as "METHOD path". */
    val refusedPayments = mutableListOf<String>()

    /** Seconds an access token and a refresh token stay valid. */
    var accessTokenSeconds = 300
    var refreshTokenSeconds = 1800

    init {
        registerRoutes()
    }

    val port: Int get() = (server ?: error("TicketBackendServer is not started")).address.port

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** [port] 0 picks a free one. */
    fun start(port: Int = 0): TicketBackendServer {
        check(server == null) { "TicketBackendServer is already started" }
        val pool = Executors.newFixedThreadPool(4) { task -> Thread(task, "ticket-backend-stub").apply { isDaemon = true } }
        // Plain HTTP with no TLS, although RFC 6749 requires TLS for a token endpoint, and this
        // server also plays that host.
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

    // Routes

    private fun registerRoutes() = with(router) {
        post("/auth/realms/htd/protocol/openid-connect/token") { token(it) }

        get("/user") { call -> Reply.json(user(call)["user"]) }
        put("/user") { call -> updateUser(call) }
        post("/user") { call -> register(call) }
        delete("/user") { call ->
            val phone = phoneOf(call)
            synchronized(lock) { users.remove(phone); accessTokens.values.removeIf { it.phone == phone } }
            status("Konto gelöscht")
        }
        put("/user/address") { call -> updateAddress(call) }
        put("/user/pin") { call -> updatePin(call) }
        post("/user/{login}/pin/reset") { call -> resetPin(call) }

        get("/region/{kvpId}/tariffMenu") { call -> checkKvp(call); Reply.json(tariff["specification"]) }
        get("/region/{kvpId}/tariffZone") { call -> checkKvp(call); Reply.json(emptyList<Any>()) }
        get("/region/{kvpId}/priceLevels") { call -> checkKvp(call); Reply.json(emptyList<Any>()) }
        post("/products/offers") { call -> offers(call) }

        get("/user/tickets") { call -> tickets(call) }
        delete("/user/tickets/{id}") { call -> deleteTicket(call) }
        post("/user/tickets/{id}/sendReceipt") { call -> ticketOf(call); Reply.empty() }

        get("/merchantId") { Reply(200, "stub-merchant", "text/plain; charset=utf-8") }
        get("/paymentMethods") { call -> user(call); Reply.json(paymentMethods) }
        get("/user/paymentMethods") { call -> Reply.json(user(call)["paymentMethods"]) }
        delete("/user/paymentMethods/{id}") { call -> deletePaymentMethod(call) }
        get("/user/paymentMethods/paypal/clientToken") { call -> user(call); Reply.json(mapOf("clientToken" to UUID.randomUUID().toString())) }

        get("/subscriptions") { call -> subscriptions(call) }
        get("/subscriptions/{id}") { call -> Reply.json(subscriptionJson(subscriptionOf(call))) }
        get("/subscriptions/{id}/events") { call ->
            val events = (subscriptionOf(call)["events"] as? List<*>).orEmpty().map { event ->
                event as Map<*, *>
                mapOf(
                    "type" to event["type"], "timestamp" to dateAt(days = (event["dayOffset"] as Number).toInt()),
                    "description" to event["description"], "amount" to event["amount"], "currency" to event["currency"],
                )
            }
            Reply.json(mapOf("totalCount" to events.size, "result" to events))
        }
        get("/subscriptions/{id}/cancellation-policies") { call -> Reply.json(cancellationPolicies(subscriptionOf(call))) }
        get("/subscriptions/{id}/cancellation-policy") { call -> cancellationOffer(call) }
        delete("/subscriptions/{id}") { call -> cancelSubscription(call) }

        // Payment: a billing service that can't be had, so every one of these is refused.
        post("/tickets/offer-purchase/no-redirects") { call -> refusePayment(call) }
        post("/tickets/offer-purchase/sca-resolutions") { call -> refusePayment(call) }
        post("/ticket/purchaseOrder") { call -> refusePayment(call) }
        post("/subscriptions") { call -> refusePayment(call) }
        patch("/subscriptions/{id}") { call -> refusePayment(call) }
        post("/logpay/paymentMethods") { call -> refusePayment(call) }
        post("/logpay/addVaultedPaypal") { call -> refusePayment(call) }
    }

    // Authentication

    private fun token(call: ApiCall): Reply {
        val form = parseForm(call.body)
        // Any non-blank client_id is taken, and sessions do not record it. A refresh token issued
        // under one client_id is therefore accepted under another, unlike RFC 6749, which requires
        // a refresh token to be checked against the client it was issued to.
        if (form["client_id"].isNullOrBlank()) return tokenError(400, "invalid_client", "client_id is missing")
        return when (form["grant_type"]) {
            "password" -> {
                val phone = form["username"].orEmpty()
                val user = synchronized(lock) { users[phone] }
                if (user == null || user["pin"] != form["password"]) {
                    tokenError(401, "invalid_grant", "Invalid user credentials")
                } else {
                    issueTokens(phone)
                }
            }
            "refresh_token" -> {
                val now = System.currentTimeMillis()
                val session = synchronized(lock) { refreshTokens.remove(form["refresh_token"].orEmpty()) }
                if (session == null || session.expiresAt < now || session.phone !in users) {
                    tokenError(400, "invalid_grant", "Token is not active")
                } else {
                    issueTokens(session.phone)
                }
            }
            else -> tokenError(400, "unsupported_grant_type", "Unsupported grant_type")
        }
    }

    private fun issueTokens(phone: String): Reply {
        val now = System.currentTimeMillis()
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        synchronized(lock) {
            accessTokens[access] = Session(phone, now + accessTokenSeconds * 1000L)
            refreshTokens[refresh] = Session(phone, now + refreshTokenSeconds * 1000L)
        }
        // Token answers carry no Cache-Control header. RFC 6749, by contrast, requires token
        // responses to be sent with Cache-Control: no-store.
        return Reply.json(
            mapOf(
                "access_token" to access, "refresh_token" to refresh, "expires_in" to accessTokenSeconds,
                "refresh_expires_in" to refreshTokenSeconds, "token_type" to "Bearer",
            )
        )
    }

    private fun tokenError(status: Int, error: String, description: String) =
        Reply.json(mapOf("error" to error, "error_description" to description), status)

    /** The phone number of the caller's valid access token; 401 without one. */
    private fun phoneOf(call: ApiCall): String {
        if (call.header("Api-Key").isNullOrBlank()) throw failure(403, "FORBIDDEN", "Api-Key header is missing")
        // The "Bearer " prefix is matched case-sensitively, and a header without it is taken whole
        // as the token. HTTP, unlike this code, treats authentication scheme names as
        // case-insensitive.
        val token = call.header("Authorization")?.removePrefix("Bearer ")?.trim()
            ?: throw failure(401, "UNAUTHORIZED", "no access token")
        val session = synchronized(lock) { accessTokens[token] }
        // These 401 answers carry no WWW-Authenticate header, which RFC 6750 requires on a 401
        // from a resource guarded by bearer tokens.
        if (session == null || session.expiresAt < System.currentTimeMillis()) throw failure(401, "UNAUTHORIZED", "access token is not valid")
        return session.phone
    }

    private fun user(call: ApiCall): MutableMap<String, Any?> =
        synchronized(lock) { users[phoneOf(call)] } ?: throw failure(404, "NOT_FOUND", "user does not exist", 1007)

    // User

    @Suppress("UNCHECKED_CAST")
    private fun updateUser(call: ApiCall): Reply {
        val account = user(call)
        val body = call.jsonObject()
        for (field in listOf("genderCode", "firstName", "lastName", "birthDay", "email")) {
            if (body[field] == null) throw failure(400, "VALIDATION_FAILED", "$field is missing", 4000)
        }
        synchronized(lock) {
            val stored = account["user"] as MutableMap<String, Any?>
            for (field in listOf("genderCode", "firstName", "lastName", "birthDay", "email")) stored[field] = body[field]
        }
        return status("Daten gespeichert")
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateAddress(call: ApiCall): Reply {
        val account = user(call)
        val body = call.jsonObject()
        val fields = listOf("street", "houseNumber", "town", "zip", "country")
        val missing = fields.filter { (body[it] as? String).isNullOrBlank() }
        if (missing.isNotEmpty()) throw failure(400, "VALIDATION_FAILED", "missing: ${missing.joinToString()}", 4000)
        synchronized(lock) { (account["user"] as MutableMap<String, Any?>)["address"] = fields.associateWith { body[it] } }
        return status("Adresse gespeichert")
    }

    private fun updatePin(call: ApiCall): Reply {
        val account = user(call)
        val body = call.jsonObject()
        val newPin = body["newPin"] as? String
        if (body["oldPin"] != account["pin"]) throw failure(400, "VALIDATION_FAILED", "old PIN is wrong", 4000)
        if (newPin == null || !newPin.matches(Regex("\\d{4,8}"))) throw failure(400, "VALIDATION_FAILED", "new PIN must have 4 to 8 digits", 4000)
        synchronized(lock) { account["pin"] = newPin }
        return status("PIN geändert")
    }

    private fun register(call: ApiCall): Reply {
        val body = call.jsonObject()
        val phone = (body["phoneNumber"] as? String)?.takeIf { it.isNotBlank() }
            ?: throw failure(400, "VALIDATION_FAILED", "phoneNumber is missing", 4000)
        if ((body["kvpId"] as? Number)?.toInt() != kvpId) throw failure(400, "VALIDATION_FAILED", "unknown kvpId", 4000)
        val user = body["user"] as? Map<*, *> ?: throw failure(400, "VALIDATION_FAILED", "user is missing", 4000)
        synchronized(lock) {
            if (phone in users) throw failure(409, "CONFLICT", "user already exists", 1000)
            users[phone] = linkedMapOf(
                "phone" to phone,
                "pin" to (1000..9999).random().toString(),
                "user" to LinkedHashMap(user.mapKeys { it.key as String }).apply { put("phoneNumber", phone) },
                "paymentMethods" to mutableListOf<Any?>(),
                "tickets" to mutableListOf<Any?>(),
                "subscriptions" to mutableListOf<Any?>(),
            )
        }
        return status("Registriert; die PIN wird per SMS zugeschickt")
    }

    @Suppress("UNCHECKED_CAST")
    private fun resetPin(call: ApiCall): Reply {
        val account = synchronized(lock) { users[call.pathParam("login")] } ?: throw failure(404, "NOT_FOUND", "user does not exist", 1007)
        val body = call.jsonObject()
        val user = account["user"] as Map<String, Any?>
        if (body["birthDate"] != user["birthDay"] || !(body["email"] as? String).equals(user["email"] as? String, ignoreCase = true)) {
            throw failure(400, "VALIDATION_FAILED", "birth date or email do not match", 4000)
        }
        synchronized(lock) { account["pin"] = (1000..9999).random().toString() }
        return status("Die neue PIN wird per SMS zugeschickt")
    }

    // Tariff and offers

    private val kvpId: Int get() = ((tariff["specification"] as Map<*, *>)["kvpId"] as Number).toInt()

    private fun checkKvp(call: ApiCall) {
        if (call.pathParam("kvpId").toIntOrNull() != kvpId) throw failure(404, "NOT_FOUND", "unknown region ${call.pathParam("kvpId")}")
    }

    /**
     * One offer: the sum over the passengers asked of the tariff's price for the ticket type and
     * passenger type, in cents. An unknown ticket type, price level or passenger type is a 400.
     */
    @Suppress("UNCHECKED_CAST")
    private fun offers(call: ApiCall): Reply {
        val body = call.jsonObject()
        val ticketType = body["tickettype"] as? String ?: throw failure(400, "VALIDATION_FAILED", "tickettype is missing", 4000)
        val fares = (tariff["specification"] as Map<String, Any?>)["fares"] as List<Map<String, Any?>>
        val fare = fares.firstOrNull { ticketType in (it["ticketTypes"] as List<*>) }
            ?: if (ticketType == DE_TICKET) null else throw failure(400, "VALIDATION_FAILED", "unknown ticket type $ticketType", 4000)
        val priceLevel = body["priceLevel"] as? String
        if (fare != null && priceLevel !in (fare["priceLevels"] as List<*>)) throw failure(400, "VALIDATION_FAILED", "unknown price level $priceLevel", 4000)
        val prices = (tariff["prices"] as Map<String, Map<String, Number>>)[ticketType]
            ?: throw failure(400, "VALIDATION_FAILED", "no price for $ticketType", 4000)
        val passengers = ((body["tariffParams"] as? Map<String, Any?>)?.get("passengerTypes") as? List<Map<String, Any?>>).orEmpty()
            .filter { ((it["count"] as Number).toInt()) > 0 }
            .ifEmpty { listOf(mapOf("typeId" to prices.keys.first(), "count" to 1L)) }
        val amount = passengers.sumOf { passenger ->
            val price = prices[passenger["typeId"]] ?: throw failure(400, "VALIDATION_FAILED", "unknown passenger type ${passenger["typeId"]}", 4000)
            price.toInt() * (passenger["count"] as Number).toInt()
        }
        val count = passengers.sumOf { (it["count"] as Number).toInt() }
        val token = UUID.randomUUID().toString()
        val offer = linkedMapOf(
            "offerLabel" to (if (ticketType == DE_TICKET) "Deutschland-Ticket" else "$ticketType, $count ${if (count == 1) "Person" else "Personen"}"),
            "offerDescription" to (if (ticketType == DE_TICKET) "Monatlich kündbares Abo, gültig in ganz Deutschland" else "Preisstufe $priceLevel"),
            "price" to mapOf("amount" to amount, "currency" to "EUR"),
            "offerCodes" to listOf(ticketType),
            "offerToken" to token,
            "expiresIn" to 900,
            "requiredInputs" to if (ticketType == DE_TICKET) listOf("FIRST_NAME", "LAST_NAME", "DATE_OF_BIRTH").map { label ->
                mapOf(
                    "inputType" to if (label == "DATE_OF_BIRTH") "DATE" else "STRING", "inputLabelId" to label, "defaultLabel" to null,
                    "inputConstraints" to mapOf("minLength" to 1),
                )
            } else emptyList(),
        )
        synchronized(lock) { offers[token] = offer }
        return Reply.json(listOf(offer))
    }

    // Tickets

    /** The user's tickets with their times set from the data's hour offsets relative to now. */
    @Suppress("UNCHECKED_CAST")
    private fun ticketsOf(account: Map<String, Any?>): List<Map<String, Any?>> =
        (account["tickets"] as List<Map<String, Any?>>).map { ticket ->
            LinkedHashMap(ticket).apply {
                val from = (remove("validFromHours") as Number).toDouble()
                val hours = (remove("validHours") as Number).toDouble()
                val bought = (remove("purchasedHours") as? Number)?.toDouble() ?: from
                put("purchaseDate", dateAt(hours = bought))
                put("validFrom", dateAt(hours = from))
                put("validUntil", dateAt(hours = from + hours))
            }
        }

    private fun tickets(call: ApiCall): Reply {
        val account = user(call)
        call.queryParam("kvpId")?.let { if (it.toIntOrNull() != kvpId) throw failure(404, "NOT_FOUND", "unknown region $it") }
        // validAfter: only tickets still valid at that time (the app sends yyyy-MM-dd'T'HH:mm'Z').
        val validAfter = call.queryParam("validAfter")?.let { text ->
            runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.ROOT).parse(text)!!.time }.getOrNull()
                ?: throw failure(400, "VALIDATION_FAILED", "validAfter is not a date: $text", 4000)
        }
        val all = synchronized(lock) { ticketsOf(account) }
            .filter { validAfter == null || parseDate(it["validUntil"] as String) >= validAfter }
        val offset = call.queryParam("offset")?.toIntOrNull() ?: 0
        val limit = call.queryParam("limit")?.toIntOrNull() ?: 100
        return Reply.json(
            mapOf("tickets" to all.drop(offset).take(limit), "paging" to mapOf("limit" to limit, "offset" to offset, "total" to all.size))
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun ticketOf(call: ApiCall): Map<String, Any?> {
        val account = user(call)
        return synchronized(lock) { (account["tickets"] as List<Map<String, Any?>>).firstOrNull { it["ticketId"] == call.pathParam("id") } }
            ?: throw failure(404, "NOT_FOUND", "ticket ${call.pathParam("id")} does not exist")
    }

    @Suppress("UNCHECKED_CAST")
    private fun deleteTicket(call: ApiCall): Reply {
        val account = user(call)
        val ticket = ticketOf(call)
        synchronized(lock) { (account["tickets"] as MutableList<Map<String, Any?>>).remove(ticket) }
        val rest = synchronized(lock) { ticketsOf(account) }
        return Reply.json(mapOf("tickets" to rest, "paging" to mapOf("limit" to rest.size, "offset" to 0, "total" to rest.size)))
    }

    // Payment methods

    @Suppress("UNCHECKED_CAST")
    private fun deletePaymentMethod(call: ApiCall): Reply {
        val account = user(call)
        val methods = account["paymentMethods"] as MutableList<Map<String, Any?>>
        synchronized(lock) {
            if (!methods.removeIf { it["id"] == call.pathParam("id") }) throw failure(404, "NOT_FOUND", "payment method ${call.pathParam("id")} does not exist")
        }
        return status("Zahlungsmethode gelöscht")
    }

    private fun refusePayment(call: ApiCall): Reply {
        phoneOf(call)
        synchronized(lock) { refusedPayments += "${call.method} ${call.path}" }
        throw failure(402, "PAYMENT_REQUIRED", "the payment service is not available", userMessage = "Die Zahlung wurde abgelehnt.")
    }

    // Subscriptions

    @Suppress("UNCHECKED_CAST")
    private fun subscriptionsOf(account: Map<String, Any?>) = account["subscriptions"] as MutableList<MutableMap<String, Any?>>

    private fun subscriptionJson(subscription: Map<String, Any?>): Map<String, Any?> = linkedMapOf(
        "id" to subscription["id"], "name" to subscription["name"],
        "validFrom" to dateAt(days = (subscription["validFromDays"] as Number).toInt()),
        "validTo" to (subscription["validToDays"] as? Number)?.let { dateAt(days = it.toInt()) },
        "description" to subscription["description"], "state" to subscription["state"],
        "currentPaymentMethodId" to subscription["currentPaymentMethodId"], "contractNumber" to subscription["contractNumber"],
        "requiredActions" to emptyList<Any>(), "offers" to emptyList<Any>(),
    )

    private fun subscriptions(call: ApiCall): Reply {
        val account = user(call)
        val states = call.query["state"].orEmpty().toSet()
        val all = synchronized(lock) { subscriptionsOf(account).filter { states.isEmpty() || it["state"] in states }.map(::subscriptionJson) }
        val offset = call.queryParam("offset")?.toIntOrNull() ?: 0
        val limit = call.queryParam("limit")?.toIntOrNull() ?: 100
        return Reply.json(mapOf("totalCount" to all.size, "results" to all.drop(offset).take(limit)))
    }

    private fun subscriptionOf(call: ApiCall): MutableMap<String, Any?> {
        val account = user(call)
        return synchronized(lock) { subscriptionsOf(account).firstOrNull { it["id"] == call.pathParam("id") } }
            ?: throw failure(404, "NOT_FOUND", "subscription ${call.pathParam("id")} does not exist")
    }

    /** The ends of the next three months, each free of charge. */
    private fun cancellationPolicies(subscription: Map<String, Any?>): List<Map<String, Any?>> {
        if (subscription["state"] != "ACTIVE") return emptyList()
        return (1..3).map { months ->
            val end = java.util.Calendar.getInstance().apply {
                add(java.util.Calendar.MONTH, months); set(java.util.Calendar.DAY_OF_MONTH, 1); add(java.util.Calendar.DAY_OF_MONTH, -1)
            }
            mapOf("cancellationDeadline" to format(end.time), "price" to 0, "description" to "Kündigung zum Monatsende")
        }
    }

    private fun cancellationOffer(call: ApiCall): Reply {
        val subscription = subscriptionOf(call)
        val validFrom = call.queryParam("validFrom") ?: throw failure(400, "VALIDATION_FAILED", "validFrom is missing", 4000)
        if (cancellationPolicies(subscription).isEmpty()) throw failure(400, "VALIDATION_FAILED", "subscription cannot be cancelled", 4000)
        val token = UUID.randomUUID().toString()
        val offer = mapOf("offerLabel" to "Kündigung", "price" to mapOf("amount" to 0, "currency" to "EUR"), "offerCodes" to listOf("CANCEL"), "offerToken" to token)
        synchronized(lock) { offers[token] = offer + ("subscriptionId" to subscription["id"]) }
        return Reply.json(mapOf("cancellationOffer" to offer, "validFrom" to validFrom, "title" to "Kündigung"))
    }

    private fun cancelSubscription(call: ApiCall): Reply {
        val subscription = subscriptionOf(call)
        val token = call.jsonObject()["offerToken"] as? String
        val offer = synchronized(lock) { offers[token] }
        if (offer == null || offer["subscriptionId"] != subscription["id"]) throw failure(400, "VALIDATION_FAILED", "offerToken is not a cancellation offer of this subscription", 4000)
        synchronized(lock) { subscription["state"] = "CANCELLATION_REQUESTED" }
        return Reply.json(subscriptionJson(subscription))
    }

    // Helpers

    private fun status(message: String) = Reply.json(mapOf("message" to message, "status" to true))

    private fun failure(status: Int, error: String, message: String, code: Int? = null, userMessage: String? = null) = Failure(
        status,
        linkedMapOf<String, Any?>("status" to status, "error" to error, "errorCode" to code, "developerMessage" to message, "userMessage" to userMessage)
            .filterValues { it != null },
    )

    private fun dateAt(hours: Double = 0.0, days: Int = 0): String =
        format(Date(System.currentTimeMillis() + (hours * 3_600_000).toLong() + days * 86_400_000L))

    private fun format(date: Date): String = SimpleDateFormat(DATE_FORMAT, Locale.ROOT).format(date)

    private fun parseDate(text: String): Long = SimpleDateFormat(DATE_FORMAT, Locale.ROOT).parse(text)!!.time

    private fun parseForm(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
    }

    private fun deepCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k as String to deepCopy(v) }
        is List<*> -> value.mapTo(mutableListOf()) { deepCopy(it) }
        else -> value
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val call = ApiCall(
            method = exchange.requestMethod.uppercase(),
            path = uri.path.let { if (it.length > 1) it.trimEnd('/') else it },
            query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
                .groupBy({ URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) }, { URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }),
            headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.toList() },
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
        )
        val reply = try {
            router.dispatch(call)
        } catch (e: Failure) {
            Reply.json(e.body, e.status)
        } catch (e: ApiFailure) {
            Reply.json(failure(e.status, e.code, e.description).body, e.status)
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.json(failure(500, "INTERNAL_SERVER_ERROR", e.toString()).body, 500)
        }
        val bytes = reply.body?.toByteArray(Charsets.UTF_8)
        if (bytes != null) exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes == null || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes != null && bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        const val DEFAULT_PATH = "stubs/server/data/ticket"
        const val USERS_FILE = "users.json"
        const val TARIFF_FILE = "tariff.json"
        const val PAYMENT_METHODS_FILE = "payment-methods.json"
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        const val DE_TICKET = "DE_TICKET"
    }
}

/** Runs the stand-in on its own: [port] (default 8737, the setting's) and the data folder. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8737
    val server = TicketBackendServer(args.getOrNull(1)?.let(::File) ?: File(TicketBackendServer.DEFAULT_PATH)).start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("ticket backend stand-in on ${server.baseUrl}")
    Thread.currentThread().join()
}
