/*
 * Stand-in for ML Kit's barcode (com.google.mlkit:barcode-scanning, see BarcodeScanning.kt): a
 * decoded code, its format, raw and display value, where it was found, and its content parsed by
 * type (URL, Wi-Fi, contact, e-mail, phone, SMS, location, calendar event), as ZXing's parsers
 * read it.
 */
package com.google.mlkit.vision.barcode.common

import android.graphics.Point
import android.graphics.Rect
import com.google.zxing.Result
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.CalendarParsedResult
import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.ISBNParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ProductParsedResult
import com.google.zxing.client.result.ResultParser
import com.google.zxing.client.result.SMSParsedResult
import com.google.zxing.client.result.TelParsedResult
import com.google.zxing.client.result.URIParsedResult
import com.google.zxing.client.result.WifiParsedResult
import java.util.Calendar
import java.util.Date

class Barcode private constructor(
    val format: Int,
    val valueType: Int,
    val rawValue: String?,
    val displayValue: String?,
    val rawBytes: ByteArray?,
    val boundingBox: Rect?,
    val cornerPoints: Array<Point>?,
    val url: UrlBookmark? = null,
    val wifi: WiFi? = null,
    val email: Email? = null,
    val phone: Phone? = null,
    val sms: Sms? = null,
    val geoPoint: GeoPoint? = null,
    val calendarEvent: CalendarEvent? = null,
    val contactInfo: ContactInfo? = null,
) {
    class UrlBookmark(val title: String?, val url: String?)

    class WiFi(val ssid: String?, val password: String?, val encryptionType: Int) {
        companion object {
            const val TYPE_OPEN = 1
            const val TYPE_WPA = 2
            const val TYPE_WEP = 3
        }
    }

    class Email(val type: Int, val address: String?, val subject: String?, val body: String?) {
        companion object {
            const val TYPE_UNKNOWN = 0
            const val TYPE_WORK = 1
            const val TYPE_HOME = 2
        }
    }

    class Phone(val number: String?, val type: Int) {
        companion object {
            const val TYPE_UNKNOWN = 0
            const val TYPE_WORK = 1
            const val TYPE_HOME = 2
            const val TYPE_FAX = 3
            const val TYPE_MOBILE = 4
        }
    }

    class Sms(val message: String?, val phoneNumber: String?)

    class GeoPoint(val lat: Double, val lng: Double)

    class CalendarDateTime(
        val year: Int,
        val month: Int,
        val day: Int,
        val hours: Int,
        val minutes: Int,
        val seconds: Int,
        val isUtc: Boolean,
        val rawValue: String?,
    )

    class CalendarEvent(
        val summary: String?,
        val description: String?,
        val location: String?,
        val organizer: String?,
        val status: String?,
        val start: CalendarDateTime?,
        val end: CalendarDateTime?,
    )

    class PersonName(
        val formattedName: String?,
        val pronunciation: String?,
        val prefix: String?,
        val first: String?,
        val middle: String?,
        val last: String?,
        val suffix: String?,
    )

    class Address(val type: Int, val addressLines: Array<String>) {
        companion object {
            const val TYPE_UNKNOWN = 0
            const val TYPE_WORK = 1
            const val TYPE_HOME = 2
        }
    }

    class ContactInfo(
        val name: PersonName?,
        val organization: String?,
        val title: String?,
        val phones: List<Phone>,
        val emails: List<Email>,
        val urls: List<String>,
        val addresses: List<Address>,
    )

    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_CODE_128 = 1
        const val FORMAT_CODE_39 = 2
        const val FORMAT_CODE_93 = 4
        const val FORMAT_CODABAR = 8
        const val FORMAT_DATA_MATRIX = 16
        const val FORMAT_EAN_13 = 32
        const val FORMAT_EAN_8 = 64
        const val FORMAT_ITF = 128
        const val FORMAT_QR_CODE = 256
        const val FORMAT_UPC_A = 512
        const val FORMAT_UPC_E = 1024
        const val FORMAT_PDF417 = 2048
        const val FORMAT_AZTEC = 4096

        const val TYPE_UNKNOWN = 0
        const val TYPE_CONTACT_INFO = 1
        const val TYPE_EMAIL = 2
        const val TYPE_ISBN = 3
        const val TYPE_PHONE = 4
        const val TYPE_PRODUCT = 5
        const val TYPE_SMS = 6
        const val TYPE_TEXT = 7
        const val TYPE_URL = 8
        const val TYPE_WIFI = 9
        const val TYPE_GEO = 10
        const val TYPE_CALENDAR_EVENT = 11
        /**
         * No barcode here is ever given TYPE_DRIVER_LICENSE, and Barcode has no driver-licence
         * field, whereas ML Kit parses driver licences from PDF417 codes.
         */
        const val TYPE_DRIVER_LICENSE = 12

        /** A barcode from ZXing's decoding, its content parsed by ZXing's parsers. */
        internal fun fromDecoded(result: Result, format: Int, box: Rect?): Barcode {
            val raw = result.text
            // The corner points are the corners of the axis-aligned bounding box, so for a tilted
            // code they are not the code's own corners, unlike ML Kit's corner points.
            val corners = box?.let { arrayOf(Point(it.left, it.top), Point(it.right, it.top), Point(it.right, it.bottom), Point(it.left, it.bottom)) }
            val parsed = ResultParser.parseResult(result)
            fun barcode(
                type: Int,
                url: UrlBookmark? = null, wifi: WiFi? = null, email: Email? = null, phone: Phone? = null,
                sms: Sms? = null, geo: GeoPoint? = null, event: CalendarEvent? = null, contact: ContactInfo? = null,
            ) = Barcode(format, type, raw, parsed.displayResult, result.rawBytes, box, corners, url, wifi, email, phone, sms, geo, event, contact)

            // Two fields that ML Kit fills are left empty here: an event's status is always null,
            // and a contact's name carries only the formatted name and pronunciation, with prefix,
            // first, middle, last and suffix always null, whereas ML Kit splits the name into
            // these parts.
            return when (parsed) {
                is URIParsedResult -> barcode(TYPE_URL, url = UrlBookmark(parsed.title, parsed.uri))
                is WifiParsedResult -> barcode(TYPE_WIFI, wifi = WiFi(parsed.ssid, parsed.password, when (parsed.networkEncryption?.uppercase()) {
                    "WEP" -> WiFi.TYPE_WEP
                    "WPA", "WPA2", "WPA3", "SAE" -> WiFi.TYPE_WPA
                    else -> WiFi.TYPE_OPEN
                }))
                is EmailAddressParsedResult -> barcode(TYPE_EMAIL, email = Email(Email.TYPE_UNKNOWN, parsed.tos?.firstOrNull(), parsed.subject, parsed.body))
                is TelParsedResult -> barcode(TYPE_PHONE, phone = Phone(parsed.number, Phone.TYPE_UNKNOWN))
                is SMSParsedResult -> barcode(TYPE_SMS, sms = Sms(parsed.body, parsed.numbers?.firstOrNull()))
                is GeoParsedResult -> barcode(TYPE_GEO, geo = GeoPoint(parsed.latitude, parsed.longitude))
                is CalendarParsedResult -> barcode(TYPE_CALENDAR_EVENT, event = CalendarEvent(
                    parsed.summary, parsed.description, parsed.location, parsed.organizer, null,
                    dateTime(parsed.startTimestamp), parsed.endTimestamp.takeIf { it >= 0 }?.let { dateTime(it) }
                ))
                is AddressBookParsedResult -> barcode(TYPE_CONTACT_INFO, contact = ContactInfo(
                    name = parsed.names?.firstOrNull()?.let { PersonName(it, parsed.pronunciation, null, null, null, null, null) },
                    organization = parsed.org,
                    title = parsed.title,
                    phones = parsed.phoneNumbers.orEmpty().mapIndexed { i, n -> Phone(n, phoneType(parsed.phoneTypes?.getOrNull(i))) },
                    emails = parsed.emails.orEmpty().mapIndexed { i, a -> Email(addressType(parsed.emailTypes?.getOrNull(i)), a, null, null) },
                    urls = parsed.urLs.orEmpty().toList(),
                    addresses = parsed.addresses.orEmpty().mapIndexed { i, a -> Address(addressType(parsed.addressTypes?.getOrNull(i)), a.split('\n').toTypedArray()) },
                ))
                is ISBNParsedResult -> barcode(TYPE_ISBN)
                is ProductParsedResult -> barcode(TYPE_PRODUCT)
                else -> barcode(if (parsed.type == ParsedResultType.TEXT) TYPE_TEXT else TYPE_UNKNOWN)
            }
        }

        /**
         * The date is read in the device's time zone, and isUtc and rawValue are always false and
         * null, unlike ML Kit, which keeps the code's raw date-time text and whether it was given
         * in UTC.
         */
        private fun dateTime(millis: Long): CalendarDateTime {
            val c = Calendar.getInstance().apply { time = Date(millis) }
            return CalendarDateTime(
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), false, null
            )
        }

        private fun phoneType(type: String?) = when (type?.uppercase()) {
            "WORK" -> Phone.TYPE_WORK
            "HOME" -> Phone.TYPE_HOME
            "FAX" -> Phone.TYPE_FAX
            "CELL", "MOBILE" -> Phone.TYPE_MOBILE
            else -> Phone.TYPE_UNKNOWN
        }

        private fun addressType(type: String?) = when (type?.uppercase()) {
            "WORK" -> Address.TYPE_WORK
            "HOME" -> Address.TYPE_HOME
            else -> Address.TYPE_UNKNOWN
        }
    }
}
