/*
 * Declares how the SDK gets the foreground Activity, which may be absent.
 */
package talvora.city.sdk.oidc.services

import android.app.Activity

interface ActivityProviderService {
    fun getCurrentActivity(): Activity?
}
