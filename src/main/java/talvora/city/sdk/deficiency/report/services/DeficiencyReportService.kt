/*
 * Wraps the deficiency report API service for callers that need Result values instead of network
 * responses. Categories and additional infos are fetched once and kept in memory, so later calls
 * return the stored values unless forced is true. Sending a report and the existence check always
 * go to the network. Every non-success network response becomes a failure carrying a bare
 * Exception, so callers learn only that a call failed, not why. The mock builders return fixed
 * data in the same Result shape as the fetch methods, so callers can swap them in without changing
 * their handling.
 */
package talvora.city.sdk.deficiency.report.services

import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase
import talvora.city.sdk.deficiency.report.models.DeficiencyFormConfig
import talvora.city.sdk.deficiency.report.models.DeficiencyInfo
import talvora.city.sdk.deficiency.report.models.DeficiencyReportAdditionalInfo
import talvora.city.sdk.deficiency.report.models.DeficiencyReportBody
import talvora.city.sdk.deficiency.report.models.DeficiencyReportExistingResponse
import talvora.city.sdk.deficiency.report.models.DeficiencyType
import talvora.city.sdk.deficiency.report.services.api.DeficiencyReportApiService
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.core.extensions.toResult

/**
 * Service handling the network calls needed to report a deficiency
 */
class DeficiencyReportService(private val _deficiencyReportApiService : DeficiencyReportApiService) {
	/**
	 * Stays null until the first successful additional-infos fetch; after that it answers every
	 * unforced call.
	 */
	private var _cachedAdditionalInfos: DeficiencyReportAdditionalInfo? = null
	/**
	 * Filled from successful category fetches; an empty list is what marks the categories as not
	 * yet loaded.
	 */
	private val _cachedCategories: MutableList<DeficiencyCategoryBase.DeficiencyCategory> = mutableListOf()
	/**
	 * Starts as a default-constructed config; its setter is public, so callers may replace it.
	 */
	var formConfig : DeficiencyFormConfig = DeficiencyFormConfig()

	/**
	 * Caches & Returns the linked deficiency report categories. Can be forcibly re-loaded but will default to cache.
	 *
	 * @param forced - Forcibly avoid cache and re-load
	 * @return Result(categories) - the deficiency report categories
	 */
	suspend fun fetchDeficiencyCategories(forced: Boolean = false) : Result<List<DeficiencyCategoryBase.DeficiencyCategory>> {
		// An empty list counts as not cached, so if the server returns no categories, every later
		// unforced call goes back to the network.
		if(!forced && _cachedCategories.isNotEmpty()){
			return Result.success(_cachedCategories.toList())
		}
		// The networking library's toResult turns the response into a Result here, instead of the
		// explicit when mapping used in the other methods.
		val infos = _deficiencyReportApiService.getDeficiencyReportCategories().toResult()
		infos.onSuccess {
			// Only successes touch the cache, so a failed forced fetch leaves earlier categories
			// in place; a successful one replaces them.
			_cachedCategories.clear()
			_cachedCategories.addAll(it)
		}
		// On the network path the freshly fetched list is returned, not the cache.
		return infos
	}

	/**
	 * Caches & Returns the linked deficiency report additional infos. Can be forcibly re-loaded but will default to cache.
	 *
	 * @param forced - Forcibly avoid cache and re-load
	 * @return Result(infos) - include:
	 *   - [DeficiencyReportAdditionalInfo.faq] - Url to the docs
	 *   - [DeficiencyReportAdditionalInfo.phone] - Exact phone number to call if kind is emergency
	 */
	suspend fun fetchDeficiencyAdditionalInfos(forced: Boolean = false) : Result<DeficiencyReportAdditionalInfo> {
		// The property is copied to a local val so the null check can smart-cast; a mutable
		// property cannot be smart-cast directly.
		val cached = _cachedAdditionalInfos
		if(!forced && cached != null){
			return Result.success(cached)
		}
		// A forced success overwrites the stored infos. Every failure branch returns without
		// touching the cache.
		return when (val additionalInfos = _deficiencyReportApiService.getDeficiencyReportAdditionalInfos()){
			is NetworkResponse.Success -> {
				val infos = additionalInfos.body
				_cachedAdditionalInfos = infos
				Result.success(infos)
			}
			is NetworkResponse.NetworkError -> Result.failure(Exception())
			is NetworkResponse.ServerError -> Result.failure(Exception())
			is NetworkResponse.UnknownError -> Result.failure(Exception())
			else -> Result.failure(Exception())
		}
	}

