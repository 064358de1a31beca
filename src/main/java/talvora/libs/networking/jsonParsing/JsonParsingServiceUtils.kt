/*
 * Gives the reflective Type of a generic type argument, as JsonParsingService.fromJson wants it,
 * read from an anonymous TypeToken subclass.
 */
package talvora.libs.networking.jsonParsing

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object JsonParsingServiceUtils {

    inline fun <reified T> getType(): Type =
        (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
}
