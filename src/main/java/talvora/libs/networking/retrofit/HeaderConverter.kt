/*
 * Copies headers between OkHttp's Headers and the library's ApiHeaders in both directions, keeping
 * every value of a repeated header name.
 */
package talvora.libs.networking.retrofit

import talvora.libs.networking.core.ApiHeaders
import okhttp3.Headers

object HeaderConverter {
    fun fromOkHttp(headers: Headers): ApiHeaders =
        ApiHeaders().apply {
            headers.names().forEach { name ->
                headers.values(name).forEach { value ->
                    this.add(name, value)
                }
            }
        }

    fun toOkHttp(apiHeaders: ApiHeaders): Headers =
        Headers.Builder()
            .apply {
                // Headers.Builder.add throws if a name or value contains characters not allowed in
                // HTTP headers.
                apiHeaders.getAll().forEach { (name, values) ->
                    values.forEach { value ->
                        this.add(name, value)
                    }
                }
            }
            .build()
}
