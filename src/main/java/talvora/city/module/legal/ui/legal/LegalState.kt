/*
 * Immutable UI state for the legal screen: the loading flag, the last error and the fetched HTML.
 */
package talvora.city.module.legal.ui.legal

data class LegalState(
  val isLoading: Boolean = false,
  val error: Throwable? = null,
  val html: String? = null
)
