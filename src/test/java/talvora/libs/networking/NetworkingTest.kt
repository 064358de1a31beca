/*
 * Tests the networking layer against a local MockWebServer. pushApi builds a
 * RetrofitPushApiService through a TalvoraCity whose API host is that server, so each queued
 * MockResponse answers the next request in order. The first test checks that a normal reply, an
 * error status and a dropped connection become three different NetworkResponse cases. The second
 * test reads and writes a date and an rgba colour through the Moshi parsing service.
 */
package talvora.libs.networking

import android.app.Application
import com.talvora.city.services.TalvoraCity
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.jsonParsing.MoshiJsonParsingService
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.mobile.services.models.models.ARGBColor
import talvora.mobile.services.models.models.ApiHost
import talvora.mobile.services.models.models.AppInfo
import talvora.mobile.services.push.services.api.RetrofitPushApiService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkingTest {

    private val server = MockWebServer()
    private val json = MoshiJsonParsingService()

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    private fun pushApi(): RetrofitPushApiService {
        val appInfo = AppInfo("token", "1.0", 1, "com.talvora.app.swnb", false)
        val city = TalvoraCity(
            appInfo = appInfo,
            apiHost = ApiHost(server.url("/").toString(), "token"),
            coreOkHttpClient = CoreOkHttpClient(appInfo, null, emptyList()),
            jsonParsingService = json,
        )
        return RetrofitPushApiService(city)
    }

    @Test
    fun `a service tells success, API error and network failure apart`() = runBlocking {
        val api = pushApi()
        // First reply: one group holding one tag with id 3, which the success branch below reads
        // back.
        server.enqueue(MockResponse().setBody("""[{"name":"Verkehr","tags":[{"id":3,"name":"Baustellen","isActive":true}]}]"""))
        // Second reply: status 423 with an errors array, which should come back as ServerError
        // with the body parsed.
        server.enqueue(
            MockResponse().setResponseCode(423)
                .setBody("""{"errors":[{"code":"app-locked","description":"gesperrt"}]}""")
        )
        // Third reply: the server drops the connection before sending anything, so the call fails
        // on the network and no HTTP status exists.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))

        val success = api.getPushTags()
        assertTrue(success is NetworkResponse.Success)
        assertEquals(3, (success as NetworkResponse.Success).body.single().tags.single().id)
        // takeRequest returns the first recorded request, so this checks the path the service
        // called for the successful reply.
        assertEquals("/api/v1.0/components/push/tags", server.takeRequest().path)

        val error = api.getPushTags()
        assertTrue(error is NetworkResponse.ServerError)
        error as NetworkResponse.ServerError
        assertEquals(423, error.code)
        // The error body is nullable and is only asserted here because the 423 reply carried JSON.
        assertEquals("app-locked", error.body!!.errors.single().code)

        assertTrue(api.getPushTags() is NetworkResponse.NetworkError)
    }

    data class Stamped(val at: ZonedDateTime, val color: ARGBColor)

    @Test
    fun `dates and rgba colours are read and written in the API's formats`() {
        val stamped = json.fromJson<Stamped>(
            """{"at":"2025-01-22T07:30:00.000+01:00","color":"rgba(255,128,0,0.5)"}""",
            Stamped::class.java
        )!!
        /**
         * 07:30 at +01:00 is 06:30 UTC. Comparing instants means the offset the parser keeps does
         * not matter.
         */
        assertEquals(ZonedDateTime.of(2025, 1, 22, 6, 30, 0, 0, ZoneOffset.UTC).toInstant(), stamped.at.toInstant())
        assertEquals(1f, stamped.color.red(), 0.001f)
        /**
         * Channels come back as fractions of 255: 255 gives 1, 128 gives about 0.502 and 0 gives
         * 0. Alpha 0.5 is kept as written.
         */
        assertEquals(128 / 255f, stamped.color.green(), 0.001f)
        assertEquals(0f, stamped.color.blue(), 0.001f)
        assertEquals(0.5f, stamped.color.alpha(), 0.001f)

        val written = json.toJson(stamped)
        /**
         * Pulls the written "at" string out of the JSON so its exact format can be checked.
         */
        val at = Regex("\"at\":\"([^\"]+)\"").find(written)!!.groupValues[1]
        /**
         * Parsing with milliseconds and an offset fails unless the writer used that layout. Only
         * the instant has to match, so the writer may choose another offset.
         */
        assertEquals(stamped.at.toInstant(), ZonedDateTime.parse(at, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")).toInstant())
        /**
         * 0.502 times 255 has to round back to 128 for the colour to be written exactly as it was
         * read. The written JSON is the failure message.
         */
        assertTrue(written, written.contains("\"color\":\"rgba(255,128,0,0.5)\""))
    }
}
