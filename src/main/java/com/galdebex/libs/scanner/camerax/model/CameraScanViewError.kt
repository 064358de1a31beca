package com.galdebex.libs.scanner.camerax.model

/**
 * Enumeration representing failure categories of the camera scan view.
 *
 * @property message The descriptive representation of the detected error condition.
 */
enum class CameraScanViewError(val message: String)
