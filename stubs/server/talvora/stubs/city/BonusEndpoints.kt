/*
 * Stand-in for the city API server, which can't be had: the bonus programme. Categories, bonuses
 * and the customers who may log in come from data/city/bonus-programme.json; a bonus's validity
 * is given as day offsets from today, so it is current on any day. A customer logs in with the
 * customer number and last name and gets a token (valid for tokenLifetime) and a refresh token,
 * which the refresh call trades for a new pair. Requests with a token act for its customer; an
 * unknown or expired token is answered 401. Redemptions are stored per customer: the server checks
 * validity, the limits (per customer, per bonus and the customer's yearly allowance; a birthday
 * bonus counts only per customer and needs a birthday) and the fields the redemption type asks
 * for, and gives a code-type redemption its code. A profile's birthday can be set once.
 */
package talvora.stubs.city

import java.security.SecureRandom
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.UUID

class BonusEndpoints : EndpointGroup {

    // bonus-programme.json
    private data class CategoryData(val id: String, val title: String, val imageUrl: String? = null)

    private data class PartnerData(
        val id: String,
        val name: String,
        val thumbnailURL: String? = null,
        val logoURL: String? = null,
        val link: String? = null,
    )

    private data class ActionData(val type: String, val title: String, val content: String, val hint: String? = null, val link: String? = null)

    private data class BonusData(
        val id: String,
        val title: String,
        val subtitle: String,
        val content: String,
        val categories: List<String>,
        /** Day offsets from today; null leaves that end open. */
        val validFromDays: Int? = null,
        val validToDays: Int? = null,
        val imageURL: String? = null,
        val imageAltText: String? = null,
        val partner: PartnerData,
        val action: ActionData? = null,
        val redemptionType: String,
        val limitPerCustomer: Int? = null,
        val limit: Int? = null,
        /** Redemptions by other customers before the server started. */
        val redeemedByOthers: Int = 0,
        /** How long a redeemed code can be shown, in days. */
        val codeValidDays: Long = 30,
        val redemptionHint: String,
    )

    private data class CustomerData(
        val customerNumber: String,
        val lastName: String,
        val firstName: String,
        val email: String? = null,
        /** yyyy-MM-dd */
        val birthday: String? = null,
        /** Redemptions of this calendar year before the server started. */
        val redeemedThisYear: Int = 0,
    )

    private data class ProgrammeData(
        /** How many bonuses a customer may redeem per calendar year. */
        val yearlyAllowance: Int,
        val categories: List<CategoryData>,
        val bonuses: List<BonusData>,
        val customers: List<CustomerData>,
    )

    // Request bodies (BonusProgramCredentials, BonusProgramRefreshToken)
    private data class Credentials(val customerNumber: String? = null, val lastName: String? = null)

    private data class RefreshBody(val refreshToken: String? = null)

    private class Session(val customerNumber: String, var expires: ZonedDateTime)

    /** A stored redemption. */
    data class Redemption(
        val id: String,
        val bonusId: String,
        val customerNumber: String,
        val at: ZonedDateTime,
        val code: String?,
        val email: String?,
        val imageFileName: String?,
    )

    /** How long a login token is valid. */
    @Volatile
    var tokenLifetime: Duration = Duration.ofMinutes(15)

    private val lock = Any()
    private val random = SecureRandom()
    private val sessions = HashMap<String, Session>()
    private val refreshTokens = HashMap<String, String>()
    private val redemptions = mutableListOf<Redemption>()
    private val birthdays = HashMap<String, LocalDate>()
    private val profileChanges = HashMap<String, Map<String, String>>()
    private lateinit var data: ProgrammeData

