/*
 * Resolves the shared TalvoraFeedback from Koin, and fails unless its module is loaded.
 */
package talvora.city.sdk.feedback

import com.talvora.city.services.TalvoraCity
import org.koin.core.component.get

val TalvoraCity.talvoraFeedback: TalvoraFeedback
    get() = get()
