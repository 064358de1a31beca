/*
 * Registers TalvoraFeedback as a Koin single, built once with the container's TalvoraCity.
 */
package talvora.city.sdk.feedback.koin

import talvora.city.sdk.feedback.TalvoraFeedback
import org.koin.dsl.module

val koinTalvoraCitySdkFeedback = module {
    single {
        TalvoraFeedback(
            talvoraCity = get()
        )
    }
}
