/*
 * Tests FormFieldController with text validators that get their messages from the Robolectric
 * application context. An empty required field fails with the required message. With autoValidate,
 * an error appears as soon as a value is assigned and clears once the value is valid, and
 * onNewValue receives each assigned value. Without autoValidate, the error stays null until
 * validate() is called.
 */
package com.talvora.libs.designsystem

import android.app.Application
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.validators.text.EmailTextValidator
import com.talvora.libs.designsystem.core.components.forms.validators.text.RequiredTextValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormFieldControllerTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun `an empty required field is refused with the required message`() {
        // The controller starts with an empty value and a single required validator.
        val controller = FormFieldController("", listOf(RequiredTextValidator(context)))
        assertFalse(controller.validate())
        assertEquals("Dieses Feld ist ein Pflichtfeld.", controller.error)
    }

    @Test
    fun `a malformed e-mail shows its error at once with autoValidate and clears when mended`() {
        val seen = mutableListOf<String>()
        val controller = FormFieldController(
            "", listOf(RequiredTextValidator(context), EmailTextValidator(context)), autoValidate = true, onNewValue = { seen += it }
        )
        // "anna@" passes the required check but fails the e-mail check, so the error is the e-mail
        // message.
        controller.value = "anna@"
        assertTrue(controller.hasError())
        assertEquals("Bitte gib eine gültige E-Mail-Adresse ein.", controller.error)

        controller.value = "anna@example.org"
        assertNull(controller.error)
        assertTrue(controller.validate())
        // The callback sees only the two assigned values, not the empty initial value passed to
        // the constructor.
        assertEquals(listOf("anna@", "anna@example.org"), seen)
    }

    @Test
    fun `without autoValidate a failure stays hidden until validate is called`() {
        // The initial "x" is never validated. Only the later assignment is checked, and only when
        // validate() runs.
        val controller = FormFieldController("x", listOf(EmailTextValidator(context)))
        controller.value = "kein-mail"
        assertNull(controller.error)
        assertFalse(controller.validate())
        assertEquals("Bitte gib eine gültige E-Mail-Adresse ein.", controller.error)
    }
}
