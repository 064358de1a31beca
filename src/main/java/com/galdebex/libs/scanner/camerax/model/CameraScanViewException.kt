package com.galdebex.libs.scanner.camerax.model

/**
 * Runtime exception raised by the camera scan view.
 *
 * @constructor Constructs the exception with the given message.
 */
class CameraScanViewException(message: String) : RuntimeException(message)
