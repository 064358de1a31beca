/*
 * Abstracts JSON conversion: one shared date pattern, a Retrofit converter factory, and generic
 * serialize and parse methods.
 */
package talvora.ticketing.sdk.handyticket.services.jsonParsing

import java.lang.reflect.Type

import retrofit2.Converter

interface JsonParsingService {

    val dateFormat: String
    val converterFactory: Converter.Factory

    fun <T : Any> toJson(input: T): String
    fun <T : Any> fromJson(jsonString: String?, type: Type): T?
}
