/*
 * Stand-in for the city's OpenID Connect login server (a sign-in service, which can't be had): a
 * small HTTPS server on 127.0.0.1 for the app's OIDC SDK (talvora.city.sdk.oidc). It serves the
 * discovery document of its issuer (https://127.0.0.1:<port>/realms/city), an authorize endpoint
 * that signs in its one user at once and redirects to the client's redirect URI with a code, a
 * token endpoint (authorization code with PKCE S256, refresh token), a revocation endpoint and the
 * JWKS. ID tokens are RS256 JWS signed with a key made at start; access and refresh tokens are
 * random, expire after accessTokenLifetime (access) and are rotated on refresh. Codes are single
 * use. Its TLS certificate is made once per process (tlsCertificate); a client must trust it.
 */
package talvora.stubs.login

import com.nimbusds.jose.JOSEObjectType
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.RSASSASigner
import com.nimbusds.jose.jwk.JWKSet
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import talvora.stubs.city.Json
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LoginServer(
    val clientId: String = "swnb-android",
    val redirectUri: String = "swu://sso/redirect",
    /** The user the authorize endpoint signs in. */
    val subject: String = "citizen-4711",
    val email: String = "citizen@example.org",
    var accessTokenLifetime: Duration = Duration.ofMinutes(5),
) : AutoCloseable {

    private class PendingCode(val challenge: String, val nonce: String?, val redirectUri: String, val scope: String, val expires: Instant)

    private class Grant(val scope: String, val expires: Instant)

    /** One request as the server saw it: method, path and its query or form parameters. */
    data class Seen(val method: String, val path: String, val params: Map<String, String>, val status: Int)

    private val signingKey: RSAKey = RSAKeyGenerator(2048).keyID(UUID.randomUUID().toString()).generate()
    private val random = SecureRandom()
    private val lock = Any()
    private val codes = HashMap<String, PendingCode>()
    private val accessTokens = LinkedHashMap<String, Grant>()
    private val refreshTokens = LinkedHashMap<String, Grant>()
    private val seen = mutableListOf<Seen>()
    private var server: HttpsServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = (server ?: error("LoginServer is not started")).address.port

    val issuer: String get() = "https://127.0.0.1:$port$REALM"

    /** [port] 0 picks a free one. */
    fun start(port: Int = 0): LoginServer {
        check(server == null) { "LoginServer is already started" }
        val pool = Executors.newFixedThreadPool(2) { task -> Thread(task, "login-stub").apply { isDaemon = true } }
        val https = HttpsServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        https.httpsConfigurator = HttpsConfigurator(HandshakeCertificates.Builder().heldCertificate(tlsCertificate).build().sslContext())
        https.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        https.executor = pool
        https.start()
        executor = pool
        server = https
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    override fun close() = stop()

    // What was issued and asked, for tests

    fun validAccessTokens(): List<String> = synchronized(lock) {
        accessTokens.filterValues { it.expires.isAfter(Instant.now()) }.keys.toList()
    }

    fun refreshTokenCount(): Int = synchronized(lock) { refreshTokens.size }

    fun requests(path: String? = null): List<Seen> = synchronized(lock) { seen.filter { path == null || it.path == path } }

    // HTTP

    private class Answer(val status: Int, val body: String? = null, val location: String? = null)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = parseForm(exchange.requestURI.rawQuery)
        val form = if (exchange.requestMethod == "POST") parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) else emptyMap()
        val answer = when ("${exchange.requestMethod} $path") {
            "GET $REALM/.well-known/openid-configuration" -> Answer(200, Json.write(discovery()))
            "GET $AUTHORIZE" -> authorize(query)
            "POST $TOKEN" -> token(form)
            "POST $REVOKE" -> revoke(form)
            "GET $CERTS" -> Answer(200, JWKSet(signingKey.toPublicJWK()).toString())
            else -> Answer(404, Json.write(mapOf("error" to "not_found")))
        }
        synchronized(lock) { seen += Seen(exchange.requestMethod, path, query + form, answer.status) }
        answer.location?.let { exchange.responseHeaders.set("Location", it) }
        val bytes = answer.body?.toByteArray(Charsets.UTF_8)
        /**
         * Token answers carry no Cache-Control header. RFC 6749, by contrast, requires a token
         * response to be sent with Cache-Control: no-store.
         */
        if (bytes != null) exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.status, if (bytes == null) -1 else bytes.size.toLong())
        if (bytes != null) exchange.responseBody.write(bytes)
    }

    /**
     * No userinfo_endpoint is advertised or served, although OpenID Connect Discovery recommends
     * that a provider have one.
     */
    private fun discovery(): Map<String, Any?> = mapOf(
        "issuer" to issuer,
        "authorization_endpoint" to "https://127.0.0.1:$port$AUTHORIZE",
        "token_endpoint" to "https://127.0.0.1:$port$TOKEN",
        "revocation_endpoint" to "https://127.0.0.1:$port$REVOKE",
        "jwks_uri" to "https://127.0.0.1:$port$CERTS",
        "response_types_supported" to listOf("code"),
        "response_modes_supported" to listOf("query"),
        "grant_types_supported" to listOf("authorization_code", "refresh_token"),
        "code_challenge_methods_supported" to listOf("S256"),
        "id_token_signing_alg_values_supported" to listOf("RS256"),
        "subject_types_supported" to listOf("public"),
        "scopes_supported" to listOf("openid", "email", "offline_access"),
    )

    /** Signs the user in at once; a wrong client or redirect URI is refused without redirecting. */
    private fun authorize(query: Map<String, String>): Answer {
        if (query["client_id"] != clientId) return Answer(400, Json.write(mapOf("error" to "invalid_client")))
        val redirect = query["redirect_uri"]
        if (redirect != redirectUri) return Answer(400, Json.write(mapOf("error" to "invalid_request", "error_description" to "unknown redirect_uri")))
        val state = query["state"]
        fun fail(error: String, description: String) =
            Answer(302, location = "$redirect?" + form("error" to error, "error_description" to description, "state" to state))
        if (query["response_type"] != "code") return fail("unsupported_response_type", "only code is supported")
        val challenge = query["code_challenge"] ?: return fail("invalid_request", "code_challenge is required")
        if (query["code_challenge_method"] != "S256") return fail("invalid_request", "code_challenge_method must be S256")
        val scope = query["scope"].orEmpty()
        if ("openid" !in scope.split(' ')) return fail("invalid_scope", "scope must include openid")
        val code = newSecret()
        synchronized(lock) { codes[code] = PendingCode(challenge, query["nonce"], redirect, scope, Instant.now().plusSeconds(60)) }
        return Answer(302, location = "$redirect?" + form("code" to code, "state" to state))
    }

    private fun token(form: Map<String, String>): Answer {
        if (form["client_id"] != clientId) return oauthError(401, "invalid_client", "unknown client")
        return when (form["grant_type"]) {
            "authorization_code" -> {
                // The code is removed before any check, so a reused code is refused with
                // invalid_grant as RFC 6749 requires. The tokens first issued for that code stay
                // valid, whereas the RFC asks a server to revoke them.
                val pending = synchronized(lock) { codes.remove(form["code"].orEmpty()) }
                    ?: return oauthError(400, "invalid_grant", "unknown or used code")
                if (pending.expires.isBefore(Instant.now())) return oauthError(400, "invalid_grant", "code expired")
                if (form["redirect_uri"] != pending.redirectUri) return oauthError(400, "invalid_grant", "redirect_uri does not match")
                // Only the verifier's hash is compared, not its length or characters. RFC 7636
                // requires 43 to 128 unreserved characters, yet a shorter verifier passes here if
                // its hash matches.
                val verifier = form["code_verifier"] ?: return oauthError(400, "invalid_request", "code_verifier is required")
                if (base64Url(sha256(verifier.toByteArray(Charsets.US_ASCII))) != pending.challenge) {
                    return oauthError(400, "invalid_grant", "code_verifier does not match the challenge")
                }
                issue(pending.scope, pending.nonce)
            }
            "refresh_token" -> {
                val grant = synchronized(lock) { refreshTokens.remove(form["refresh_token"].orEmpty()) }
                    ?: return oauthError(400, "invalid_grant", "unknown refresh token")
                // Any scope parameter of the refresh request is ignored, and the first grant's
                // scope is always given again. RFC 6749 lets a client ask for a narrower scope on
                // refresh.
                issue(grant.scope, null)
            }
            else -> oauthError(400, "unsupported_grant_type", "grant_type ${form["grant_type"]} is not supported")
        }
    }

    private fun revoke(form: Map<String, String>): Answer {
        if (form["client_id"] != clientId) return oauthError(401, "invalid_client", "unknown client")
        val token = form["token"].orEmpty()
        synchronized(lock) {
            // Revoking a refresh token leaves the access tokens issued with it valid. RFC 7009
            // asks a server to invalidate those as well.
            accessTokens.remove(token)
            refreshTokens.remove(token)
        }
        return Answer(200)
    }

    private fun issue(scope: String, nonce: String?): Answer {
        val now = Instant.now()
        val accessToken = newSecret()
        val refreshToken = newSecret()
        val expires = now.plus(accessTokenLifetime)
        synchronized(lock) {
            accessTokens[accessToken] = Grant(scope, expires)
            refreshTokens[refreshToken] = Grant(scope, now.plus(Duration.ofDays(30)))
        }
        val claims = JWTClaimsSet.Builder()
            .issuer(issuer)
            .subject(subject)
            .audience(clientId)
            .issueTime(Date.from(now))
            .expirationTime(Date.from(expires))
            .claim("email", email)
            // at_hash: the left half of the access token's SHA-256, as RS256 asks
            .claim("at_hash", base64Url(sha256(accessToken.toByteArray(Charsets.US_ASCII)).copyOf(16)))
            .apply { if (nonce != null) claim("nonce", nonce) }
            .build()
        val idToken = SignedJWT(JWSHeader.Builder(JWSAlgorithm.RS256).keyID(signingKey.keyID).type(JOSEObjectType.JWT).build(), claims)
            .apply { sign(RSASSASigner(signingKey)) }
            .serialize()
        return Answer(
            200,
            Json.write(
                mapOf(
                    "token_type" to "Bearer",
                    "access_token" to accessToken,
                    "id_token" to idToken,
                    "refresh_token" to refreshToken,
                    "expires_in" to accessTokenLifetime.seconds,
                    "scope" to scope,
                )
            ),
        )
    }

    private fun oauthError(status: Int, error: String, description: String) =
        Answer(status, Json.write(mapOf("error" to error, "error_description" to description)))

    private fun newSecret(): String = ByteArray(32).also { random.nextBytes(it) }.let(::base64Url)

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

    private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun form(vararg pairs: Pair<String, String?>) = pairs.filter { it.second != null }
        .joinToString("&") { (k, v) -> URLEncoder.encode(k, Charsets.UTF_8) + "=" + URLEncoder.encode(v, Charsets.UTF_8) }

    private fun parseForm(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
    }

    companion object {
        const val REALM = "/realms/city"
        const val AUTHORIZE = "$REALM/protocol/openid-connect/auth"
        const val TOKEN = "$REALM/protocol/openid-connect/token"
        const val REVOKE = "$REALM/protocol/openid-connect/revoke"
        const val CERTS = "$REALM/protocol/openid-connect/certs"

        /** The server's TLS certificate for 127.0.0.1 and localhost, made once per process. */
        val tlsCertificate: HeldCertificate by lazy {
            HeldCertificate.Builder()
                .commonName("login stand-in")
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build()
        }
    }
}
