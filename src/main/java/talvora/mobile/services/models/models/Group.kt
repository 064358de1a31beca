/*
 * Serves as the base for user groups: each subclass supplies a key string and string resource ids,
 * and getGroupLabel and getPersonLabel turn these into text through a Context. The companion's
 * from turns a stored key string back into a fresh subclass instance.
 */
package talvora.mobile.services.models.models

import android.content.Context
import androidx.annotation.StringRes

abstract class Group {
    abstract val group: String

    @get:StringRes
    abstract val groupLabelRes: Int

    @get:StringRes
    abstract val maleLabelRes: Int

    @get:StringRes
    abstract val femaleLabelRes: Int

    @get:StringRes
    abstract val diverseLabelRes: Int

    fun getGroupLabel(context: Context): String {
        return context.getString(groupLabelRes)
    }

    /**
     * Null, NULL and DIVERSE all resolve to diverseLabelRes, so a null gender yields the diverse
     * label.
     */
    fun getPersonLabel(context: Context, gender: Gender?): String {
        @StringRes
        val key: Int = when (gender) {
            Gender.MALE -> maleLabelRes
            Gender.FEMALE -> femaleLabelRes
            Gender.DIVERSE, Gender.NULL -> diverseLabelRes
            else -> diverseLabelRes
        }
        return context.getString(key)
    }

    companion object {
        /**
         * Unknown or null keys return null, so callers must handle a missing group.
         */
        fun from(group: String?): Group? {
            return when (group) {
                "employee" -> Employee()
                "editor" -> Editor()
                "admin" -> Admin()
                "client" -> Client()
                else -> null
            }
        }
    }
}
