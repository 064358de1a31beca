package talvora.mobile.services.models.models

/**
 *  Model for app information
 */
data class AppInfo (
        val appToken: String,
        val versionName: String,
        val versionCode: Int,
        val packageName: String,
        val isDebugBuild: Boolean
)
