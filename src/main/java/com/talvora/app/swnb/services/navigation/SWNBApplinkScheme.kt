/*
 * Turns an incoming Uri into a deep link category plus any id or trip coordinates carried in the
 * link. The uri string is tested against every category uri from getDeepLinkCategoryList by plain
 * substring containment. A fixed chain of if checks then returns the first match in that order, so
 * the order decides the result when a link contains several category uris or one category uri is
 * part of another. Category data is taken by deleting the base scheme and a literal path prefix
 * from the whole string, not by parsing the Uri's segments.
 */
package com.talvora.app.swnb.services.navigation

import android.content.Context
import android.net.Uri
import com.talvora.app.swnb.R

/**
 * Maps an incoming deep link uri to a [DeepLinkCategory] and the optional data contained in the link.
 */
object SWNBApplinkScheme {
    /**
     * Result holder: a null category means the link was not recognised, and only the fields
     * belonging to the matched category are filled in.
     */
    data class DeepLinkCategoryWithOptionalData(
        val category: DeepLinkCategory? = null,
        val parkingId: String? = null,
        val bonusId: String? = null,
        val bonusCategoryId: String? = null,
        val trafficDisruptionId: String? = null,
        val tripName: String? = null,
        val tripLat: Double? = null,
        val tripLng: Double? = null
    )

