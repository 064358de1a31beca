/*
 * Lists deficiency kinds; Moshi reads and writes each as the JSON string in its annotation.
 */
package talvora.city.sdk.deficiency.report.models

import com.squareup.moshi.Json

/**
 * Deficiency type
 */
enum class DeficiencyType{
    @Json(name = "defect")
    DEFECT,
    @Json(name = "disruption")
    DISRUPTION,
    @Json(name = "disruptionUrl")
    DISRUPTION_URL
}
