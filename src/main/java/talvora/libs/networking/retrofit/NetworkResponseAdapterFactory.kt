/*
 * The call adapter factory that the Retrofit services add: it serves methods that return
 * NetworkResponse<S, E> (suspend functions and Call<NetworkResponse<S, E>>) and
 * Deferred<NetworkResponse<S, E>>, with E read from the error body by Retrofit's next converter.
 */
package talvora.libs.networking.retrofit

import talvora.libs.networking.core.NetworkResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType != Call::class.java && rawType != Deferred::class.java) return null
        if (returnType !is ParameterizedType) return null

        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null
        if (responseType !is ParameterizedType) return null

        val successBodyType = getParameterUpperBound(0, responseType)
        val errorBodyType = getParameterUpperBound(1, responseType)
        val errorBodyConverter: Converter<ResponseBody, Any> =
            retrofit.nextResponseBodyConverter(null, errorBodyType, annotations)

        return if (rawType == Deferred::class.java) {
            DeferredNetworkResponseAdapter<Any, Any>(successBodyType, errorBodyConverter)
        } else {
            NetworkResponseAdapter<Any, Any>(successBodyType, errorBodyConverter)
        }
    }
}