    /**
     * Always returns an instance, never null; an unrecognised link is signalled by a null category
     * inside it.
     */
    fun getDeepLinkCategoryOrNull(context: Context, data: Uri?): DeepLinkCategoryWithOptionalData {
        /**
         * A null Uri or an empty string skips all matching and falls through to the all-null
         * result at the end.
         */
        data?.toString()?.takeIf { it.isNotEmpty() }?.let { uriAsString: String ->
            getDeepLinkCategoryList(context).filter { name ->
                // Check if the uri contains the category uri
                uriAsString.contains(name)
            }.let { filteredCategory: List<String> ->
                // If the default category uri exists - create "DEFAULT" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_default))) return DeepLinkCategoryWithOptionalData(
                    DeepLinkCategory.DEFAULT
                )

                // If the trip category uri exists - create "TRIP" category
                // special case, we trim "trip/" from the link, since the trip link contains data - i.e. name and lat/lng
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_trip))) {
                    // Every occurrence of the base scheme and the first "trip/" are removed, then the rest
                    // is split on "/", so a remainder such as "Harbour/52.5/13.4" yields name,
                    // latitude and longitude at indices 0, 1 and 2.
                    val linkWithoutScheme: List<String> = uriAsString
                        .replace(context.getString(R.string.deeplink_base_scheme), "")
                        .replaceFirst("trip/", "")
                        .split(("/"))

                    // split always returns at least one element, so index 0 never throws; the name
                    // can still be an empty string.
                    val tripName = try {
                        linkWithoutScheme[0]
                    } catch (e: Exception) {
                        null
                    }

                    // A missing segment throws IndexOutOfBoundsException and a non-numeric one
                    // throws NumberFormatException; both are caught and give null.
                    val tripLat = try {
                        linkWithoutScheme[1].toDouble()
                    } catch (e: Exception) {
                        null
                    }

                    val tripLng = try {
                        linkWithoutScheme[2].toDouble()
                    } catch (e: Exception) {
                        null
                    }
                    // If any of the three values is missing or the name is empty, all trip data is
                    // dropped, but the TRIP category is kept.
                    return if (tripName.isNullOrEmpty() || tripLat == null || tripLng == null) {
                        DeepLinkCategoryWithOptionalData(
                            DeepLinkCategory.TRIP
                        )
                    } else {
                        DeepLinkCategoryWithOptionalData(
                            DeepLinkCategory.TRIP,
                            tripName = tripName,
                            tripLat = tripLat,
                            tripLng = tripLng
                        )
                    }
                }

                // If the tickets category uri exists - create "TICKETS" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_tickets))) return DeepLinkCategoryWithOptionalData(
                    DeepLinkCategory.TICKETS
                )

                // If the map category uri exists - create "MAP" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_map))) return DeepLinkCategoryWithOptionalData(
                    DeepLinkCategory.MAP
                )

                // If the departure category uri exists - create "DEPARTURE" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_departure))) return DeepLinkCategoryWithOptionalData(
                    DeepLinkCategory.DEPARTURE
                )

                // If the parking by id category uri exists - create "PARKING_BY_ID" category
                // We trim "parking/" if it is a link that contains the parking ID. This check runs
                // before the overview check, whose uri is part of every by-id link.
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_parking_by_id))) {
                    // The id is everything left after removing the scheme and "parking/",
                    // including any later segments or query, e.g. "parking/42" gives "42".
                    val parkingId: String = uriAsString
                        .replace(context.getString(R.string.deeplink_base_scheme), "")
                        .replace("parking/", "")

                    // An empty id returns the all-null result instead of PARKING_BY_ID, so the
                    // link is treated as unrecognised.
                    if (parkingId.isNotEmpty()) return DeepLinkCategoryWithOptionalData(
                        DeepLinkCategory.PARKING_BY_ID,
                        parkingId = parkingId
                    )
                    else return DeepLinkCategoryWithOptionalData()
                }

                // If the parking overview category uri exists - create "PARKING_OVERVIEW" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_parking_overview))) return DeepLinkCategoryWithOptionalData(
                    DeepLinkCategory.PARKING_OVERVIEW
                )

                // If the garbage category uri exists - create "GARBAGE" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_garbage))) return DeepLinkCategoryWithOptionalData(
                    DeepLinkCategory.GARBAGE
                )

                // If the traffic disruption by id category uri exists - create "TRAFFIC_DISRUPTION_BY_ID" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_traffic_disruption_by_id))) {
                    // This check runs before the overview check, so a link that contains both
                    // category uris resolves to TRAFFIC_DISRUPTION_BY_ID; the id is whatever
                    // remains after "trafficDisruption/" is removed.
                    val trafficDisruptionId: String = uriAsString
                        .replace(context.getString(R.string.deeplink_base_scheme), "")
                        .replace("trafficDisruption/", "")

                    // As with parking, an empty id means no category at all.
                    if (trafficDisruptionId.isNotEmpty()) return DeepLinkCategoryWithOptionalData(
                        DeepLinkCategory.TRAFFIC_DISRUPTION_BY_ID,
                        trafficDisruptionId = trafficDisruptionId
                    )
                    else return DeepLinkCategoryWithOptionalData()
                }

                // If the traffic disruption overview category uri exists - create "TRAFFIC_DISRUPTION_OVERVIEW" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_traffic_disruption_overview))) return DeepLinkCategoryWithOptionalData(
                    DeepLinkCategory.TRAFFIC_DISRUPTION_OVERVIEW
                )

                // If the meter reading category uri exists - create "METER_READING" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_meter_reading))) return DeepLinkCategoryWithOptionalData(
                    DeepLinkCategory.METER_READING
                )

                // If the bonus program category uri exists - create "BONUS_PROGRAM" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_bonus_program))) {
                    // The bonus program link can contain an optional category, thus we trim
                    // "bonusProgram/", "bonusProgram" and "?category=" so that only the category id remains.

                    val bonusCategoryId: String = uriAsString
                        .replace(context.getString(R.string.deeplink_base_scheme), "")
                        .replace("bonusProgram/", "")
                        .replace("bonusProgram", "")
                        .replace("?category=", "")


                    // For example "bonusProgram?category=7" reduces to "7", while a bare
                    // "bonusProgram" reduces to "" and gives BONUS_PROGRAM with no category id.
                    // Because this check comes before the by-id check, a link that contains both
                    // category uris resolves here.
                    if (bonusCategoryId.isNotEmpty()) return DeepLinkCategoryWithOptionalData(
                        DeepLinkCategory.BONUS_PROGRAM,
                        bonusCategoryId = bonusCategoryId
                    )
                    else return DeepLinkCategoryWithOptionalData(DeepLinkCategory.BONUS_PROGRAM)
                }

                // If the bonus program by id category uri exists - create "BONUS_PROGRAM_BY_ID" category
                if (filteredCategory.contains(context.getString(R.string.deeplink_uri_bonus_program_by_id))) {
                    // Removing "bonus/" from "bonus/15" leaves "15" as the bonus id.
                    val bonusId: String = uriAsString
                        .replace(context.getString(R.string.deeplink_base_scheme), "")
                        .replace("bonus/", "")

                    // An empty bonus id gives the all-null result, not BONUS_PROGRAM_BY_ID.
                    if (bonusId.isNotEmpty()) return DeepLinkCategoryWithOptionalData(
                        DeepLinkCategory.BONUS_PROGRAM_BY_ID,
                        bonusId = bonusId
                    )
                    else return DeepLinkCategoryWithOptionalData()
                }
            }
        }
        /**
         * Reached for a null or empty Uri, or when no category uri occurs in the link.
         */
        return DeepLinkCategoryWithOptionalData()
    }
}
