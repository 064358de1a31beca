/*
 * Lets Retrofit service methods return a Deferred of NetworkResponse. The call is enqueued
 * asynchronously, and its outcome (success, HTTP error or transport failure) completes the
 * Deferred instead of being thrown.
 */
package talvora.libs.networking.retrofit

import talvora.libs.networking.core.NetworkResponse
import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

internal class DeferredNetworkResponseAdapter<T, U>(
    private val successBodyType: Type,
    private val errorConverter: Converter<ResponseBody, U>
) : CallAdapter<T, Deferred<NetworkResponse<T, U>>> {

    override fun responseType(): Type = successBodyType

    override fun adapt(call: Call<T>): Deferred<NetworkResponse<T, U>> {
        val deferred = CompletableDeferred<NetworkResponse<T, U>>()
        // Cancelling the deferred cancels the underlying call
        deferred.invokeOnCompletion {
            // Only cancellation triggers this; normal completion from the callbacks below leaves
            // the finished call alone.
            if (deferred.isCancelled) {
                call.cancel()
            }
        }
        call.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, throwable: Throwable) {
                try {
                    // Failures are mapped to NetworkError, ServerError or UnknownError. If the
                    // mapping itself throws, the Deferred fails with that exception, so awaiting
                    // code receives it.
                    val result = throwable.extractNetworkResponse<T, U>(errorConverter)
                    deferred.complete(result)
                } catch (e: Throwable) {
                    deferred.completeExceptionally(e)
                }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Every delivered response, whatever its status, is mapped by ResponseHandler
                // using the declared success type.
                val handledResponse = ResponseHandler.handle(response, successBodyType, errorConverter)
                deferred.complete(handledResponse)
            }
        })
        return deferred
    }
}
