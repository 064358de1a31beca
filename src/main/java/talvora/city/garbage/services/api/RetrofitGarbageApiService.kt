/*
 * Implements GarbageApiService by passing each call to a Retrofit proxy of
 * RetrofitGarbageApiDescription, built once per instance. The city supplies the base URL, the JSON
 * converter and the OkHttp client builder. NetworkResponseAdapterFactory lets the suspend methods
 * return NetworkResponse values.
 */
package talvora.city.garbage.services.api

import android.content.Context
import com.talvora.city.services.TalvoraCity
import talvora.city.garbage.models.GarbageReminder
import talvora.city.garbage.models.GarbageSchedule
import talvora.city.garbage.models.GarbageStreet
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.okhttp.CoreOkHttpClient
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class RetrofitGarbageApiService(
    private val context: Context,
    private val city: TalvoraCity
) : GarbageApiService {

    /**
     * Built while the object is constructed: getHttpClient reads city, which as a constructor
     * property is already set here.
     */
    private val retrofitApi = Retrofit.Builder()
        .client(getHttpClient())
        .baseUrl(city.apiHost.baseUrl)
        .addConverterFactory(city.jsonParsingService.converterFactory)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(RetrofitGarbageApiDescription::class.java)

    /**
     * Builds a fresh client from the city's builder, asking for the BODY logging level.
     */
    private fun getHttpClient() = city.coreOkHttpClient
        .Builder(ApiLoggingLevel.BODY).build()

    override suspend fun getSchedules() = retrofitApi.getSchedules()
    override suspend fun getAvailableStreets() = retrofitApi.getStreets()
    override suspend fun getReminders() = retrofitApi.getReminders()
    override suspend fun addReminder(body: ReminderRequestBody) =
        retrofitApi.updateReminder(body)

    /**
     * Only the street's id reaches the request, so reminders are removed per street.
     */
    override suspend fun removeReminder(street: GarbageStreet) =
        retrofitApi.deleteReminder(street.id)
}
