/*
 * Turns ML Kit barcodes into ScanResult values. The single-barcode map picks a helper by
 * valueType. Each helper returns null when the matching sub-object is missing, and the elvis then
 * falls back to ScanResult.Unknown. Afterwards rawValue and format are set on every result,
 * whatever its type. Contact mapping reuses the person, address, phone, email and URL helpers on
 * its nested lists, and calendar dates go through a Calendar in UTC or the default time zone.
 */
package com.galdebex.libs.scanner.camerax.utils

import com.google.mlkit.vision.barcode.common.Barcode
import com.galdebex.libs.scanner.core.model.ScanResult
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Converts MLKit [Barcode] objects to our internal [ScanResult] objects. It also converts the
 * barcode formats to [CodeFormat]s.
 */
internal object BarcodeToScanResultMapper {

    /**
     * Map a list of [Barcode] objects to a list of [ScanResult]s.
     *
     * @param barcodes The list of [Barcode]s to map.
     * @return A list of [ScanResult]s.
     */
    fun map(barcodes: List<Barcode>) = barcodes.map(::map)

    /**
     * Map a [Barcode] object to a [ScanResult] object.
     *
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult] object.
     */
    fun map(barcode: Barcode) = (when (barcode.valueType) {
        // A contact-type barcode with no contactInfo makes mapContact return null, which the elvis
        // below turns into ScanResult.Unknown. The same holds for every helper-backed branch here.
        Barcode.TYPE_CONTACT_INFO -> mapContact(barcode)
        Barcode.TYPE_EMAIL -> mapEmail(barcode)
        Barcode.TYPE_PHONE -> mapPhone(barcode)
        Barcode.TYPE_SMS -> mapSms(barcode)
        // Text needs no sub-object, so it is built directly from rawValue and never takes the
        // elvis fallback.
        Barcode.TYPE_TEXT -> ScanResult.Text(barcode.rawValue)
        Barcode.TYPE_URL -> mapUrl(barcode)
        Barcode.TYPE_WIFI -> mapWifi(barcode)
        Barcode.TYPE_GEO -> mapGeoPoint(barcode)
        Barcode.TYPE_CALENDAR_EVENT -> mapEvent(barcode)
        else -> ScanResult.Unknown()
    } ?: ScanResult.Unknown()).apply {
        // These are set after construction so that every result carries the raw value and
        // converted format, including the Unknown fallback and the else branch.
        this.rawValue = barcode.rawValue
        // Format conversion is delegated entirely to BarcodeFormatMapper, so unrecognised formats
        // behave however that mapper decides.
        this.format = BarcodeFormatMapper.toCodeFormat(barcode.format)
    }

    /**
     * Map a contact info [Barcode] to a [ScanResult.Contact] object.
     *
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult.Contact] object.
     */
    private fun mapContact(barcode: Barcode) =
        barcode.contactInfo?.let { contactInfo ->
            ScanResult.Contact(
                title = contactInfo.title,
                organization = contactInfo.organization,
                person = mapPerson(contactInfo.name),
                addresses = contactInfo.addresses.map(::mapAddress),
                phones = contactInfo.phones.mapNotNull(::mapPhone),
                urls = contactInfo.urls.map(::mapUrl),
                emails = contactInfo.emails.mapNotNull(::mapEmail)
            )
        }

    /**
     * Map a Person [Barcode.PersonName] to a [ScanResult.Person] object.
     *
     * @param person The [Barcode.PersonName] to map.
     * @return A [ScanResult.Person] object.
     */
    private fun mapPerson(person: Barcode.PersonName?) =
        person?.let {
            // A missing PersonName yields a null person inside the Contact rather than dropping
            // the whole contact.
            ScanResult.Person(
                firstName = it.first,
                middleName = it.middle,
                lastName = it.last,
                formattedName = it.formattedName,
                pronunciation = it.pronunciation,
                prefix = it.prefix,
                suffix = it.suffix
            )
        }

    /**
     * Map an [Barcode.Address] to a [ScanResult.Address] object.
     *
     * @param address The [Barcode.Address] to map.
     * @return A [ScanResult.Address] object.
     */
    private fun mapAddress(address: Barcode.Address) = with(address) {
        // The addressLines array becomes a List, and the integer address type is resolved through
        // Type.fromInt.
        ScanResult.Address(
            lines = addressLines.asList(),
            type = ScanResult.Address.Type.fromInt(type)
        )
    }

    /**
     * Map a [Barcode] containing a [Barcode.Phone] to a [ScanResult.Phone] object.
     *
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult.Phone] object.
     */
    private fun mapPhone(barcode: Barcode) = barcode.phone?.let(::mapPhone)

