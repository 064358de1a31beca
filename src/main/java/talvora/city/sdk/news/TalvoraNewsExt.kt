package talvora.city.sdk.news

import com.talvora.city.services.TalvoraCity
import org.koin.core.component.get

/**
 * Return the [TalvoraNews] instance.
 */
val TalvoraCity.talvoraNews: TalvoraNews
    get() = get()
