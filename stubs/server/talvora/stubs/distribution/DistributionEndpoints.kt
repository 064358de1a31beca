/*
 * Stand-in for the app distribution server, which can't be had: it keeps the releases of each app
 * (data/distribution/releases.json, then what is published to it) and tells the app's update check
 * (com.galdebex.libs.distribution.DistributionService) which build is the newest.
 * GET  /api/v1/apps/{appId}/releases/latest  -> {"appId","build","version","downloadUrl"}, 404 if none
 * POST /api/v1/apps/{appId}/releases         <- {"build","version","downloadUrl"}: publishes a release
 * It runs on the city stand-in's server core: distributionServer() builds one.
 */
package talvora.stubs.distribution

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import talvora.stubs.city.ApiFailure
import talvora.stubs.city.CityApiServer
import talvora.stubs.city.DataFiles
import talvora.stubs.city.EndpointGroup
import talvora.stubs.city.Reply
import talvora.stubs.city.Router

class DistributionEndpoints : EndpointGroup {

    data class Release(val appId: Int, val build: Int, val version: String, val downloadUrl: String?)

    data class Publish(val build: Int?, val version: String?, val downloadUrl: String?)

    private val releases = CopyOnWriteArrayList<Release>()

    override fun register(router: Router, data: DataFiles) {
        releases += data.readList("releases.json", Release::class.java)

        router.get("/api/v1/apps/{appId}/releases/latest") { call ->
            val appId = call.pathParam("appId").toIntOrNull() ?: throw ApiFailure.badRequest("appId is no number")
            val latest = releases.filter { it.appId == appId }.maxByOrNull { it.build }
                ?: throw ApiFailure.notFound("no release of app $appId")
            Reply.json(latest)
        }

        router.post("/api/v1/apps/{appId}/releases") { call ->
            val appId = call.pathParam("appId").toIntOrNull() ?: throw ApiFailure.badRequest("appId is no number")
            val publish = call.body<Publish>()
            val build = publish.build?.takeIf { it > 0 } ?: throw ApiFailure.badRequest("build must be a positive number")
            val version = publish.version?.takeIf { it.isNotBlank() } ?: throw ApiFailure.badRequest("version is missing")
            if (releases.any { it.appId == appId && it.build == build }) throw ApiFailure.badRequest("build $build is already published")
            val release = Release(appId, build, version, publish.downloadUrl)
            releases += release
            Reply.json(release, 201)
        }
    }
}

/** The distribution stand-in: its own server core with only these endpoints and their data. */
fun distributionServer(dataDir: File = File("stubs/server/data/distribution")) =
    CityApiServer(dataDir, listOf(DistributionEndpoints()))
