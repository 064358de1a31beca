/*
 * Hands out this installation's id, made once and kept (ManagesUUIDImpl keeps it in shared
 * preferences); it goes into the app environment.
 */
package io.anyline2

interface ManagesUUID {
    fun createUUID(): String

    fun getUUID(): String

    companion object {
        private var instance: ManagesUUID? = null

        @JvmStatic
        fun getInstance(): ManagesUUID? = instance ?: ManagesUUIDImpl().also { instance = it }

        @JvmStatic
        fun setInstance(managesUUID: ManagesUUID?) {
            instance = managesUUID
        }
    }
}
