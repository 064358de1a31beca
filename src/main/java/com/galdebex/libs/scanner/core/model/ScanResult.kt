/*
 * Models what a scanned code decodes to as a closed set of result types, one per content kind.
 * Every subclass shares the mutable rawValue and format, which are set after construction. Nested
 * enums map integer codes through fromInt, which falls back to a default for any unmatched code.
 * Contact groups Person, Address, Phone, Url and Email values.
 */
package com.galdebex.libs.scanner.core.model

import java.util.Date

/**
 * Data extracted from a scanned code, with one subclass per kind of content.
 */
sealed class ScanResult {
	/**
	 * Declared in the base body rather than in a constructor, so the data subclasses leave
	 * rawValue and format out of their equals, hashCode and toString.
	 */
	var rawValue: String? = null
	var format: CodeFormat = CodeFormat.UNKNOWN

	/**
	 * A plain class rather than a data class, so two instances are equal only when they are the
	 * same object.
	 */
	class Unknown() : ScanResult()

	data class Text(val value: String?) : ScanResult()

	data class GeoLocation(
		val latitude: Double,
		val longitude: Double
	) : ScanResult()

	data class Url(
		val url: String?,
		val title: String?
	) : ScanResult()

	data class Wifi(
		val ssid: String?,
		val password: String?,
		val encryptionType: Type
	) : ScanResult() {
		enum class Type(val value: Int) {
			OPEN(1),
			WEP(3),
			/**
			 * The codes are not in declaration order (WPA is 2, WEP is 3), so fromInt matches on
			 * value, never on ordinal.
			 */
			WPA(2);

			companion object {
				/**
				 * Any unmatched code, for example 5, yields OPEN.
				 */
				fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: OPEN
			}
		}
	}

	data class Person(
		val firstName: String?,
		val middleName: String?,
		val lastName: String?,
		val formattedName: String?,
		val pronunciation: String?,
		val prefix: String?,
		val suffix: String?,
	) : ScanResult()

	data class Phone(
		val number: String,
		val type: Type
	) : ScanResult() {
		enum class Type(val value: Int) {
			UNKNOWN(0),
			WORK(1),
			HOME(2),
			FAX(3),
			MOBILE(4);

			companion object {
				/**
				 * An unmatched code such as 7 yields UNKNOWN.
				 */
				fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
			}
		}
	}

	data class Email(
		val address: String?,
		val body: String?,
		val subject: String?,
		val type: Type
	) : ScanResult() {
		enum class Type(val value: Int) {
			UNKNOWN(0),
			WORK(1),
			HOME(2);

			companion object {
				fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
			}
		}
	}

	data class Sms(
		val number: String,
		val message: String?
	) : ScanResult()

	data class Event(
		val description: String?,
		val start: Date?,
		val end: Date?,
		val organizer: String?,
		val location: String?,
		val summary: String?,
		val status: String?
	) : ScanResult()

	data class Address(
		val lines: List<String>?,
		val type: Type
	) : ScanResult() {
		enum class Type(val value: Int) {
			UNKNOWN(0),
			WORK(1),
			HOME(2);

			companion object {
				fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
			}
		}
	}

	data class Contact(
		val title: String?,
		val organization: String?,
		val person: Person?,
		val addresses: List<Address>?,
		val phones: List<Phone>?,
		val urls: List<Url>?,
		val emails: List<Email>?
	) : ScanResult()
}
