/*
 * Throwable carrying module errors plus optional request metadata, HTTP status and headers.
 */
package talvora.libs.networking.core.errors

import talvora.libs.networking.core.ApiHeaders
import talvora.libs.networking.core.ModuleError
import java.time.ZonedDateTime

/**
 * Every field has a default, so ApiError() holds no errors and null details.
 */
data class ApiError(
  val errors: List<ModuleError> = emptyList(),
  val metaData: MetaData? = null,
  val httpCode: Int? = null,
  val httpHeaders: ApiHeaders? = null
) : Throwable() {

  data class MetaData(
    val timestamp: ZonedDateTime,
    val path: String,
    val requestId: String,
    val stackTrace: String?
  )
}
