/*
 * A Call that never fails: it hands every outcome of the wrapped call to its callback as a
 * NetworkResponse, through ResponseHandler for a response and extractNetworkResponse for a failure.
 */
package talvora.libs.networking.retrofit

import talvora.libs.networking.core.NetworkResponse
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Wraps a Call<S> so that callers get a Call<NetworkResponse<S, E>>. Both enqueue and execute turn
 * the delegate's outcome into a NetworkResponse and return it inside Response.success, so even an
 * HTTP error looks like a successful call to the outer layer. Every status, cancel, request and
 * timeout call is forwarded to the delegate.
 */
internal class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>,
    private val successType: Type,
) : Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                val result = ResponseHandler.handle(response, successType, errorConverter)
                // Response.success keeps an HTTP error from reaching the callback as a failed
                // call; the error travels inside the NetworkResponse instead.
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                // A failure of the delegate also becomes a NetworkResponse, built with the same
                // error converter.
                val result = throwable.extractNetworkResponse<S, E>(errorConverter)
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<S, E>> {
        val result = try {
            ResponseHandler.handle(delegate.execute(), successType, errorConverter)
        } catch (throwable: Throwable) {
            // As in onFailure, a failure of the delegate is returned here, not thrown.
            throwable.extractNetworkResponse<S, E>(errorConverter)
        }
        return Response.success(result)
    }

    override fun isExecuted() = delegate.isExecuted

    /**
     * The delegate is cloned so that the copy can run again.
     */
    override fun clone() = NetworkResponseCall(delegate.clone(), errorConverter, successType)

    override fun isCanceled() = delegate.isCanceled

    override fun cancel() = delegate.cancel()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
