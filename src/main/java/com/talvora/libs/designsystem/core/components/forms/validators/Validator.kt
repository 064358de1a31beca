/*
 * Contract shared by every form validator: a pass/fail check plus a message for failures.
 */
package com.talvora.libs.designsystem.core.components.forms.validators

interface Validator<T> {
    fun isValid(value: T): Boolean
    fun errorMessage(value: T): String
}
