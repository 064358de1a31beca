/*
 * Stores, reads, checks and deletes single values in a named SharedPreferences file, defaulting to
 * one private file. Writes are committed with apply, so they are queued asynchronously rather than
 * guaranteed on disk when a method returns.
 */
package talvora.libs.utils

import android.content.Context

object PrefsUtils {

    const val PREFS_NAME = "DEFAULT_APP_PREFS"

    /**
     * Returns true once a supported value is queued. It returns false, writing nothing, for any
     * other type.
     */
    fun save(
        context : Context,
        tag: String,
        data: Any,
        prefsName : String = PREFS_NAME,
        mode : Int = Context.MODE_PRIVATE
    ) : Boolean {
        val editor = context.getSharedPreferences(prefsName, mode).edit()

        // Only Int, Long, Float, String and Boolean are accepted. A Double, for example, falls to
        // the else branch.
        when (data) {
            is Int -> {
                editor.putInt(tag, data)
            }
            is Long -> {
                editor.putLong(tag, data)
            }
            is Float -> {
                editor.putFloat(tag, data)
            }
            is String -> {
                editor.putString(tag, data)
            }
            is Boolean -> {
                editor.putBoolean(tag, data)
            }
            else -> {
                return false
            }
        }

        editor.apply()

        return true
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> get(
        context : Context,
        tag: String,
        defaultValue: T,
        prefsName : String = PREFS_NAME,
        mode : Int = Context.MODE_PRIVATE
    ): T {
        val sharedPreferences = context.getSharedPreferences(prefsName, mode)

        // The branch is picked by the reified T, not by the stored value. For example,
        // get<Int>(ctx, "n", 0) calls getInt. Reading a key stored under another type makes
        // SharedPreferences throw a ClassCastException.
        return when (T::class) {
            Int::class -> sharedPreferences.getInt(tag, defaultValue as Int) as T
            Long::class -> sharedPreferences.getLong(tag, defaultValue as Long) as T
            Float::class -> sharedPreferences.getFloat(tag, defaultValue as Float) as T
            String::class -> sharedPreferences.getString(tag, defaultValue as String) as T
            Boolean::class -> sharedPreferences.getBoolean(tag, defaultValue as Boolean) as T
            else -> defaultValue
        }
    }

    fun contains(
        context : Context,
        tag : String,
        prefsName : String = PREFS_NAME,
        mode : Int = Context.MODE_PRIVATE
    ): Boolean {
        return context.getSharedPreferences(prefsName, mode).contains(tag)
    }

    fun remove(
        context : Context,
        tag: String,
        prefsName : String = PREFS_NAME,
        mode : Int = Context.MODE_PRIVATE
    ) {
        context.getSharedPreferences(prefsName, mode).edit().remove(tag).apply()
    }

    fun clearAllPrefs(
        context : Context,
        prefsName : String = PREFS_NAME,
        mode : Int = Context.MODE_PRIVATE
    ) {
        // Removes every key in the named file, not just those this object wrote.
        context.getSharedPreferences(prefsName, mode).edit().clear().apply()
    }
}
