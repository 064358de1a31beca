/*
 * Throwable pairing an optional message with a required, non-null underlying cause.
 */
package talvora.libs.networking.core.errors

data class NetworkError(
  override val message: String?,
  override val cause: Throwable
) : Throwable()
