/*
 * Seven day constants in order from Monday, so MON has ordinal 0 and SUN has ordinal 6.
 */
package talvora.mobile.services.models.models

enum class Weekday {
    MON, TUE, WED, THU, FRI, SAT, SUN
}
