/*
 * Inspects every failed HTTP response before it reaches the caller. It reads the body, tries to
 * parse it as an ApiError, logs each error it contains and passes each one to the shared
 * ApiErrorHandler. It then puts an equivalent body back so later readers still get the content.
 * Successful responses pass through unchanged.
 */
package talvora.libs.networking.okhttp

import android.util.Log
import talvora.libs.networking.core.ApiErrorHandler
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.jsonParsing.JsonParsingService
import talvora.libs.networking.jsonParsing.TypeToken
import java.lang.reflect.ParameterizedType
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class ApiErrorInterceptor(
    private val _apiErrorHandler: ApiErrorHandler,
    private val _jsonParsingService: JsonParsingService,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // Only statuses outside 200..299 are examined, and a failed response without a body is
        // returned as it came.
        if (!response.isSuccessful) {
            response.body?.let { body ->
                val mediaType = body.contentType()
                // string() reads the whole body and closes it, so the body can be read only once
                // here.
                val content = body.string()

                // The anonymous TypeToken subclass records ApiError in its generic superclass,
                // which supplies the reflective Type the parser needs.
                val type =
                    (object : TypeToken<ApiError>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                // If parsing yields null, nothing is logged or handled, but the body is still
                // restored below.
                _jsonParsingService.fromJson<ApiError>(content, type)?.let { responseError ->
                    responseError.errors?.forEach { apiError ->
                        Log.d(
                            "ApiErrorInterceptor",
                            "Error on '${responseError.metaData?.path}' - ${apiError.code}; ${apiError.description}",
                        )
                        if (_apiErrorHandler.handleError(apiError)) {
                            _apiErrorHandler.onFinishedCallback = { }
                        }
                    }
                }

                // The body was consumed above, so it is rebuilt from the read content
                response =
                    response
                        .newBuilder()
                        .body(content.toResponseBody(mediaType))
                        .build()
            }
        }

        return response
    }
}
