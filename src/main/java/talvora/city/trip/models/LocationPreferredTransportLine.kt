package talvora.city.trip.models

import com.squareup.moshi.Json

/**
 * The preferred transport line to be used.
 */
enum class LocationPreferredTransportLine {

    /** Use train transportation. */
    @Json(name = "train")
    TRAIN,
    /** Like [TRAIN] but without ICE trains. */
    @Json(name = "trainNoIce")
    TRAIN_NO_ICE,
    /** Like [TRAIN] but with regional transportation only. */
    @Json(name = "trainOnlyRegional")
    TRAIN_ONLY_REGIONAL
}
