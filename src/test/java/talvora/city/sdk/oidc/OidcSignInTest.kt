/*
 * Runs the OIDC sign-in against a local login server. The auth service starts a browser intent,
 * and the test plays the browser with OkHttp to obtain the redirect. The redirect is then handed
 * back either directly to the service or through MainActivity. The tests check the token in the
 * authentication state through sign-in, refresh and logout, and that the token is not readable in
 * shared preferences. They also check that the car-sharing booking link gains the token after
 * sign-in, and the JSON form of an authorization request. In each test, trustLoginServer runs
 * before TalvoraOidc is created.
 */
package talvora.city.sdk.oidc

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.talvora.testing.TestCity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.tls.HandshakeCertificates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talvora.app.swnb.core.App
import com.talvora.app.swnb.core.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import talvora.city.module.location.services.LocationModuleNavigationService
import talvora.city.sdk.oidc.models.AuthenticationState
import talvora.city.sdk.oidc.models.authorization.request.AuthorizationRequestParameters
import talvora.ui.navigation.NavLocationDetail
import talvora.stubs.login.LoginServer
import java.io.File
import java.security.KeyStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OidcSignInTest {

    /** The app's HTTP client trusts the stand-in login server's certificate, as a device would once it is installed. */
    private fun trustLoginServer() {
        // Builds an in-memory PKCS12 store holding only the login server's certificate; load(null,
        // null) starts it empty.
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("login-stand-in", LoginServer.tlsCertificate.certificate)
        }
        // The store is written to a temporary file because the javax.net.ssl trust store
        // properties take a path; the file is removed when the JVM exits.
        val file = File.createTempFile("login-stand-in", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "changeit".toCharArray()) }
        // These properties are JVM-wide, so they affect every later client in the process that
        // relies on the default trust settings.
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** The browser: opens the authorize page, which answers with the redirect to the app. */
    private fun browse(url: Uri): Uri {
        // The browser client trusts the certificate directly and does not depend on the system
        // properties.
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(LoginServer.tlsCertificate.certificate).build()
        // Redirects are not followed, so the 302 from the authorize page can be read and its
        // Location taken as the redirect to the app.
        val client = OkHttpClient.Builder()
            .followRedirects(false)
            .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager)
            .build()
        client.newCall(Request.Builder().url(url.toString()).build()).execute().use { response ->
            assertEquals(302, response.code)
            return Uri.parse(response.header("Location"))
        }
    }

    /**
     * Polls for up to 10 seconds. Each round runs pending main-looper tasks and returns the first
     * non-null result. Otherwise it advances the looper clock by 50 ms and sleeps 20 ms so
     * background threads can progress.
     */
    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // fail throws; the error call follows because Kotlin does not know that fail never
        // returns.
        fail("timed out")
        error("unreachable")
    }

    @Test
    fun `the sign-in state the car-sharing panel reads carries the access token after a sign-in, none before and after sign-out`() {
        // start(0) takes a free port, and use shuts the server down after the test.
        LoginServer().start(0).use { login ->
            trustLoginServer()
            // TalvoraOidc is bound with the server's issuer URI, so its requests go to this
            // server.
            TestCity(module { single { TalvoraOidc(androidContext(), get(), Uri.parse(login.issuer)) } }).use { city ->
                val authentication = city.get<TalvoraOidc>().ulmAuthenticationService
                val state = authentication.authenticationStateFlow
                // Before sign-in, the state carries no token.
                assertNull(state.value.authenticationToken)

                // loginWithOIDC waits for the redirect to be handled, so it runs on IO while the
                // test thread drives the browser side.
                val signIn = CoroutineScope(Dispatchers.IO).async { authentication.loginWithOIDC(city.app) }
                // The activity the sign-in starts is the browser, and its data is the authorize
                // URL.
                val browser = waitFor { shadowOf(city.app).nextStartedActivity }
                val redirect = browse(browser.data!!)

                // The app's intent filter takes the redirect, as MainActivity hands it on.
                val callback = Intent(Intent.ACTION_VIEW, redirect)
                // Resolving the redirect intent shows that the app's intent filter routes it to
                // MainActivity.
                assertEquals("com.talvora.app.swnb.core.MainActivity", city.app.packageManager.resolveActivity(callback, 0)?.activityInfo?.name)
                // Here the redirect goes straight to the service; the second test covers the path
                // through MainActivity.
                authentication.loginHandleAuthorizationCodeIntent(callback.data!!)
                // await yields a Result, and getOrThrow fails the test on a sign-in error.
                runBlocking { signIn.await() }.getOrThrow()

                val signedIn = waitFor { state.value as? AuthenticationState.Authenticated }
                // The server holds exactly one valid token, and it must be the one in the state.
                assertEquals(login.validAccessTokens().single(), signedIn.token.accessToken.rawValue)
                // the stored token can't be read from the preferences file
                val stored = city.app.getSharedPreferences("DEFAULT_APP_PREFS", 0).all
                // The preferences must hold something, yet no stored value's text may contain the
                // raw token.
                assertTrue(stored.isNotEmpty() && stored.values.none { signedIn.token.accessToken.rawValue in it.toString() })

                // A refresh must yield a different access token, and the state flow must then
                // carry the new one.
                val refreshed = runBlocking { city.get<TalvoraOidc>().ulmOIDCService.authentication.refreshToken() }.getOrThrow()
                assertNotEquals(signedIn.token.accessToken, refreshed.accessToken)
                waitFor { state.value.authenticationToken?.takeIf { it.accessToken == refreshed.accessToken } }

                runBlocking { authentication.logout() }.getOrThrow()
                // After logout the state is unauthenticated, and the server no longer lists the
                // refreshed token as valid.
                waitFor { state.value.takeIf { it.isUnauthenticated && refreshed.accessToken.rawValue !in login.validAccessTokens() } }
            }
        }
    }

    @Test
    @Config(application = App::class, qualifiers = "w1600dp-h2000dp")
    fun `MainActivity hands the sign-in redirect on, and the car-sharing booking link carries the access token after it and none before`() {
        LoginServer().start(0).use { login ->
            trustLoginServer()
            // Runs with App as the application and appKoin set, so MainActivity's own handling of
            // the redirect is used.
            TestCity(module { single { TalvoraOidc(androidContext(), get(), Uri.parse(login.issuer)) } }, appKoin = true).use { city ->
                val shown = city.show("location/dashboard", city.get<LocationModuleNavigationService>())
                val screen = shown.screen
                // The car-sharing detail is opened while still signed out.
                shown.nav.navigate(NavLocationDetail("carsharing:friedlaender-tor", "carsharing"))
                screen.waitUntil { screen.has("Weiter zur Buchung") }
                screen.click("Weiter zur Buchung")
                val link = "https://carsharing.city-utility.example/book?station=friedlaender-tor"
                // The booking page the browser opens, passing by the other activities the app started.
                fun booking() = generateSequence { shadowOf(city.app).nextStartedActivity }.mapNotNull { it.data?.toString() }.first { it.startsWith(link) }
                // While signed out, the booking link carries no token parameter.
                assertEquals(link, booking())

                val authentication = city.get<TalvoraOidc>().ulmAuthenticationService
                val signIn = CoroutineScope(Dispatchers.IO).async { authentication.loginWithOIDC(city.app) }
                val redirect = browse(waitFor { shadowOf(city.app).nextStartedActivity }.data!!)
                // Building and setting up MainActivity with the redirect intent delivers it
                // through the activity, which must finish the pending sign-in.
                Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup()
                // withTimeout bounds the wait at 20 seconds, so a lost redirect fails the test
                // instead of hanging it.
                runBlocking { withTimeout(20_000) { signIn.await() } }.getOrThrow()
                val token = login.validAccessTokens().single()

                screen.waitUntil { authentication.authenticationStateFlow.value.isAuthenticated }
                screen.click("Weiter zur Buchung")
                // After sign-in, the link gains an oic parameter holding the access token.
                assertEquals("$link&oic=$token", booking())
            }
        }
    }

    @Test
    fun `the JSON form of an authorization request holds its properties with the additional parameters beside them`() {
        // Builds a request with one additional parameter and serializes it to a JSON string.
        val json = AuthorizationRequestParameters(
            clientID = "city-app",
            redirectUrl = Uri.parse("city://signin"),
            additionalParameters = JsonObject(mapOf("claims_locales" to JsonPrimitive("de")))
        ).toJsonRequestBody()
        val read = Json.parseToJsonElement(json).jsonObject
        assertEquals("city-app", read["clientID"]!!.jsonPrimitive.content)
        assertEquals("city://signin", read["redirectUrl"]!!.jsonPrimitive.content)
        // The additional parameter sits at the top level beside clientID and redirectUrl, not
        // nested under its own key.
        assertEquals("de", read["claims_locales"]!!.jsonPrimitive.content)
    }
}
