/*
 * Lists the two UI modes the app configuration can select: default and simplified.
 */
package talvora.mobile.platform.sdk.app_configuration.models

enum class UiMode {
    DEFAULT,
    SIMPLIFIED,
}
