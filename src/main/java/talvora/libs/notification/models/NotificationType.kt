/*
 * Maps the type strings found in push data to enum values, and maps those values back to their
 * strings.
 */
package talvora.libs.notification.models

enum class NotificationType(private val key: String) {
    DEFAULT("default"),
    GARBAGE("garbage_reminder"),
    DISRUPTION("trafficDisruption"),
    BONUS_PROGRAM("BonusProgram"),
    OPEN_URL("open_url"),
    ;

    fun getKey() = key

    companion object {
        /**
         * Matching is exact and case-sensitive, and any string not listed returns null.
         */
        fun getKeyForString(string: String): NotificationType? {
            return when (string) {
                "default" -> DEFAULT
                "garbage_reminder" -> GARBAGE
                "trafficDisruption" -> DISRUPTION
                "BonusProgram" -> BONUS_PROGRAM
                "open_url" -> OPEN_URL
                else -> null
            }
        }
    }
}
