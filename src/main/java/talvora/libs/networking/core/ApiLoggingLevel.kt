/*
 * Lists the logging detail levels, ordered from nothing to full bodies.
 */
package talvora.libs.networking.core

enum class ApiLoggingLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
