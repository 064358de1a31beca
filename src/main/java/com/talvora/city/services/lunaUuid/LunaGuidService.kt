/*
 * Returns a per-install anonymous ID kept in the "luna_preferences" file under
 * "lunamas.anon.uuid", creating a random UUID the first time it is needed.
 */
package com.talvora.city.services.lunaUuid

import android.content.Context
import talvora.libs.utils.PrefsUtils
import java.util.UUID

class LunaGuidService(private val context: Context) {
    fun getGuid(): String {
        val sharedPreferences = context.getSharedPreferences("luna_preferences", Context.MODE_PRIVATE)
        val uuid = sharedPreferences.getString("lunamas.anon.uuid","") as String
        // A missing key and a stored empty string both make a new UUID, which is handed to
        // PrefsUtils.save under the same key and file.
        return if(uuid.isEmpty()){
            UUID.randomUUID().toString().also {
                PrefsUtils.save(context, "lunamas.anon.uuid", it, "luna_preferences")
            }
        } else uuid
    }
}
