/*
 * Contact routes, which Moshi reads and writes under the JSON names given.
 */
package talvora.city.sdk.new_sw.models.contact

import com.squareup.moshi.Json

enum class PreferredContactType {
    @Json(name = "Telefon")
    PHONE,
    @Json(name = "E-Mail")
    MAIL,
    @Json(name = "beides")
    BOTH
}
