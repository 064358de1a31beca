/*
 * Runs validators in order, reporting the first failure as a Result, and folds many controllers'
 * checks into one Boolean.
 */
package com.talvora.libs.designsystem.core.components.forms2

import com.talvora.libs.designsystem.core.components.forms2.validators.Validator

/**
 * A [Result] is returned for further processing.
 * If the state of the [Validator.isValid] is 'true',
 * a [Result] is returned with [Result.success]. Otherwise,
 * there is a failure [ValidationError] with the [Validator.errorMessage].
 */
fun <T> List<Validator<T>>.checkAllValid(value: T?): Result<Unit> =
    firstNotNullOfOrNull {
        // Stops at the first failing validator, so only its message is reported; an empty list
        // succeeds.
        if (it.isValid(value)) null
        else ValidationError(it.errorMessage(value))
    }.let {
        if (it != null) Result.failure(it)
        else Result.success(Unit)
    }

/**
 * Checks if there are [ValidationController] that have an error.
 * Returns false if a controller has an error, otherwise true.
 */
fun List<ValidationController<*>>.checkAllValid(silent: Boolean = false): Boolean {
    // Every controller's isValid runs, even after a failure, because it is the left operand of &&;
    // [ok, bad, bad] yields false and marks both bad fields.
    return fold(true) { valid, controller ->
        if (!controller.isValid(silent) && valid) {
            // Controller has error and no error was previously set
            false
        } else {
            // Controller has no error or previous error was already set
            valid // Keep previous valid result
        }
    }
}
