/*
 * Declares the push operations the app uses: registering and unregistering, and reading or setting
 * tag groups. Each one reports failure through Result.
 */
package talvora.mobile.services.push.services.pushNotification

import talvora.mobile.services.push.models.PushRegister
import talvora.mobile.services.push.models.PushTagGroup
import talvora.mobile.services.push.models.TagIdentifierList

interface PushNotificationService {
    suspend fun register(pushRegister: PushRegister): Result<Unit>
    suspend fun unregister(): Result<Unit>
    suspend fun getPushTags(): Result<List<PushTagGroup>>
    suspend fun setPushTags(body: TagIdentifierList): Result<List<PushTagGroup>>
}