	/**
	 * Sends a new deficiency report
	 *
	 * @param body - Body hull containing all information needed to report a deficiency
	 * @return Result<Unit> - Signal Success or Failure depending on preceding errors and responses
	 */
	suspend fun sendDeficiencyReport(body : DeficiencyReportBody) : Result<Unit> {
		// Nothing is cached here, so each call posts the body again.
		val response = _deficiencyReportApiService.sendDeficiencyReport(body = body)
		// Any body in a success is dropped; only the outcome is reported, as Unit.
		return when(response) {
			is NetworkResponse.Success -> {
				Result.success(Unit)
			}
			is NetworkResponse.NetworkError -> Result.failure(Exception())
			is NetworkResponse.ServerError -> Result.failure(Exception())
			else -> Result.failure(Exception())
		}
	}

	/**
	 * Checks whether a deficiency report already exists for the given category
	 *
	 * @return Result<DeficiencyReportExistingResponse> - Signal Success or Failure depending on preceding errors and responses
	 */
	suspend fun isDeficiencyReportExisting(categoryId: Long) : Result<DeficiencyReportExistingResponse> = when (val response = _deficiencyReportApiService.isDeficiencyReportAlreadyExisting(categoryId= categoryId)){
		is NetworkResponse.Success -> Result.success(response.body)
		is NetworkResponse.NetworkError -> Result.failure(Exception())
		is NetworkResponse.ServerError -> Result.failure(Exception())
		else -> Result.failure(Exception())
	}

	/**
	 * Internal: Mock Data Functionality
	 * - Additional Infos: See [DeficiencyReportAdditionalInfo]
	 * - Categories: See [DeficiencyCategoryBase.DeficiencyCategory] & [DeficiencyCategoryBase.DeficiencySubCategory]
	 */
	fun getMockDataAdditionalInformation() = Result.success(DeficiencyReportAdditionalInfo(faq = "mock.server.example/faq_defect.pdf", phone = "0123 4567-890"))
	/**
	 * Builds new lists on every call and never touches the API or the caches.
	 */
	fun getMockDataCategories() : Result<List<DeficiencyCategoryBase.DeficiencyCategory>> {
		// All mock categories share the same sub categories
		val subCategories = listOf(
			DeficiencyCategoryBase.DeficiencySubCategory(
				displayTitle = "Stromausfall",
				id = 8, categoryType = DeficiencyType.DISRUPTION,
				disruptionInfo = DeficiencyInfo("Bei dem ausgew\u00e4hlten Sachverhalt handelt es sich nicht um einen Mangel, sondern um eine St\u00f6rung. Bitte schildern Sie Ihr Problem unseren Kollegen der Leitwarte unter", null, "0123 4567-890")
			),
			DeficiencyCategoryBase.DeficiencySubCategory(
				displayTitle = "Geräusche Hausanschlusskasten",
				id = 9, categoryType = DeficiencyType.DISRUPTION,
				disruptionInfo = DeficiencyInfo("Bei dem ausgew\u00e4hlten Sachverhalt handelt es sich nicht um einen Mangel, sondern um eine St\u00f6rung. Bitte schildern Sie Ihr Problem unseren Kollegen der Leitwarte unter", null, "0123 4567-890")
			),
			DeficiencyCategoryBase.DeficiencySubCategory(
				displayTitle = "Spannungsschwankungen",
				id = 10, categoryType = DeficiencyType.DEFECT,
				disruptionInfo = null
			)
		)
		// All four categories, ids 1 to 4, hold the same subCategories list instance. A
		// subcategory id such as 9 therefore appears under every category and picks out an entry
		// only together with its parent category.
		return Result.success(listOf(
			DeficiencyCategoryBase.DeficiencyCategory(
				displayTitle = "Strom",
				id = 1,
				children = subCategories
			),
			DeficiencyCategoryBase.DeficiencyCategory(
				displayTitle = "Straßenbeleuchtung",
				id = 2,
				children = subCategories
			),
			DeficiencyCategoryBase.DeficiencyCategory(
				displayTitle = "Trinkwasser",
				id = 3,
				children = subCategories
			),
			DeficiencyCategoryBase.DeficiencyCategory(
				displayTitle = "Gas",
				id = 4,
				children = subCategories
			)
		))
	}
}
