/*
 * Declares the JSON contract: object-to-string conversion, parsing into a reflected Type, and a
 * Retrofit converter factory.
 */
package talvora.libs.networking.jsonParsing

import java.lang.reflect.Type

import retrofit2.Converter

interface JsonParsingService {

    data class MultipleTypeVariants(val variants: List<Type>)

    val dateFormatPattern: String

    fun <T : Any> toJson(input: T): String

    fun <T> fromJson(jsonString: String?, type: Type): T?

    val converterFactory: Converter.Factory

}
