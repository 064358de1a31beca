/*
 * Sets up the global Koin dependency container when the Android process creates its Application,
 * before any activity runs. The app's own module and the feature and library modules are loaded
 * into one shared context, so later injection calls anywhere in the process resolve from it.
 * Because Application.onCreate runs once per process, the container is started only once.
 */
package com.talvora.app.swnb.core

import android.app.Application

import com.talvora.app.swnb.core.koin.appKoinModule
import com.talvora.city.module.disruptions.koin.koinTalvoraCityModuleDisruptions
import com.talvora.city.module.events.koin.koinTalvoraCityModuleEvents
import com.talvora.city.module.new_sw.koin.koinTalvoraCityModuleNeuSW
import com.talvora.city.module.tab_banner.koin.koinTalvoraCityModuleTabBanner
import com.talvora.libs.push.fcm.koin.koinTalvoraCityModulePushNotification
import com.talvora.module.bonus_program.koin.koinTalvoraCityModuleBonusProgram
import com.talvora.module.garbage.koin.koinTalvoraCityModuleGarbage
import com.talvora.module.trip.koin.koinTalvoraCityModuleTrip

import talvora.city.module.deficiency.report.koin.koinTalvoraCityModuleDeficiencyReport
import talvora.city.module.feedback.koin.koinTalvoraCityModuleFeedback
import talvora.city.module.legal.koin.koinTalvoraCityModuleLegal
import talvora.city.module.location.koin.koinTalvoraCityModuleLocation
import talvora.city.module.news.koin.koinTalvoraCityModuleNews
import talvora.city.module.traffic.koin.koinTalvoraCityModuleTraffic
import talvora.city.sdk.analytics.koin.koinTalvoraCitySdkAnalytics
import talvora.ticketing.module.handyticket.koin.koinTalvoraCityModuleHandyTicket

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.logger.Level

class App : Application() {
    override fun onCreate() {
        // The base Application setup runs first, before the container is started.
        super.onCreate()

        // GlobalContext.startKoin throws if a container is already running, so it must not be
        // called again elsewhere in the same process.
        GlobalContext.startKoin {
            // Only Koin messages at ERROR level are logged, which keeps definition and resolution
            // tracing out of the log.
            androidLogger(Level.ERROR)
            // Binds this Application as the Android Context that module definitions can ask for.
            androidContext(this@App)

            // All listed modules are registered at once, and a definition is normally built only
            // when it is first requested.
            modules(
                koinTalvoraCityModuleHandyTicket,
                appKoinModule,
                koinTalvoraCityModuleBonusProgram,
                koinTalvoraCityModulePushNotification,
                koinTalvoraCityModuleDeficiencyReport,
                koinTalvoraCityModuleNeuSW,
                koinTalvoraCityModuleGarbage,
                koinTalvoraCityModuleTrip,
                koinTalvoraCityModuleTraffic,
                koinTalvoraCityModuleNews,
                koinTalvoraCityModuleEvents,
                koinTalvoraCityModuleTabBanner,
                koinTalvoraCityModuleLocation,
                koinTalvoraCityModuleDisruptions,
                koinTalvoraCityModuleLegal,
                koinTalvoraCityModuleFeedback,
                koinTalvoraCitySdkAnalytics,
            )
        }
    }
}