    override fun register(router: Router, data: DataFiles) {
        this.data = data.read(DATA_FILE, ProgrammeData::class.java)
        check(this.data.bonuses.flatMap { it.categories }.all { id -> this.data.categories.any { it.id == id } }) {
            "$DATA_FILE: a bonus names an unknown category"
        }
        this.data.customers.forEach { c -> c.birthday?.let { birthdays[c.customerNumber] = LocalDate.parse(it) } }

        router.post("/api/v1.0/bonus/login", ::login)
        router.post("/api/v1.0/bonus/token/refresh", ::refresh)
        router.delete("/api/v1.0/bonus/logout", ::logout)
        router.get("/api/v1.0/bonus-profile") { call -> Reply.json(profile(requireCustomer(call))) }
        router.post("/api/v1.0/bonus-profile", ::updateProfile)
        router.get("/api/v1.0/bonuses") { call ->
            val customer = customerOf(call)
            Reply.json(this.data.bonuses.map { bonus(it, customer) })
        }
        router.get("/api/v1.0/bonuses/{id}") { call -> Reply.json(bonus(bonusData(call.pathParam("id")), customerOf(call))) }
        router.get("/api/v1.0/bonus-categories") { Reply.json(this.data.categories) }
        router.get("/api/v1.0/bonus-categories/{id}") { call ->
            val id = call.pathParam("id")
            Reply.json(this.data.categories.firstOrNull { it.id == id } ?: throw ApiFailure.notFound("bonus category '$id' does not exist"))
        }
        router.post("/api/v1.0/bonus-redemptions", ::redeem)
        router.get("/api/v1.0/bonus-redemption/{id}") { call ->
            val customer = requireCustomer(call)
            val bonus = bonusData(call.pathParam("id"))
            val redemption = synchronized(lock) { redemptions.lastOrNull { it.customerNumber == customer.customerNumber && it.bonusId == bonus.id } }
                ?: throw ApiFailure.notFound("no redemption of bonus '${bonus.id}' by this customer")
            Reply.json(redemption(redemption, bonus))
        }
    }

    // For tests

    /** Lets every token issued so far expire now, and with [refreshTokensToo] forgets the refresh tokens. */
    fun expireTokens(refreshTokensToo: Boolean = false) = synchronized(lock) {
        sessions.values.forEach { it.expires = ZonedDateTime.now().minusSeconds(1) }
        if (refreshTokensToo) refreshTokens.clear()
    }

    fun redemptionsOf(customerNumber: String): List<Redemption> = synchronized(lock) { redemptions.filter { it.customerNumber == customerNumber } }

    // Handlers

    private fun login(call: ApiCall): Reply {
        val body = call.body<Credentials>()
        if (body.customerNumber.isNullOrBlank() || body.lastName.isNullOrBlank()) {
            throw ApiFailure.badRequest("customerNumber and lastName are required")
        }
        val customer = data.customers.firstOrNull {
            it.customerNumber == body.customerNumber.trim() && it.lastName.equals(body.lastName.trim(), ignoreCase = true)
        } ?: throw ApiFailure(401, INVALID_CREDENTIALS, "no customer with this customer number and last name")
        return Reply.json(newSession(customer))
    }

    private fun refresh(call: ApiCall): Reply {
        val token = call.body<RefreshBody>().refreshToken ?: throw ApiFailure.badRequest("refreshToken is required")
        val customerNumber = synchronized(lock) { refreshTokens.remove(token) }
            ?: throw ApiFailure(401, INVALID_TOKEN, "unknown refresh token")
        return Reply.json(newSession(data.customers.first { it.customerNumber == customerNumber }))
    }

    private fun logout(call: ApiCall): Reply {
        val customer = requireCustomer(call)
        synchronized(lock) {
            sessions.values.removeIf { it.customerNumber == customer.customerNumber }
            refreshTokens.values.removeIf { it == customer.customerNumber }
        }
        return Reply.empty()
    }

    private fun updateProfile(call: ApiCall): Reply {
        val customer = requireCustomer(call)
        val body = call.jsonObject()
        (body["birthday"] as? String)?.let { text ->
            val birthday = runCatching { Json.parseDateTime(text).toLocalDate() }.getOrNull()
                ?: throw ApiFailure.badRequest("birthday is not a date-time: $text")
            synchronized(lock) {
                val known = birthdays[customer.customerNumber]
                if (known != null && known != birthday) throw ApiFailure(409, BIRTHDAY_SET, "the birthday can be set only once")
                birthdays[customer.customerNumber] = birthday
            }
        }
        val changes = listOf("firstName", "lastName", "email").mapNotNull { key -> (body[key] as? String)?.let { key to it } }
        synchronized(lock) { profileChanges[customer.customerNumber] = profileChanges[customer.customerNumber].orEmpty() + changes }
        return Reply.json(profile(customer))
    }

