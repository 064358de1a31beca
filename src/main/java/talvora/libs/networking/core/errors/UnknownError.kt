/*
 * Throwable wrapping a non-null cause with an optional message.
 */
package talvora.libs.networking.core.errors

data class UnknownError(
  override val message: String?,
  override val cause: Throwable
) : Throwable()
