/*
 * Lists the deep link targets the app can route to; SWNBApplinkScheme resolves each incoming link
 * to one of them.
 */
package com.talvora.app.swnb.services.navigation

enum class DeepLinkCategory {
    DEFAULT,
    TRIP,
    TICKETS,
    MAP,
    DEPARTURE,
    PARKING_OVERVIEW,
    PARKING_BY_ID,
    GARBAGE,
    TRAFFIC_DISRUPTION_OVERVIEW,
    TRAFFIC_DISRUPTION_BY_ID,
    METER_READING,
    BONUS_PROGRAM,
    BONUS_PROGRAM_BY_ID
}
