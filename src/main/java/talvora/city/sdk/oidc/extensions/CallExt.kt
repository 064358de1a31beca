/*
 * Turns an OkHttp Call into a suspending request and maps its outcome to a NetworkResponse by HTTP
 * status class. awaitResponse bridges OkHttp's callback into a cancellable coroutine.
 * awaitNetworkResponse folds that Result by status range, decoding 2xx and 4xx bodies with
 * kotlinx.serialization into the two reified type parameters. toResult fixes the 4xx body type to
 * ApiError and converts the NetworkResponse into a plain Result.
 */
package talvora.city.sdk.oidc.extensions

import talvora.libs.networking.core.ApiHeaders
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.core.extensions.toResult
import talvora.libs.networking.retrofit.HeaderConverter
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Resumes exactly once, from whichever OkHttp callback fires; a successful Response is handed to
 * the caller open, so the caller owns closing it.
 */
public suspend fun Call.awaitResponse(): Result<Response> = suspendCancellableCoroutine { cont ->
    val callback = object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Cancelling the coroutine cancels the call (below), which makes OkHttp report an
            // IOException here; that failure is dropped because the coroutine already finished as
            // cancelled.
            if (cont.isCancelled) return
            cont.resume(Result.failure(e))
        }

        override fun onResponse(call: Call, response: Response) {
            if (cont.isCancelled) {
                // No caller will ever see this response, so it is closed here to release its body
                // and connection.
                response.close() // Clean up resource if cancelled after response arrives
                return
            }
            cont.resume(Result.success(response))
        }
    }
    enqueue(callback)

    // Registered after enqueue, so cancelling while the request is in flight aborts the OkHttp
    // call too.
    cont.invokeOnCancellation {
        try {
            cancel()
        } catch (e: Throwable) {
            // Ignore exceptions during cancellation
        }
    }
}

/**
 * Both type parameters are reified because the code compares their classes with Unit::class and
 * needs the serializer for decodeFromString.
 */
public suspend inline fun <reified SuccessBodyType : Any, reified ClientErrorBodyType> Call.awaitNetworkResponse(
    // Provide a default Json instance configured for API use
    json: Json = Json {
        // Lenient decoding: missing or null fields fall back to defaults, and unknown keys are
        // ignored, so added server fields don't break decoding.
        explicitNulls = false
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
        encodeDefaults = true
    },
): NetworkResponse<SuccessBodyType, ClientErrorBodyType> {
    val networkResult =
        awaitResponse()

    // Success yields a NetworkResponse chosen by status range; on failure a CancellationException
    // is rethrown to keep coroutine cancellation working, and every other error becomes
    // UnknownError.
    return networkResult.fold(
        onSuccess = { response: Response -> response.use {
            val code: Int = response.code

            val headers: ApiHeaders = HeaderConverter.fromOkHttp(response.headers)

            // 1. SUCCESS STATE (2xx)
            if (code in 200..299) {
                // A Unit success type skips reading the body, so a 204 yields Success(Unit,
                // headers, 204) even with no content.
                if (SuccessBodyType::class == Unit::class) {
                    @Suppress("UNCHECKED_CAST")
                    NetworkResponse.Success(Unit as SuccessBodyType, headers, code)
                } else {
                    val bodyString = try {
                        response.body?.string()
                    } catch (e: IOException) {
                        // Because fold is inline, this return leaves awaitNetworkResponse itself
                        // rather than only the lambda.
                        return NetworkResponse.UnknownError(e)
                    }

                    // With a non-Unit type, an empty or blank body counts as an error instead of
                    // being decoded.
                    if (bodyString.isNullOrBlank()) {
                        return@fold NetworkResponse.UnknownError(
                            SerializationException(
                                "Response body was empty or null",
                            ),
                        )
                    }

                    try {
                        val body = json.decodeFromString<SuccessBodyType>(
                            string = bodyString,
                        )
                        NetworkResponse.Success(body, headers, code)
                    } catch (e: IllegalArgumentException) {
                        NetworkResponse.UnknownError(e)
                    }
                }
            } else if (code in 400..499) { // 2. CLIENT ERROR (4xx)
                // As on the success path, a Unit error type means the 4xx body is never read.
                if (ClientErrorBodyType::class == Unit::class) {
                    // The compiler needs this cast because it cannot infer that Unit
                    // satisfies the constraint <ClientErrorBodyType>, even though the if condition does.
                    @Suppress("UNCHECKED_CAST")
                    NetworkResponse.ServerError(
                        body = Unit as ClientErrorBodyType,
                        code = code,
                        headers = headers,
                    )
                } else {
                    // Decode the error body into the requested error model
                    val bodyString = try {
                        response.body?.string()
                    } catch (e: IOException) {
                        return NetworkResponse.UnknownError(e)
                    }

                    if (bodyString.isNullOrBlank()) {
                        return@fold NetworkResponse.UnknownError(
                            SerializationException(
                                "Response body was empty or null",
                            ),
                        )
                    }

                    try {
                        val errorBody = json.decodeFromString<ClientErrorBodyType>(
                            string = bodyString,
                        )
                        // ServerError takes code before headers, the reverse of Success.
                        NetworkResponse.ServerError(errorBody, code, headers)
                    } catch (e: IllegalArgumentException) {
                        NetworkResponse.UnknownError(e)
                    }
                }
            } else if (code in 500..599) { // 3. SERVER ERROR (5xx)
                // 5xx bodies are never read or decoded, so body is always null and the
                // ClientErrorBodyType model is not used.
                NetworkResponse.ServerError(
                    body = null,
                    code = code,
                    headers = headers,
                )
            } else if (code in 300..399) { // 4. REDIRECTION (3xx)
                // By default OkHttp follows redirects, so a 3xx arrives here mainly when redirects
                // are not followed; it is not treated as success.
                NetworkResponse.UnknownError(
                    IllegalStateException("Redirection status code ${response.code} not supported"),
                )
            } else if (code in 100..199) { // 5. INFORMATIONAL (1xx)
                NetworkResponse.UnknownError(
                    IllegalStateException("Informational status code ${response.code} not supported"),
                )
            } else {
                // 6. UNEXPECTED (Should not be reached for standard HTTP status codes)
                NetworkResponse.UnknownError(
                    IllegalStateException("Unhandled HTTP status ${response.code}"),
                )
            }
        } },
        onFailure = { error ->
            // 7. NETWORK/INTERNAL FAILURE
            when (error) {
                is CancellationException -> throw error
                else ->
                    when (error) {
                        is SocketTimeoutException,
                        is UnknownHostException,
                        is ConnectException,
                        is SSLHandshakeException,
                        is IOException,
                        -> NetworkResponse.UnknownError(error)
                        else -> NetworkResponse.UnknownError(error)
                    }
            }
        },
    )
}

/**
 * Awaits the network response and converts it to a Kotlin `Result`. This function uses `awaitNetworkResponse`,
 * decoding the body of client errors (4xx status code) as [ApiError].
 *
 * @param json The `kotlinx.serialization.json.Json` instance to use for deserialization.
 * @return A [Result]`<SuccessBodyType>` built from the resulting [NetworkResponse].
 */
public suspend inline fun <reified SuccessBodyType : Any> Call.toResult(
    json: Json = Json {
        // Narrower than awaitNetworkResponse's default: explicitNulls and coerceInputValues keep
        // their library defaults, so an explicit null for a non-nullable field fails decoding and
        // ends as UnknownError.
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    },
): Result<SuccessBodyType> =
    this.awaitNetworkResponse<SuccessBodyType, ApiError>(json = json).toResult()