    private fun redeem(call: ApiCall): Reply {
        val customer = requireCustomer(call)
        val parts = multipart(call)
        val bonus = bonusData(parts["programId"]?.value ?: throw ApiFailure.badRequest("programId is required"))
        val now = ZonedDateTime.now()
        val (start, end) = validity(bonus)
        if ((start != null && now.isBefore(start)) || (end != null && now.isAfter(end))) {
            throw ApiFailure(409, NOT_REDEEMABLE, "bonus '${bonus.id}' is not valid now")
        }
        val type = bonus.redemptionType
        val email = parts["email"]?.value
        val customerNumber = parts["customerNumber"]?.value
        val image = parts["image"]
        if (type.startsWith("formEmail") && (email == null || !email.contains('@'))) throw ApiFailure.badRequest("a valid email is required")
        if (type.startsWith("formCustomerNumber") && customerNumber != customer.customerNumber) {
            throw ApiFailure.badRequest("the customer number must be the customer's own")
        }
        if (type.endsWith("WithImage") && (image?.fileName == null || image.value.isEmpty())) throw ApiFailure.badRequest("an image is required")
        if (type == "birthday" && birthdays[customer.customerNumber] == null) throw ApiFailure(409, NOT_REDEEMABLE, "the profile has no birthday")

        val redemption = synchronized(lock) {
            val byCustomer = redemptions.count { it.customerNumber == customer.customerNumber && it.bonusId == bonus.id }
            if (bonus.limitPerCustomer != null && byCustomer >= bonus.limitPerCustomer) {
                throw ApiFailure(409, NOT_REDEEMABLE, "the customer has redeemed this bonus already")
            }
            if (type != "birthday") {
                if (bonus.limit != null && globalCount(bonus) >= bonus.limit) throw ApiFailure(409, NOT_REDEEMABLE, "the bonus is sold out")
                if (yearCount(customer) >= data.yearlyAllowance) throw ApiFailure(409, NOT_REDEEMABLE, "the yearly allowance is used up")
            }
            val code = if (type == "code") bonus.id.uppercase().filter { it.isLetterOrDigit() }.take(4) + "-" + newCode() else null
            Redemption(UUID.randomUUID().toString(), bonus.id, customer.customerNumber, now, code, email, image?.fileName)
                .also { redemptions += it }
        }
        return Reply.json(redemption(redemption, bonus))
    }

    // Answers, in the app's shapes (Bonus, BonusCategory, BonusRedemption, BonusProgramProfile,
    // BonusProgramLoginResponse)

    private fun newSession(customer: CustomerData): Map<String, Any?> {
        val token = newSecret()
        val refreshToken = newSecret()
        synchronized(lock) {
            sessions[token] = Session(customer.customerNumber, ZonedDateTime.now().plus(tokenLifetime))
            refreshTokens[refreshToken] = customer.customerNumber
        }
        return mapOf("token" to token, "refreshToken" to refreshToken, "profile" to profile(customer))
    }

    private fun profile(customer: CustomerData): Map<String, Any?> {
        val changes = synchronized(lock) { profileChanges[customer.customerNumber].orEmpty() }
        return mapOf(
            "firstName" to (changes["firstName"] ?: customer.firstName),
            "lastName" to (changes["lastName"] ?: customer.lastName),
            "birthday" to synchronized(lock) { birthdays[customer.customerNumber] }?.let { Json.format(it.atStartOfDay(ZoneId.systemDefault())) },
            "email" to (changes["email"] ?: customer.email),
            "customerNumber" to customer.customerNumber,
            "redemption" to mapOf("redeemed" to yearCount(customer), "total" to data.yearlyAllowance),
        )
    }

    private fun bonus(bonus: BonusData, customer: CustomerData?): Map<String, Any?> {
        val (start, end) = validity(bonus)
        return mapOf(
            "id" to bonus.id,
            "title" to bonus.title,
            "subtitle" to bonus.subtitle,
            "content" to bonus.content,
            "categories" to bonus.categories.map { id -> data.categories.first { it.id == id } },
            "validity" to mapOf("start" to start?.let(Json::format), "end" to end?.let(Json::format)),
            "imageURL" to bonus.imageURL,
            "imageAltText" to bonus.imageAltText,
            "partner" to bonus.partner,
            "action" to bonus.action,
            "userRedemptions" to customer?.let { c ->
                mapOf("redeemed" to synchronized(lock) { redemptions.count { it.customerNumber == c.customerNumber && it.bonusId == bonus.id } }, "total" to bonus.limitPerCustomer)
            },
            "redemptions" to mapOf("redeemed" to globalCount(bonus), "total" to bonus.limit),
            "redemptionType" to bonus.redemptionType,
        )
    }

