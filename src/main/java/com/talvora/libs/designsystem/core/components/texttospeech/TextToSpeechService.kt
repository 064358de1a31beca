/*
 * Wraps the Android TextToSpeech engine for one caller, who passes a Callback to init. init
 * creates the engine, which reports its status asynchronously. The Callback then gets onReady or
 * onError from engine setup, and onStart, onDone or onError from each utterance. The speech rate
 * lives in a field that is applied when the engine is created and again on every speed change.
 * play, stop and isPlaying do nothing, or return false, until init has created the engine. clear
 * stops and shuts the engine down.
 */
package com.talvora.libs.designsystem.core.components.texttospeech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import java.util.Locale

class TextToSpeechService {
    private var tts: TextToSpeech? = null
    private var initialized = false
    private var speechRate = 1.2f

    interface Callback{
        fun onReady()
        fun onStart()
        fun onDone()
        fun onError()
    }

    fun init(context: Context, callback: Callback, locale: Locale = Locale.getDefault()) {

        if (tts!= null && initialized) {
            Log.d("TTS", "TextToSpeech already initialized")
            callback.onReady()
            return
        }
        // The engine constructor returns at once, and this status lambda runs later, so readiness
        // is only known through the Callback.
        tts = TextToSpeech(context) {
            if (it == TextToSpeech.SUCCESS) {
                val result = tts!!.setLanguage(locale)
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "The Language not supported!")
                } else {
                    initialized = true
                    callback.onReady()
                    return@TextToSpeech;
                }
            } else {
                Log.e("TTS", "TextToSpeech failed to init")
            }
            // Reached only when engine setup failed or the locale lacks data or support, because
            // the success path returns early.
            callback.onError()
        }.apply { this.setSpeechRate(speechRate) }

        tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                callback.onStart()
            }

            // An interrupted utterance, such as one cut off by stop(), also reports onDone, so
            // callers always see an end event.
            override fun onStop(utteranceId: String?, interrupted: Boolean) {
                super.onStop(utteranceId, interrupted)
                callback.onDone()
            }

            override fun onDone(utteranceId: String?) {
                callback.onDone()
            }

            override fun onError(utteranceId: String?) {
                callback.onError()
            }
        })
    }

    fun increaseSpeed() {
        // Steps are 0.1 inside the range 0.5 to 2.0, so from the default 1.2, eight increases
        // reach the 2.0 cap.
        speechRate += 0.1f
        if (speechRate > 2.0f)
            speechRate = 2.0f
        tts?.setSpeechRate(speechRate);
    }

    fun decreaseSpeed() {
        speechRate -= 0.1f
        if (speechRate < 0.5f)
           speechRate = 0.5f
        tts?.setSpeechRate(speechRate);
    }

    fun isPlaying(): Boolean {
        return tts?.isSpeaking ?: false
    }

    fun play(textSequences: List<String>) {
        // Queue every sequence with a short pause after it
        for (textSequence in textSequences) {
            // QUEUE_ADD appends to speech already queued instead of flushing it, and an empty list
            // queues nothing.
            tts?.speak(textSequence, TextToSpeech.QUEUE_ADD, null, "")
            tts?.playSilentUtterance(150, TextToSpeech.QUEUE_ADD, "")
        }
    }

    fun stop() {
        tts?.stop()
    }

    fun clear() {
        // Stopping first ends any current utterance before the engine is released.
        tts?.stop()
        tts?.shutdown()
        initialized = false
    }
}
