/*
 * Stand-in for the city API server, which can't be had: the customer portal's endpoints (the app's
 * RetrofitNeuSWApiDescription). Energy customers come from data/city/energy-customers.json, each
 * with its meter number, media and meters, and each meter with its past readings, whose dates are
 * day offsets from today. POST meter/validate answers a known pair of customer and meter number
 * with the meters and their readings, an unknown pair with a 404. POST meter/reading checks the
 * pair, that each reading names one of its meters and holds a number (a comma or a point before
 * the decimals) and that an image, when given, is base64; it stores each reading with today's date
 * and hands it out among the past readings at the next validation. POST
 * contact-form/send-to-city checks the form (a name, a known contact route, the phone number or
 * e-mail address the route needs) and stores it. The scanner's licence key (setting anylineV3) is
 * not made here: CoreEndpoints answers it with 404, as any unknown setting.
 */
package talvora.stubs.city

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Base64

class CustomerPortalEndpoints : EndpointGroup {

    // energy-customers.json
    private data class ReadingData(val id: String, val dayOffset: Int, val value: String, val readingReason: String)

    private data class MeterData(
        val id: String,
        val unit: String,
        val media: String? = null,
        val preCommaSize: Int,
        val postCommaSize: Int,
        val isHighTariff: Boolean,
        val isLowTariff: Boolean,
        val values: List<ReadingData> = emptyList(),
    )

    private data class CustomerData(val customerNumber: String, val meterNumber: String, val media: String, val meter: List<MeterData>)

    // Request bodies, by the app's property names (EnergyValidateCustomerRequestBody,
    // EnergyMeterUploadRequestBody, SingleMeterUploadItem, Contact).
    private data class ValidateBody(val customerNumber: String?, val meterNumber: String?)

    private data class UploadItem(
        val id: String,
        val editedManually: Boolean? = null,
        val value: String,
        val image: String? = null,
        val isHighTariff: Boolean? = null,
        val isLowTariff: Boolean? = null,
    )

    private data class UploadBody(val customerNumber: String?, val meterNumber: String?, val meter: List<UploadItem>?)

    private data class ContactBody(
        val name: String?,
        val preferredContactRoute: String?,
        val mail: String? = null,
        val phone: String? = null,
        val message: String? = null,
    )

    /** A reading the app posted, as stored. */
    data class PostedReading(
        val customerNumber: String,
        val meterId: String,
        val value: String,
        val editedManually: Boolean?,
        val hasImage: Boolean,
        val date: ZonedDateTime,
    )

    private val lock = Any()
    private val readings = mutableListOf<PostedReading>()
    private val contactForms = mutableListOf<Map<String, Any?>>()
    private lateinit var customers: List<CustomerData>

    override fun register(router: Router, data: DataFiles) {
        customers = data.readList(CUSTOMERS_FILE, CustomerData::class.java)
        check(customers.map { it.customerNumber }.toSet().size == customers.size) { "$CUSTOMERS_FILE: customer numbers must be unique" }

        router.post("/api/v1.0/meter/validate", ::validate)
        router.post("/api/v1.0/meter/reading", ::postReadings)
        router.post("/api/v1.0/contact-form/send-to-city", ::postContactForm)
    }

    // What was stored, for tests

    fun postedReadings(): List<PostedReading> = synchronized(lock) { readings.toList() }

    /** Each contact form as posted (name, preferredContactRoute, mail, phone, message). */
    fun contactForms(): List<Map<String, Any?>> = synchronized(lock) { contactForms.toList() }

    // Handlers

    private fun validate(call: ApiCall): Reply {
        val body = call.body<ValidateBody>()
        val customer = customerOf(body.customerNumber, body.meterNumber)
        return Reply.json(
            linkedMapOf(
                "customerNumber" to customer.customerNumber,
                "meterNumber" to customer.meterNumber,
                "media" to customer.media,
                "meter" to customer.meter.map { meterJson(customer, it) },
            ),
        )
    }

