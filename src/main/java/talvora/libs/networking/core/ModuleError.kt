/*
 * One entry of the errors list in the API's error body: the platform's error code, which
 * ApiStatusCode maps, and its description.
 */
package talvora.libs.networking.core

data class ModuleError(
    val code: String,
    val description: String? = null,
)