    /**
     * Map a [Barcode.Phone] to a [ScanResult.Phone] object.
     *
     * @param phone The [Barcode.Phone] to map.
     * @return A [ScanResult.Phone] object.
     */
    private fun mapPhone(phone: Barcode.Phone?): ScanResult.Phone? {
        // A null number becomes an empty string, so a built Phone always has a non-null number.
        // Only a null Phone itself yields null.
        return phone?.let { it ->
            ScanResult.Phone(
                number = it.number ?: "",
                type = ScanResult.Phone.Type.fromInt(it.type)
            )
        }
    }

    /**
     * Map a [Barcode] containing a [Barcode.Sms] to a [ScanResult.Sms] object.
     *
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult.Sms] object.
     */
    private fun mapSms(barcode: Barcode) =
        barcode.sms?.let { sms ->
            ScanResult.Sms(
                number = sms.phoneNumber ?: "",
                message = sms.message
            )
        }

    /**
     * Map a [Barcode] containing a [Barcode.Email] to a [ScanResult.Email] object.
     *
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult.Email] object.
     */
    private fun mapEmail(barcode: Barcode): ScanResult.Email? {
        // The work is delegated to the Barcode.Email overload, so a missing email sub-object gives
        // null and the caller falls back to Unknown.
        return barcode.email?.let(::mapEmail)
    }

    /**
     * Map a [Barcode.Email] to a [ScanResult.Email] object.
     *
     * @param email The [Barcode.Email] to map.
     * @return A [ScanResult.Email] object or `null` if the email is `null`.
     */
    private fun mapEmail(email: Barcode.Email?) = email?.let {
        // Unlike the phone and SMS mappers, the address is passed through as-is with no
        // empty-string default. The integer type goes through Email.Type.fromInt.
        ScanResult.Email(
            address = it.address,
            body = it.body,
            subject = it.subject,
            type = ScanResult.Email.Type.fromInt(it.type)
        )
    }

    /**
     * Map a [Barcode] containing a [Barcode.UrlBookmark] to a [ScanResult.Url] object.
     *
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult.Url] object.
     */
    private fun mapUrl(barcode: Barcode) =
        barcode.url?.let {
            // A null URL becomes an empty string while the title stays nullable. The String
            // overload below is the one used for contact URL lists, and it always has a null
            // title.
            ScanResult.Url(
                url = it.url ?: "",
                title = it.title
            )
        }

    /**
     * Map a URL [String] to a [ScanResult.Url] object.
     *
     * @param url The URL [String] to map.
     * @return A [ScanResult.Url] object.
     */
    private fun mapUrl(url: String) =
        ScanResult.Url(
            url = url,
            title = null
        )

    /**
     * Map a [Barcode] containing a [Barcode.WiFi] to a [ScanResult.Wifi] object.
     *
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult.Wifi] object.
     */
    private fun mapWifi(barcode: Barcode) =
        barcode.wifi?.let {
            // ssid and password are passed through unchanged, and the integer encryptionType is
            // resolved by Wifi.Type.fromInt.
            ScanResult.Wifi(
                ssid = it.ssid,
                password = it.password,
                encryptionType = ScanResult.Wifi.Type.fromInt(it.encryptionType)
            )
        }

    /**
     * Map a [Barcode] containing a [Barcode.GeoPoint] to a [ScanResult.GeoLocation] object.
     *
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult.GeoLocation] object.
     */
    private fun mapGeoPoint(barcode: Barcode) =
        barcode.geoPoint?.let { ScanResult.GeoLocation(latitude = it.lat, longitude = it.lng) }

    /**
     * Map a [Barcode] containing a [Barcode.CalendarEvent] to a [ScanResult.Event] object.
     * @param barcode The [Barcode] to map.
     * @return A [ScanResult.Event] object.
     */
    private fun mapEvent(barcode: Barcode) =
        barcode.calendarEvent?.let {
            // start and end each go through mapDate, so a missing date stays null instead of
            // failing the whole event. status is copied as given.
            ScanResult.Event(
                description = it.description,
                start = mapDate(it.start),
                end = mapDate(it.end),
                organizer = it.organizer,
                location = it.location,
                summary = it.summary,
                status = it.status
            )
        }

    /**
     * Map a [Barcode.CalendarDateTime] to a [java.util.Date] object.
     *
     * @param dateTime The [Barcode.CalendarDateTime] to map.
     * @return A [java.util.Date] object.
     */
    private fun mapDate(dateTime: Barcode.CalendarDateTime?) = dateTime?.let {
        // The date is built from a fresh Calendar in UTC when the value is marked as UTC, else in
        // the default time zone. set fills fields down to seconds, and the milliseconds are
        // cleared. ML Kit counts months from 1, Calendar from 0.
        Calendar.getInstance(if (it.isUtc) TimeZone.getTimeZone("UTC") else TimeZone.getDefault()).apply {
            set(it.year, it.month - 1, it.day, it.hours, it.minutes, it.seconds)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
}
