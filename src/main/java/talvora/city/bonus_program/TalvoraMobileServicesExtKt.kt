/*
 * Resolves the Koin-managed TalvoraBonusProgram for this city. It uses the receiver's own Koin
 * scope when the receiver is a KoinScopeComponent, and the root scope otherwise.
 */
@file:JvmName("TalvoraMobileServicesExtKt")

package talvora.city.bonus_program

import com.talvora.city.services.TalvoraCity

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

/**
 * Access to the [TalvoraBonusProgram] instance.
 */
val TalvoraCity.talvoraBonusProgram: TalvoraBonusProgram
    @OptIn(KoinInternalApi::class)
    get() {
        val koinScope = when (this) {
            is KoinScopeComponent -> scope
            else -> getKoin().scopeRegistry.rootScope
        }

        return koinScope.get()
    }
