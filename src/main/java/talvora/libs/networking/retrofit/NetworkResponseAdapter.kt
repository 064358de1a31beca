/*
 * A Retrofit call adapter that wraps each Call so it yields NetworkResponse values instead of raw
 * bodies.
 */
package talvora.libs.networking.retrofit

import talvora.libs.networking.core.NetworkResponse
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

internal class NetworkResponseAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>,
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {
    /**
     * Retrofit converts the success body to this type, not to NetworkResponse itself.
     */
    override fun responseType() = successType

    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> = NetworkResponseCall(call, errorBodyConverter, successType)
}
