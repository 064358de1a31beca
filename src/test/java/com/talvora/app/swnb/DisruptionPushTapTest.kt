package com.talvora.app.swnb

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.talvora.app.swnb.core.MainActivity
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.city.module.disruptions.koin.koinTalvoraCityModuleDisruptions
import com.talvora.city.module.events.koin.koinTalvoraCityModuleEvents
import com.talvora.city.module.new_sw.koin.koinTalvoraCityModuleNeuSW
import com.talvora.city.module.tab_banner.koin.koinTalvoraCityModuleTabBanner
import com.talvora.libs.push.fcm.koin.koinTalvoraCityModulePushNotification
import com.talvora.module.bonus_program.koin.koinTalvoraCityModuleBonusProgram
import com.talvora.module.garbage.koin.koinTalvoraCityModuleGarbage
import com.talvora.module.trip.koin.koinTalvoraCityModuleTrip
import com.talvora.testing.ComposeScreen
import com.talvora.testing.TestCity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import talvora.city.module.deficiency.report.koin.koinTalvoraCityModuleDeficiencyReport
import talvora.city.module.feedback.koin.koinTalvoraCityModuleFeedback
import talvora.city.module.legal.koin.koinTalvoraCityModuleLegal
import talvora.city.module.location.koin.koinTalvoraCityModuleLocation
import talvora.city.module.news.koin.koinTalvoraCityModuleNews
import talvora.city.module.traffic.koin.koinTalvoraCityModuleTraffic
import talvora.city.sdk.analytics.koin.koinTalvoraCitySdkAnalytics
import talvora.ticketing.module.handyticket.koin.koinTalvoraCityModuleHandyTicket

/** A push tap on a traffic disruption, through MainActivity and the app's NavigationService. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DisruptionPushTapTest {

    private val city = TestCity(
        koinTalvoraCityModuleHandyTicket, koinTalvoraCityModuleBonusProgram, koinTalvoraCityModulePushNotification,
        koinTalvoraCityModuleDeficiencyReport, koinTalvoraCityModuleNeuSW, koinTalvoraCityModuleGarbage,
        koinTalvoraCityModuleTrip, koinTalvoraCityModuleTraffic, koinTalvoraCityModuleNews, koinTalvoraCityModuleEvents,
        koinTalvoraCityModuleTabBanner, koinTalvoraCityModuleDisruptions, koinTalvoraCityModuleLegal,
        koinTalvoraCityModuleFeedback, koinTalvoraCitySdkAnalytics, koinTalvoraCityModuleLocation,
    )

    @After
    fun stop() = city.close()

    @Test
    fun `a disruption opens from a push-tap intent, a payload without id crashes nothing`() {
        val tap = Intent(city.app, MainActivity::class.java)
            .setData(Uri.parse("swnb://app/default"))
            .putExtra("PUSH_TARGET", "trafficDisruption")
            .putExtra("PUSH_VALUE", """{"id":"42"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val screen = ComposeScreen(controller.get())
        screen.waitUntil { screen.has("Umleitung der Linie 5 wegen Stadtfest") }
        val nav = city.get<NavigationService>().navControllerApp!!
        org.junit.Assert.assertEquals("disruptions/detail?disruptionId={disruptionId}", nav.currentDestination?.route)

        controller.pause()
        controller.newIntent(Intent(tap).putExtra("PUSH_VALUE", "{}"))
        controller.resume()
        screen.idle()
        org.junit.Assert.assertEquals("disruptions/detail?disruptionId={disruptionId}", nav.currentDestination?.route)
    }
}
