/*
 * Whether the device has a network connection (On) or none (Off), as NetworkStateWatcher reports
 * it.
 */
package io.anyline2.reporting

enum class ConnectionState {
    On,
    Off,
}
