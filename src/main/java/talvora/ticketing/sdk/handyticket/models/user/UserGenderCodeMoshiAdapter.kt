/*
 * Lets Moshi read and write UserGenderCode as its short value string, with unknown strings
 * becoming UNKNOWN.
 */
package talvora.ticketing.sdk.handyticket.models.user

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UserGenderCodeMoshiAdapter {
    @ToJson fun toJson(type: UserGenderCode): String {
        return type.value
    }

    @FromJson fun fromJson(value: String): UserGenderCode {
        return UserGenderCode.fromValue(value)
    }
}
