/*
 * Contract for the validators of a ValidationController: a pass/fail check plus a message for
 * failures. Unlike the forms Validator, both take a nullable value, because a controller holds no
 * value until its input sets one.
 */
package com.talvora.libs.designsystem.core.components.forms2.validators

interface Validator<T> {
    fun isValid(value: T?): Boolean
    fun errorMessage(value: T?): String
}
