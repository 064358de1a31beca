/*
 * Lists the kinds of user action a TrackingEvent can record.
 */
package talvora.city.sdk.analytics.models

enum class TrackingType {
    OPEN_APP,
    OPEN_TAB,
    OPEN_VIEW,
    OPEN_URL,
    SHARE
}
