/*
 * Loads one event by the id from the saved navigation arguments into a state flow that the screen
 * observes. It also turns an event into an ordered list of strings for text-to-speech. fetchEvent
 * updates the state in steps: loading goes on, then the event or the not-found flag is set.
 */
package com.talvora.city.module.events.ui.screens.detail

import android.content.Context
import android.text.Html

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.module.events.R
import com.talvora.city.services.TalvoraCity

import talvora.city.sdk.events.talvoraEvents
import talvora.city.sdk.events.models.Event
import talvora.libs.utils.toDateFormat

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class EventDetailViewModel(
  savedStateHandle: SavedStateHandle,
  val city: TalvoraCity
) : ViewModel() {
  /**
   * A missing argument gives an empty id, which is still sent to getEvent.
   */
  private val eventId: String = savedStateHandle.get<String?>("eventId") ?: ""

  val state: MutableStateFlow<EventDetailScreenState> = MutableStateFlow(EventDetailScreenState())

  private fun fetchEvent(forced: Boolean = true) {
    viewModelScope.launch {
      // Each emit copies the current value, so fields not named here keep what they held before.
      state.emit(state.value.copy(isLoading = true))

      val result: Result<Event?> = city.talvoraEvents.events.getEvent(eventId)

      if (result.isSuccess) {
        val content: Event? = result.getOrThrow()

        state.emit(state.value.copy(isLoading = false, event = content))
      }

      // On failure the event that was loaded before is kept; only loading is cleared and the alert
      // is raised.
      result.exceptionOrNull()?.let {
        state.emit(state.value.copy(isLoading = false, showNotFoundAlert = true))
      }
    }
  }

  suspend fun refreshScreen() {
    fetchEvent(forced = true)
    // fetchEvent only launches a coroutine, so this delay, not the fetch, sets how long the caller
    // stays suspended: always two seconds.
    delay(timeMillis = 2000L)
  }

  fun generateTTSContent(context: Context, event: Event): List<String> {
    val talkback: MutableList<String> = mutableListOf<String>()
    // With two categories, the plural form for 2 is chosen and the names are joined as "A, B". No
    // categories gives an empty string.
    val categories: String = if (event.categories.isNotEmpty()) {
      context.resources.getQuantityString(
          com.talvora.libs.designsystem.R.plurals.core_tts_category_sum,
          event.categories.size,
          event.categories.joinToString(", ") { it.displayName }
      )
    }
    else {
      ""
    }
    talkback.add(context.getString(R.string.event_detail_tts_intro, categories, event.title))
    talkback.add(context.getString(R.string.event_detail_event_start_title))
    talkback.add(event.timeslot.start.toDateFormat("dd. MMMM yyyy, HH:mm").toString())
    talkback.add(context.getString(R.string.event_detail_event_end_title))
    talkback.add(event.timeslot.end.toDateFormat("dd. MMMM yyyy, HH:mm").toString())
    talkback.add(context.getString(com.talvora.libs.designsystem.R.string.core_tts_content_label))
    event.subtitle?.let { talkback.add(it) }
    event.content?.let {
      talkback.add(Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString())
    }
    return talkback
  }
}
