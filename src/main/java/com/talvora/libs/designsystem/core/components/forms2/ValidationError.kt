package com.talvora.libs.designsystem.core.components.forms2

/**
 *  Exception which holds the error message of the [Validator] which failed.
 */
class ValidationError(
    override val message: String
) : Throwable(message)