    private fun postReadings(call: ApiCall): Reply {
        val body = call.body<UploadBody>()
        val customer = customerOf(body.customerNumber, body.meterNumber)
        val items = body.meter.orEmpty()
        if (items.isEmpty()) throw ApiFailure.badRequest("meter must hold at least one reading")
        val now = ZonedDateTime.now()
        val posted = items.map { item ->
            if (customer.meter.none { it.id == item.id }) throw ApiFailure.badRequest("meter ${item.id} does not belong to ${customer.meterNumber}")
            val value = item.value.trim().replace(',', '.')
            if (value.toBigDecimalOrNull() == null) throw ApiFailure.badRequest("reading of meter ${item.id} is not a number: ${item.value}")
            if (item.image != null) {
                try {
                    Base64.getMimeDecoder().decode(item.image)
                } catch (e: IllegalArgumentException) {
                    throw ApiFailure.badRequest("image of meter ${item.id} is not base64")
                }
            }
            PostedReading(customer.customerNumber, item.id, value, item.editedManually, !item.image.isNullOrEmpty(), now)
        }
        synchronized(lock) { readings += posted }
        return Reply.empty()
    }

    private fun postContactForm(call: ApiCall): Reply {
        val body = call.body<ContactBody>()
        if (body.name.isNullOrBlank()) throw ApiFailure.badRequest("name must not be blank")
        val route = body.preferredContactRoute
        if (route !in CONTACT_ROUTES) throw ApiFailure.badRequest("unknown preferredContactRoute: $route (one of ${CONTACT_ROUTES.joinToString()})")
        if (route != "E-Mail" && body.phone.isNullOrBlank()) throw ApiFailure.badRequest("phone is needed for the route $route")
        if (route != "Telefon" && body.mail.isNullOrBlank()) throw ApiFailure.badRequest("mail is needed for the route $route")
        val form = linkedMapOf<String, Any?>(
            "name" to body.name,
            "preferredContactRoute" to route,
            "mail" to body.mail,
            "phone" to body.phone,
            "message" to body.message,
        )
        synchronized(lock) { contactForms += form }
        return Reply.json(form, 201)
    }

    // Helpers

    private fun customerOf(customerNumber: String?, meterNumber: String?): CustomerData {
        if (customerNumber.isNullOrBlank() || meterNumber.isNullOrBlank()) {
            throw ApiFailure.badRequest("customerNumber and meterNumber must not be blank")
        }
        return customers.firstOrNull { it.customerNumber == customerNumber.trim() && it.meterNumber == meterNumber.trim() }
            ?: throw ApiFailure.notFound("no customer $customerNumber with meter $meterNumber")
    }

    private fun meterJson(customer: CustomerData, meter: MeterData): Map<String, Any?> {
        val past = meter.values.map { reading ->
            linkedMapOf(
                "id" to reading.id,
                "date" to Json.format(ZonedDateTime.of(LocalDate.now().plusDays(reading.dayOffset.toLong()), LocalTime.NOON, ZoneId.systemDefault())),
                "value" to reading.value,
                "readingReason" to reading.readingReason,
            )
        }
        val posted = postedReadings().filter { it.customerNumber == customer.customerNumber && it.meterId == meter.id }
            .mapIndexed { index, reading ->
                linkedMapOf(
                    "id" to "posted-${meter.id}-${index + 1}",
                    "date" to Json.format(reading.date),
                    "value" to reading.value,
                    "readingReason" to POSTED_READING_REASON,
                )
            }
        return linkedMapOf(
            "id" to meter.id,
            "unit" to meter.unit,
            "media" to meter.media,
            "preCommaSize" to meter.preCommaSize,
            "postCommaSize" to meter.postCommaSize,
            "isHighTariff" to meter.isHighTariff,
            "isLowTariff" to meter.isLowTariff,
            "values" to past + posted,
        )
    }

    companion object {
        const val CUSTOMERS_FILE = "energy-customers.json"
        const val POSTED_READING_REASON = "Selbstablesung"
        private val CONTACT_ROUTES = listOf("Telefon", "E-Mail", "beides")
    }
}
