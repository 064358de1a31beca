/*
 * Reply to a ping; every flag and the store link may be null.
 */
package talvora.city.sdk.analytics.models

data class PingResponse(
    val lockDown: Boolean?,
    val storeLink: String?,
    val forceUpdate: Boolean?
)
