/*
 * Wraps product-related API calls and keeps an observable, file-backed cache of favorite products.
 * Configurations come from the tariff service's specification, while details and offers go to the
 * API service, and non-success responses become failures through toResult. Favorites are read from
 * the file store once at construction and posted into a LiveData list. Saving or deleting writes
 * or removes one file, then posts a new list built from the current cached value. Because
 * postValue is delivered later on the main thread, a read made right after a save or delete may
 * not yet see the change.
 */
package talvora.ticketing.sdk.handyticket.services.product

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import talvora.libs.networking.core.NetworkResponse
import talvora.ticketing.sdk.handyticket.HandyTicket
import talvora.ticketing.sdk.handyticket.fileStore.ProductFavoriteFileStore
import talvora.ticketing.sdk.handyticket.fileStore.core.FileStoreFile
import talvora.ticketing.sdk.handyticket.models.product.Product
import talvora.ticketing.sdk.handyticket.models.product.ProductFavorite
import talvora.ticketing.sdk.handyticket.models.product.ProductOfferRequestBody
import talvora.ticketing.sdk.handyticket.models.product.configuration.ProductConfiguration
import talvora.ticketing.sdk.handyticket.models.product.detail.ProductDetails
import talvora.ticketing.sdk.handyticket.models.subscriptions.OfferResponse
import talvora.ticketing.sdk.handyticket.models.tariff.specification.TariffSpecification
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.services.tariff.TariffService
import talvora.ticketing.sdk.handyticket.utils.toResult
import java.util.Calendar
import java.util.UUID

internal class ProductService(
    private val apiService: HandyTicketApiService,
    private val tariffSpecificationService: TariffService,
    private val productFavoriteFileStore: ProductFavoriteFileStore
) {

    /**
     * The default kvpId is read from HandyTicket on each call. Result.map converts only a
     * successful specification, so a failure passes through unchanged.
     */
    suspend fun configurations(kvpId: Int = HandyTicket.kvpId): Result<List<ProductConfiguration>> {
        return tariffSpecificationService.tariffSpecification(kvpId).map { spec: TariffSpecification ->
            ProductConfiguration.from(spec)
        }
    }

    suspend fun details(product: Product): Result<ProductDetails> {
        // A Success pairs the requested product with the response body. Every other response kind
        // is turned into a failed Result by toResult.
        apiService.postProductDetailList(product).let { response ->
            return when (response) {
                is NetworkResponse.Success -> Result.success(
                    ProductDetails(
                        product = product,
                        items = response.body
                    )
                )

                else -> Result.failure(response.toResult().exceptionOrNull()!!)
            }
        }
    }

    /**
     * This changes the caller's body in place. Calendar.setTimeZone keeps the same instant in
     * millis and changes only how its fields are read.
     */
    suspend fun productOffers(body: ProductOfferRequestBody): Result<List<OfferResponse>> {
        // Use the device's current time zone for the validity start
        body.tariffParams?.validFrom?.timeZone = Calendar.getInstance().timeZone

        Log.d("_dev", "productOffers: millis: ${body.tariffParams?.validFrom?.timeInMillis}, TZ: ${body.tariffParams?.validFrom?.timeZone}")

        return apiService.postProductOffers(body = body).toResult()
    }

    // region Favorites
    private val _favoriteProductsLive: MutableLiveData<List<ProductFavorite>> = MutableLiveData()
    // Current list, updated at once under the lock; LiveData receives it later through postValue.
    private var favoritesCache: List<ProductFavorite> = emptyList()
    /**
     * Exposes the cache read-only, so only this class posts new lists.
     */
    val productFavoritesLive: LiveData<List<ProductFavorite>>
        get() = _favoriteProductsLive

    /**
     * This must stay below the _favoriteProductsLive initializer, because initializers and init
     * blocks run in source order. Moved higher, it would post to a null field.
     */
    init {
        getAllFavoriteProducts()
    }

    /**
     * Matching uses four product fields, not the uuid. Any favorite equal on all four gives true,
     * and no match gives false. A value appears only once the source list has one.
     */
    fun isProductFavorite(product: Product): LiveData<Boolean> =
        productFavoritesLive.map { favorites ->
            val favorite: ProductFavorite? = favorites?.firstOrNull { current ->
                current.product.tariffParams == product.tariffParams
                        && current.product.priceLevel == product.priceLevel
                        && current.product.ticketType == product.ticketType
                        && current.product.kvpId == product.kvpId
            }
            favorite != null
        }

    fun saveFavoriteProduct(product: Product) {
        // The same uuid is the favorite's id and its file name, which lets deleteFavorite find the
        // file later.
        val uuid: String = UUID.randomUUID().toString()
        val favorite = ProductFavorite(
            uuid = uuid,
            userEmail = "",
            product = product
        )
        val file = FileStoreFile(uuid)
        file.encode(favorite)
        productFavoriteFileStore.save(file)

        // Update cache
        val products: MutableList<ProductFavorite> = mutableListOf()
        synchronized(this) {
            products.addAll(favoritesCache)
            // There is no duplicate check, so saving an equal product twice creates two files and two
            // cache entries.
            products.add(favorite)
            favoritesCache = products
            _favoriteProductsLive.postValue(products)
        }
    }

    fun deleteFavorite(product: Product) {
        // Only the first favorite matching the four fields is removed. With duplicates, the others
        // stay, so isProductFavorite still reports true.
        val favorite: ProductFavorite? = synchronized(this) { favoritesCache }.firstOrNull { current ->
            current.product.tariffParams == product.tariffParams
                    && current.product.priceLevel == product.priceLevel
                    && current.product.ticketType == product.ticketType
                    && current.product.kvpId == product.kvpId
        }
        // With no match, neither the file store nor the cache changes.
        if (favorite == null) return

        // Delete File
        val file = FileStoreFile(favorite.uuid)
        productFavoriteFileStore.delete(file)

        // Update cache
        synchronized(this) {
            val products = favoritesCache.filterNot { it.uuid == favorite.uuid }
            // Filtering by uuid drops just the found entry.
            favoritesCache = products
            _favoriteProductsLive.postValue(products)
        }
    }

    private fun getAllFavoriteProducts() {
        // Files that decode to null are skipped instead of failing the whole load.
        val products: List<ProductFavorite> = productFavoriteFileStore.getAll()
            .mapNotNull { fileStoreFile -> fileStoreFile.decode(ProductFavorite::class.java) }
        synchronized(this) {
            favoritesCache = products
            _favoriteProductsLive.postValue(products)
        }
    }
    // endregion

    suspend fun productOffers(product: Product): Result<ProductDetails> {
        // This does the same detail-list request as details(product), as an overload keyed on a
        // Product argument.
        apiService.postProductDetailList(product).let { response ->
            return when (response) {
                is NetworkResponse.Success -> Result.success(
                    ProductDetails(
                        product = product,
                        items = response.body
                    )
                )

                else -> Result.failure(response.toResult().exceptionOrNull()!!)
            }
        }
    }

}
