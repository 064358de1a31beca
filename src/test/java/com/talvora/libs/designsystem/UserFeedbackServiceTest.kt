/*
 * Tests UserFeedbackService by composing its snackbar host in a Scaffold, and its dialog and
 * loading dialog whenever their state flags are set. A dialog must show its message, title and
 * default cancel button, and its confirm button must run the callback and close it. A snackbar's
 * action must run and dismiss it. The helper builds a resumed activity for each test and idles the
 * screen before returning.
 */
package com.talvora.libs.designsystem

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import com.talvora.libs.designsystem.core.services.userfeedback.UserFeedbackService
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import com.talvora.testing.ComposeScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserFeedbackServiceTest {

    private fun screen(): Pair<UserFeedbackService, ComposeScreen> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val service = UserFeedbackService(activity, GlobalTheme.getInstance())
        activity.setContent {
            Scaffold(snackbarHost = { service.getSnackbarHost() }) { Text("Inhalt") }
            // The content reads _showDialog.value while composing, so showDialog triggers a
            // recomposition that adds the dialog, and closing it removes it again.
            if (service._showDialog.value) service.getDialog()
            if (service._showLoadingDialog.value) service.GetLoadingDialog()
        }
        return service to ComposeScreen(activity).also { it.idle() }
    }

    @Test
    fun `a dialog shows its texts and its confirm button runs the callback and closes it`() {
        val (service, screen) = screen()
        var confirmed = false
        service.showDialog(message = "Wirklich abmelden?", title = "Abmelden", confirmButtonText = "Ja", confirmButtonCallback = { confirmed = true })
        // idle() lets the recomposition caused by the state change run before the texts are read.
        screen.idle()
        // "Abbrechen" is expected although the call passes no dismiss text.
        assertTrue(screen.texts().toString(), screen.has("Wirklich abmelden?") && screen.has("Abmelden") && screen.has("Abbrechen"))

        screen.click("Ja")
        assertTrue(confirmed)
        assertFalse(service._showDialog.value)
        assertFalse(screen.has("Wirklich abmelden?"))
    }

    @Test
    fun `a snackbar shows its message and its action runs and dismisses it`() {
        val (service, screen) = screen()
        var undone = false
        service.showSnackbar(message = "Gespeichert", actionLabel = "Rückgängig", action = { undone = true })
        // The snackbar is waited for rather than checked after a single idle, unlike the dialog.
        screen.waitUntil { screen.has("Gespeichert") }

        screen.click("Rückgängig")
        // The callback and the snackbar's disappearance are awaited together.
        screen.waitUntil { undone && !screen.has("Gespeichert") }
    }
}
