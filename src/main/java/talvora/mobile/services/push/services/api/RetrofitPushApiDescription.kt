/*
 * Maps the push calls onto HTTP endpoints for Retrofit. Register and unregister share one path and
 * differ only by POST versus DELETE. The tags path is read with GET and written with POST, and
 * both answer with a list of tag groups.
 */
package talvora.mobile.services.push.services.api

import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.mobile.services.push.models.PushRegister
import talvora.mobile.services.push.models.PushTagGroup
import talvora.mobile.services.push.models.TagIdentifierList
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

internal interface RetrofitPushApiDescription {

    /**
     * The leading slash makes Retrofit resolve the path from the host root of the base URL, so any
     * path segment in the base URL is dropped.
     */
    @POST("/api/v1.0/components/push/register")
    suspend fun pushRegister(@Body body: PushRegister): NetworkResponse<Unit, ApiError>

    @DELETE("/api/v1.0/components/push/register")
    suspend fun pushUnRegister(): NetworkResponse<Unit, ApiError>

    @GET("/api/v1.0/components/push/tags")
    suspend fun getPushTags(): NetworkResponse<List<PushTagGroup>, ApiError>

    @POST("/api/v1.0/components/push/tags")
    suspend fun setPushTags(@Body body: TagIdentifierList): NetworkResponse<List<PushTagGroup>, ApiError>
}
