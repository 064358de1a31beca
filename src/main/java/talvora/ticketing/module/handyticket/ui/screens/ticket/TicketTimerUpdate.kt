/*
 * Runs one update of the ticket timers. It works out the time since purchase, the time since
 * validFrom and the time left until validUntil, formats each value with TimerUtils, and writes it
 * to the matching text state. It then waits one second and increments the trigger state. Each call
 * does a single pass, so any further ticking depends on whatever observes the trigger.
 */
package talvora.ticketing.module.handyticket.ui.screens.ticket

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import talvora.ticketing.module.handyticket.utils.TimerUtils
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket

import kotlin.math.abs

import kotlinx.coroutines.delay

internal suspend fun updateTicketTimers(
    ticket: Ticket,
    context: Context,
    timerPurchaseText: MutableState<String>,
    timerFromText: MutableState<String>,
    timerUntilText: MutableState<String>,
    timerTriggerVariable: MutableIntState
) {
    // If purchaseDate is missing, the value falls back to 0, so the elapsed time becomes the
    // current epoch millis.
    val purchaseTimerMilliseconds: Long =
        System.currentTimeMillis().minus(ticket?.purchaseDate?.timeInMillis ?: 0)

    // Passes 5 as the third argument, as the from timer does in the past case; the trailing
    // callback does nothing.
    timerPurchaseText.value = TimerUtils.formatAndCheckValidTilDateMillis(
        context,
        purchaseTimerMilliseconds,
        5,
    ) {
        // nothing to do...
    }

    val fromTimerMilliseconds: Long =
        System.currentTimeMillis().minus(ticket?.validFrom?.timeInMillis ?: 0)

    var fromTimerString = ""

    // wenn from in der Vergangenheit liegt
    if (fromTimerMilliseconds >= 0) {
         // Example: validFrom 90 000 ms ago gives 90 000, which is formatted with the same
         // argument 5.
         fromTimerString =TimerUtils.formatAndCheckValidTilDateMillis(
            context,
            fromTimerMilliseconds,
            5,
        ) {
            // nothing to do...
        }
    }
    // wenn das Ticket noch nicht gültig ist
    else {
        // Example: validFrom 30 000 ms ahead gives -30 000, and abs turns it into 30 000 before
        // formatting, with no 5 argument.
        fromTimerString = TimerUtils.formatAndCheckValidTilDateMillis(
            context,
            abs(fromTimerMilliseconds),
        ) {
            // nothing to do...
        }
    }

    timerFromText.value = fromTimerString

    // The operands are reversed here, so the value is positive before validUntil and negative
    // after it; a missing validUntil gives minus the current time.
    val untilTimerMilliseconds: Long =
        (ticket?.validUntil?.timeInMillis ?: 0).minus(System.currentTimeMillis())

    timerUntilText.value = TimerUtils.formatAndCheckValidTilDateMillis(
        context,
        untilTimerMilliseconds,
    ) {
        // nothing to do...
    }

    // Warte eine Sekunde...
    delay(1000)

    // ... und löse über die Trigger-Variable die Aktualisierung des Timers aus
    timerTriggerVariable.value++
}
