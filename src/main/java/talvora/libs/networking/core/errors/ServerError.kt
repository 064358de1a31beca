/*
 * Throwable holding a raw response body with its HTTP status and optional headers.
 */
package talvora.libs.networking.core.errors

import talvora.libs.networking.core.ApiHeaders

data class ServerError(
  val body: Any?,
  val httpCode: Int,
  val httpHeaders: ApiHeaders?
) : Throwable()
