/*
 * Acts only on requests whose Authorization header uses the DPoP scheme, adding a DPoP header with
 * a proof bound to the method, URL and token. All other requests pass through unchanged. When the
 * server answers 400 or 401 with a DPoP-Nonce header, the nonce is stored on the shared DPoP
 * object and the request is sent once more with a new proof. Later requests then start with that
 * nonce already in place.
 */
package talvora.city.sdk.oidc.dpop

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that automatically attaches DPoP proofs to requests
 * using the DPoP auth scheme.
 *
 * Add this interceptor to your OkHttpClient to transparently add DPoP proofs
 * to all authenticated requests to the resource server.
 *
 * Usage:
 * ```
 * val client = OkHttpClient.Builder()
 *     .addInterceptor(DPoPProofInterceptor(dpop))
 *     .build()
 * ```
 */
class DPoPProofInterceptor(
    private val dpop: DPoP,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val authHeader = original.header("Authorization") ?: return chain.proceed(original)

        // The check is case-sensitive and needs the trailing space, so "dpop x" or "Bearer x"
        // passes through without a proof.
        if (!authHeader.startsWith("DPoP ")) {
            return chain.proceed(original)
        }

        // The whole URL, including its query, is passed on, and the builder strips the query and
        // fragment for htu.
        val accessToken = authHeader.removePrefix("DPoP ").trim()
        val httpUrl = original.url.toString()
        val httpMethod = original.method

        val proof =
            dpop.createProof(
                method = httpMethod,
                url = httpUrl,
                accessToken = accessToken,
            )

        val request =
            original
                .newBuilder()
                .header("DPoP", proof)
                .build()

        val response = chain.proceed(request)

        // Retry once with server nonce if required
        if (response.code == 400 || response.code == 401) {
            val nonce = response.header("DPoP-Nonce")
            if (nonce != null) {
                dpop.resourceServerNonce = nonce
                // The first response is closed before the second proceed so that its connection is
                // released. The retry's response is returned whatever its status, so there is at
                // most one retry per request.
                response.close()

                val retryProof =
                    dpop.createProof(
                        method = httpMethod,
                        url = httpUrl,
                        accessToken = accessToken,
                    )

                val retryRequest =
                    original
                        .newBuilder()
                        .header("DPoP", retryProof)
                        .build()
                return chain.proceed(retryRequest)
            }
        }

        return response
    }
}
