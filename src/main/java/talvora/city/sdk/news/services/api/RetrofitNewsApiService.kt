/*
 * Implements NewsApiService over HTTP with Retrofit. The constructor builds the OkHttp client and
 * Retrofit instance once from the TalvoraCity configuration, and both interface calls delegate to
 * the generated RetrofitNewsApiDescription proxy.
 */
package talvora.city.sdk.news.services.api

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.news.models.Article
import talvora.libs.networking.core.ApiLoggingLevel
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.errors.ApiError
import talvora.libs.networking.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitNewsApiService(private val talvoraCity: TalvoraCity) : NewsApiService {

    private val retrofitApi: RetrofitNewsApiDescription

    private fun getHttpClient(): OkHttpClient {

        // Derives a client from the shared core OkHttp client with body-level request and response
        // logging.
        return talvoraCity.coreOkHttpClient.Builder(ApiLoggingLevel.BODY).build()
    }

    init {
        val httpClient = getHttpClient()

        // The adapter factory lets the interface's suspend methods return NetworkResponse values;
        // JSON conversion comes from the shared parsing service.
        val retrofitClient = Retrofit.Builder().client(httpClient).baseUrl(talvoraCity.apiHost.baseUrl)
            .addConverterFactory(talvoraCity.jsonParsingService.converterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
        retrofitApi = retrofitClient.create(RetrofitNewsApiDescription::class.java)
    }

    override suspend fun getArticleList(): NetworkResponse<List<Article>, ApiError> {
        return retrofitApi.getNewsList()
    }

    override suspend fun getLatestNewsList(): NetworkResponse<List<Article>, ApiError> {
        return retrofitApi.getLatestNewsList()
    }
}
