package talvora.city.sdk.location.models

import com.squareup.moshi.Json

/**
 * Delay type
 *
 * Indicates how the actual departure times differ from the times according to the timetable
 */
enum class DelayType {
    /**
     * You are ahead of plan
     */
    @Json(name = "early")
    Early,

    /**
     * You are on time
     */
    @Json(name = "onTime")
    OnTime,

    /**
     * Delayed
     */
    @Json(name = "delay")
    Delay
}
