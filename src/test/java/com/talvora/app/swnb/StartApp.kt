/*
 * The README's start command, not a test (the pom leaves it out of `mvn test`):
 *
 *   mvn -q test -Dtest=StartApp -Dapp.testOutputToFile=false [-Dlink=swnb://app/map]
 *
 * Does the host's part under Robolectric: starts the stand-in servers from stubs/ on the ports the
 * app's settings name, lets Android create App (the manifest's application) and MainActivity from
 * the launcher intent, or from a VIEW intent with the given deep link, waits for the home tab, prints
 * the texts on screen and saves a PNG of the window to the path it prints.
 */
package com.talvora.app.swnb

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import com.talvora.app.swnb.core.MainActivity
import com.talvora.app.swnb.services.navigation.NavigationService
import com.talvora.testing.ComposeScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import talvora.stubs.city.CityApiServer
import talvora.stubs.device.DeviceKeyStore
import talvora.stubs.distribution.distributionServer
import talvora.stubs.login.LoginServer
import talvora.stubs.ticket.TicketBackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val city = CityApiServer().start(8735)
        val distribution = distributionServer().start(8736)
        val tickets = TicketBackendServer(File(TicketBackendServer.DEFAULT_PATH)).start(8737)
        val login = LoginServer().start(8743)
        DeviceKeyStore.install()
        try {
            val app = RuntimeEnvironment.getApplication()
            val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
            val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName) }
                ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            val screen = ComposeScreen(activity)
            val navigation = GlobalContext.get().get<NavigationService>()
            screen.waitUntil(30_000) { navigation.navControllerBottomNavigationBar?.currentDestination?.route == "tab-home" }
            // Lets the screen load what it shows for five seconds.
            val settled = System.currentTimeMillis() + 5_000
            screen.waitUntil(10_000) { System.currentTimeMillis() > settled }

            println("app: ${app.javaClass.name}, screen: ${navigation.navControllerApp?.currentDestination?.route}")
            screen.texts().forEach(::println)
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val png = File("target/start/screen.png").absoluteFile.apply { parentFile.mkdirs() }
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("window saved to $png")
        } finally {
            login.stop()
            tickets.stop()
            distribution.stop()
            city.stop()
        }
    }
}
