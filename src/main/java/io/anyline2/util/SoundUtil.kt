/*
 * Plays short sounds from the app's assets (the result beep, sounds of UI feedback elements): a
 * sound is loaded once under its asset path, from a copy in the cache folder, and then played by
 * that path. releaseSoundPool frees them all.
 */
package io.anyline2.util

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.SoundPool
import java.io.File
import java.io.IOException

class SoundUtil(private val context: Context) {

    /** A loaded sound: its id in the pool and its length in milliseconds (0 where unknown). */
    class Sound(val soundId: Int, val soundDuration: Int)

    private val sounds = HashMap<String, Sound>()

    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(MAX_STREAMS)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    /** Loads the sound at [assetPath]; an asset that can't be read throws IOException. */
    @Throws(IOException::class)
    fun loadSoundFromAssets(assetPath: String): Sound {
        sounds[assetPath]?.let { return it }
        val file = File(context.cacheDir, "anyline_sounds/$assetPath")
        file.parentFile?.mkdirs()
        context.assets.open(assetPath).use { input -> file.outputStream().use { input.copyTo(it) } }
        val duration = try {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(file.path)
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
                } finally {
                    release()
                }
            }
        } catch (e: RuntimeException) {
            0
        }
        return Sound(soundPool.load(file.path, 1), duration).also { sounds[assetPath] = it }
    }

    /** Plays the sound loaded from [assetPath]; one not loaded throws IllegalArgumentException. */
    fun playSound(assetPath: String) {
        val sound = sounds[assetPath] ?: throw IllegalArgumentException("Sound $assetPath is not loaded.")
        soundPool.play(sound.soundId, 1f, 1f, 1, 0, 1f)
    }

    fun releaseSoundPool() {
        sounds.clear()
        soundPool.release()
    }

    private companion object {
        const val MAX_STREAMS = 4
    }
}
