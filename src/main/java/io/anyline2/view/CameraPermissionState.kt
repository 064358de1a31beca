/*
 * Models the outcome of a camera permission request as one of four states, and each state fixes a
 * pair of success and failure flags.
 */
package io.anyline2.view

/**
 * [considerAsSuccess] Should be used to decide whether or not the input of this denotes success for example when deciding whether or not to display a warning dialog.
 * [considerAsFailure] Should be used like [considerAsSuccess] but for the interpretation as a failed state.
 *
 * It is not true that if [considerAsSuccess] returns false, [considerAsFailure] is true.
 */
sealed class CameraPermissionState(private val success: Boolean, private val failure: Boolean) {

    /**
     * NotRequestable also returns true here, so a request that could not be made is treated like
     * Granted and not as a failure.
     */
    fun considerAsSuccess(): Boolean = success

    /**
     * Only Denied returns true.
     */
    fun considerAsFailure(): Boolean = failure

    /**
     * Indicates a permission was granted by the user.
     */
    object Granted : CameraPermissionState(success = true, failure = false)

    /**
     * Indicates a permission was explicitly denied by the user.
     */
    object Denied : CameraPermissionState(success = false, failure = true)

    /**
     * Indicates the permission could not be requested; [exception] holds the cause, if any.
     */
    data class NotRequestable(val exception: Exception?) : CameraPermissionState(success = true, failure = false)

    /**
     * Indicates that the permission is in an unknown state or cannot be interpreted.
     *
     * [considerAsSuccess] and [considerAsFailure] are false.
     */
    object Unknown : CameraPermissionState(success = false, failure = false)
}