    private fun redemption(redemption: Redemption, bonus: BonusData): Map<String, Any?> = mapOf(
        "id" to redemption.id,
        "partner" to bonus.partner,
        "redemptionType" to bonus.redemptionType,
        "code" to redemption.code,
        "qrcode" to null,
        "imageUrl" to bonus.imageURL,
        "title" to bonus.title,
        "subtitle" to bonus.subtitle,
        "content" to bonus.redemptionHint,
        "validity" to mapOf("start" to Json.format(redemption.at), "end" to Json.format(redemption.at.plusDays(bonus.codeValidDays))),
    )

    // Helpers

    private fun validity(bonus: BonusData): Pair<ZonedDateTime?, ZonedDateTime?> {
        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        return bonus.validFromDays?.let { today.plusDays(it.toLong()).atStartOfDay(zone) } to
            bonus.validToDays?.let { today.plusDays(it + 1L).atStartOfDay(zone).minusSeconds(1) }
    }

    private fun globalCount(bonus: BonusData) = bonus.redeemedByOthers + synchronized(lock) { redemptions.count { it.bonusId == bonus.id } }

    private fun yearCount(customer: CustomerData): Int {
        val year = LocalDate.now().year
        val types = data.bonuses.associate { it.id to it.redemptionType }
        return customer.redeemedThisYear + synchronized(lock) {
            redemptions.count { it.customerNumber == customer.customerNumber && it.at.year == year && types[it.bonusId] != "birthday" }
        }
    }

    private fun bonusData(id: String) = data.bonuses.firstOrNull { it.id == id } ?: throw ApiFailure.notFound("bonus '$id' does not exist")

    /** The customer of the request's token; null without a token, 401 for an unknown or expired one. */
    private fun customerOf(call: ApiCall): CustomerData? {
        val header = call.header("authorization") ?: return null
        val token = header.removePrefix("Bearer").trim()
        val session = synchronized(lock) { sessions[token] }
        if (session == null || session.expires.isBefore(ZonedDateTime.now())) throw ApiFailure(401, INVALID_TOKEN, "the token is unknown or expired")
        return data.customers.first { it.customerNumber == session.customerNumber }
    }

    private fun requireCustomer(call: ApiCall) = customerOf(call) ?: throw ApiFailure(401, INVALID_TOKEN, "a token is required")

    private class Part(val value: String, val fileName: String?)

    /** The parts of a multipart/form-data body by name (file contents as read, for their size). */
    private fun multipart(call: ApiCall): Map<String, Part> {
        val type = call.header("content-type").orEmpty()
        val boundary = type.substringAfter("boundary=", "").trim('"').takeIf { type.startsWith("multipart/form-data") && it.isNotEmpty() }
            ?: throw ApiFailure.badRequest("a multipart/form-data body is required")
        return call.body.split("--$boundary").drop(1).filter { !it.startsWith("--") }.associate { raw ->
            val headers = raw.substringBefore("\r\n\r\n")
            val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
            val name = Regex("""name="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: throw ApiFailure.badRequest("a part has no name")
            val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            name to Part(raw.substringAfter("\r\n\r\n").removeSuffix("\r\n"), fileName)
        }
    }

    private fun newSecret() = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")

    private fun newCode() = (1..6).map { CODE_CHARS[random.nextInt(CODE_CHARS.length)] }.joinToString("")

    companion object {
        const val DATA_FILE = "bonus-programme.json"
        const val INVALID_CREDENTIALS = "bonus/invalid-credentials"
        const val INVALID_TOKEN = "bonus/invalid-token"
        const val NOT_REDEEMABLE = "bonus/not-redeemable"
        const val BIRTHDAY_SET = "bonus/birthday-already-set"
        private const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    }
}
