/*
 * Pairs a file name with its text and converts objects to and from JSON with Moshi, creating a new
 * parsing service for each conversion.
 */
package talvora.ticketing.sdk.handyticket.fileStore.core

import talvora.ticketing.sdk.handyticket.services.jsonParsing.JsonParsingService
import talvora.ticketing.sdk.handyticket.services.jsonParsing.MoshiJsonParsingService

class FileStoreFile(
    val name: String,
) {
    var contents: String? = null

    /**
     * Encodes contents to JSON at once, so the file is ready to save.
     */
    constructor(name: String, contents: Any) : this(name) {
        encode(contents)
    }

    fun <T : Any> encode(contents: T) {
        val service: JsonParsingService = MoshiJsonParsingService()
        this.contents = service.toJson(contents)
    }

    /**
     * Returns null instead of throwing when the contents cannot be parsed into clazz.
     */
    fun <T : Any> decode(clazz: Class<T>): T? {
        val service: JsonParsingService = MoshiJsonParsingService()
        return try {
            service.fromJson(this.contents, clazz)
        } catch (exception: Exception) {
            null
        }
    }
}
