package com.talvora.app.swnb.services.navigation

import android.content.Context
import com.talvora.app.swnb.R

/**
 * Gets the deep link uris of all [DeepLinkCategory]s.
 * A new category needs a new entry in this list.
 **/
internal fun getDeepLinkCategoryList(context: Context): List<String> = listOf(
    context.getString(R.string.deeplink_uri_default),
    context.getString(R.string.deeplink_uri_trip),
    context.getString(R.string.deeplink_uri_tickets),
    context.getString(R.string.deeplink_uri_map),
    context.getString(R.string.deeplink_uri_departure),
    context.getString(R.string.deeplink_uri_parking_overview),
    context.getString(R.string.deeplink_uri_parking_by_id),
    context.getString(R.string.deeplink_uri_garbage),
    context.getString(R.string.deeplink_uri_traffic_disruption_overview),
    context.getString(R.string.deeplink_uri_traffic_disruption_by_id),
    context.getString(R.string.deeplink_uri_meter_reading),
    context.getString(R.string.deeplink_uri_bonus_program),
    context.getString(R.string.deeplink_uri_bonus_program_by_id)
)
